/*
 * Shows albums as grid tiles inflated from item_album. Each bind fills the album name and the
 * song-count text, and loads the cover by album id through AppUtils. A tap passes the album and
 * the holder's current position to OnAlbumClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Album;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

/**
 * Album tiles (cover art, name, number of songs); a tap hands the album to the listener. The
 * caller's list is kept by reference, so the caller fills it and calls notifyDataSetChanged.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.GridHolder> {

    public interface OnAlbumClickListener {
        void onAlbumClick(Album album, int position);
    }

    public Context context;
    public ArrayList<Album> lstAlbum;
    public OnAlbumClickListener listener;

    public AlbumAdapter(Context context, ArrayList<Album> lstAlbum, OnAlbumClickListener listener) {
        this.context = context;
        this.lstAlbum = lstAlbum;
        this.listener = listener;
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        // The album is read once by the bound position and captured by the click lambda, so a tap
        // hands over the album this tile shows.
        Album album = lstAlbum.get(position);
        holder.tv_name_album.setText(album.name);
        // For example 12 songs show "12 Songs".
        holder.tvCount.setText(album.numberOfSongs + " " + context.getString(R.string.allenor_txt_songs));
        // The same album icon stands in while the cover loads and when it cannot be loaded, so a
        // recycled tile does not keep the previous album's art.
        AppUtils.with(context).load(AppUtils.uri(album.id))
                .placeholder(R.drawable.frm_ic_album).error(R.drawable.frm_ic_album).into(holder.img_thumb);
        // The position is read when the tap happens, not at bind time, so it matches the tile's
        // place after any later changes to the list.
        holder.itemView.setOnClickListener(v -> listener.onAlbumClick(album, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lstAlbum.size();
    }

    @SuppressLint("NonConstantResourceId")
    public class GridHolder extends RecyclerView.ViewHolder {
        @BindView(2131362848)
        public ImageView img_thumb;
        @BindView(2131364175)
        public TextView tv_name_album;
        @BindView(2131364144)
        public TextView tvCount;

        public GridHolder(View view) {
            super(view);
            // ButterKnife fills the three @BindView fields from the tile view; this must happen
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
