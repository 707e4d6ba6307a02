/*
 * Lists Favorite playlists by name in item_playlist rows and forwards two actions to an
 * OnFavoriteClickListener: a tap on the row calls onItemFavoriteClick, and a tap on the more
 * button calls onMoreClick. The adapter keeps the caller's list object itself, so updateData,
 * deletePlaylist and updatePlaylist change what the rows show and then tell RecyclerView which
 * rows to rebind.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.listener.OnFavoriteClickListener;
import com.allenor.musicplayer.model.Favorite;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnFavoriteClickListener mOnItemClickListener;
    /**
     * Backing list held by reference, so removals and replacements made here also show in the
     * caller's list.
     */
    public ArrayList<Favorite> lstFavorite;

    public PlaylistAdapter(Context context, ArrayList<Favorite> lstFavorite, OnFavoriteClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
        this.lstFavorite = lstFavorite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_playlist, parent, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        final Favorite favorite = lstFavorite.get(position);
        viewHolder.tvName.setText(favorite.name);

        // position and favorite are fixed at bind time, so a click after an insert or removal with
        // no rebind reports the old index.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemFavoriteClick(position, favorite, viewHolder.imgThumb, viewHolder.tvName);
            }
        });

        viewHolder.btnMore.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMoreClick(position, favorite);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstFavorite.size();
    }

    /**
     * Swaps in a new list and redraws every row, so each holder rebinds with positions taken from
     * the new list.
     */
    public void updateData(ArrayList<Favorite> lstFavorite) {
        this.lstFavorite = lstFavorite;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry, then redraws all rows so every click handler captures its new position;
     * for example, deleting index 1 of [A, B, C] leaves C bound at position 1.
     */
    public void deletePlaylist(int position) {
        lstFavorite.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Replaces one entry in place. Rebinding only that row is enough, because the list length and
     * the other positions stay the same.
     */
    public void updatePlaylist(Favorite favorite, int position) {
        lstFavorite.set(position, favorite);
        notifyItemChanged(position);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView btnMore;
        public ImageView imgThumb;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            btnMore = itemView.findViewById(R.id.popup_menu_favorite);
            imgThumb = itemView.findViewById(R.id.imgFavorite);
        }
    }

}
