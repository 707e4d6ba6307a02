/*
 * Lists Favorite playlists as rows, each with an icon and a name. A tap reports the row position
 * to an OnAddFavoriteClickListener, which then looks the item up in lstFavorite itself. The entry
 * named "DEFAULT_FAVORITE" shows a localized favorite-songs label, the favorite icon and bold 16sp
 * text. Every other entry shows its own name, the song icon and regular 14sp text. The list is
 * held by reference and the class has no setter, so a caller that changes the list must notify the
 * adapter.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.listener.OnAddFavoriteClickListener;
import com.allenor.musicplayer.model.Favorite;

import java.util.ArrayList;

public class AddPlaylistSongAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Favorite> lstFavorite;
    public OnAddFavoriteClickListener mOnItemClickListener;

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageButton imgThumb;
        public ImageView btnMore;
        public TextView tvName;

        public RecyclerViewHolder(View view) {
            super(view);
            this.tvName = view.findViewById(2131364175);
            this.btnMore = view.findViewById(2131361944);
            this.imgThumb = view.findViewById(2131362856);
        }
    }

    public AddPlaylistSongAdapter(Context context, ArrayList<Favorite> lstFavorite, OnAddFavoriteClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.lstFavorite = lstFavorite;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_add, parent, false));
    }

    @SuppressLint({"ResourceAsColor"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
        String title = this.lstFavorite.get(position).name;
        // The more button is hidden on every row; only the row click does anything here.
        holder.btnMore.setVisibility(View.GONE);
        holder.tvName.setText(title);
        holder.tvName.setTextColor(Color.parseColor("#3a3a3a"));
        // Both branches set the text, icon, typeface and size. A recycled holder that last showed
        // the bold favorite row is therefore reset when it shows an ordinary playlist.
        if (title.equals("DEFAULT_FAVORITE")) {
            holder.tvName.setText(this.context.getString(R.string.allenor_txt_favorite_song));
            holder.imgThumb.setImageResource(R.drawable.frm_ic_favorite_dialog);
            holder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tvName.setTextSize(16.0f);
        } else {
            holder.tvName.setText(title);
            holder.imgThumb.setImageResource(R.drawable.frm_ic_song);
            holder.tvName.setTypeface(Typeface.DEFAULT);
            holder.tvName.setTextSize(14.0f);
        }
        // The click passes the bound position, not the Favorite. With a null listener, the tap
        // does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (this.mOnItemClickListener != null) {
                this.mOnItemClickListener.onItemFavoriteClick(position);
            }
        });
    }

    public int getItemCount() {
        return this.lstFavorite.size();
    }
}
