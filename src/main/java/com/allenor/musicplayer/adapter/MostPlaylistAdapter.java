/*
 * Shows MostPlaylist entries, each with an image from the item's resource and its name. Tapping a
 * row sends the row position to the MostPlaylistOnClickListener, which then indexes the list
 * itself. The list passed at construction is kept by reference and there is no setter, so changes
 * to the caller's list appear only after the caller notifies the adapter.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.MostPlaylist;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public class MostPlaylistAdapter extends RecyclerView.Adapter{

    public interface MostPlaylistOnClickListener{
        void onClickItem(int position);
    }

    public Context mContext;
    public MostPlaylistOnClickListener listener;

    public MostPlaylistAdapter(Context context, ArrayList<MostPlaylist> lst, MostPlaylistOnClickListener listener) {
        this.mContext = context;
        this.lst = lst;
        this.listener = listener;
    }

    public ArrayList<MostPlaylist> lst;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_most_playlist, parent, false);
        return new MostPlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MostPlaylistViewHolder playlistHolder = (MostPlaylistViewHolder) holder;
        MostPlaylist item = lst.get(position);
        // resource is handed to setImageResource, so it has to be a drawable resource id.
        playlistHolder.imgThumb.setImageResource(item.resource);
        playlistHolder.tvName.setText(item.name);
        playlistHolder.itemView.setOnClickListener(v -> {
            // Only the position is sent, taken from this bind, so the listener must read lst at
            // that index.
            listener.onClickItem(position);
        });
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class MostPlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362847)
        public ShapeableImageView imgThumb;
        @BindView(2131364148)
        public TextView tvName;
        public MostPlaylistViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the two @BindView fields here. A layout missing either view
            // makes holder creation throw.
            ButterKnife.bind(this, view);
        }
    }
}
