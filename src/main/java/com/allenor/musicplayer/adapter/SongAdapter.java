/*
 * Shows local songs as rows with cover, title, artist and a more button. The list is shared by
 * reference with the caller through both the constructor and setListItem. A row tap calls
 * onItemSongClick with that whole list, and the more button calls onMoreClick with the bound song.
 * removeAt changes the same shared list in place.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.listener.OnItemSongClickListener;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

/**
 * Song rows (cover, title, artist, more button); a tap hands the whole list and the row to the
 * listener, which plays from there.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public Context context;
    /**
     * Held by reference, so removeAt shrinks the caller's list too;
     * BaseSongListActivity.removeSong finds the index in this same list.
     */
    public ArrayList<Song> lstAudio;
    public OnItemSongClickListener listener;

    public SongAdapter(Context context, ArrayList<Song> lstAudio, OnItemSongClickListener listener) {
        this.context = context;
        this.lstAudio = lstAudio;
        this.listener = listener;
    }

    public class SongHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvArtist;
        public ImageView imgThumb;
        public ImageButton btnMore;

        public SongHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_song_title);
            tvArtist = view.findViewById(R.id.tv_song_artist);
            imgThumb = view.findViewById(R.id.img_song_thumb);
            btnMore = view.findViewById(R.id.btn_song_more);
        }
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = lstAudio.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvArtist.setText(song.artist);
        AppUtils.with(context).load(AppUtils.uri(song.albumId))
                .placeholder(R.drawable.frm_ic_song).error(R.drawable.frm_ic_song).into(holder.imgThumb);
        // The list itself is passed, not a copy, together with the position at tap time, so
        // playback starts from exactly the rows shown.
        holder.itemView.setOnClickListener(v -> listener.onItemSongClick(lstAudio, holder.getAdapterPosition()));
        // The more button hands over the song captured at bind time, with the row's current
        // position.
        holder.btnMore.setOnClickListener(v -> listener.onMoreClick(song, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    public void setListItem(ArrayList<Song> list) {
        // The given list is kept as it is, so later changes the caller makes to it show here after
        // a notify.
        lstAudio = list;
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // An index out of range is ignored; for example, -1 from indexOf of a song not in the list
        // removes nothing.
        if (position >= 0 && position < lstAudio.size()) {
            lstAudio.remove(position);
            // Only the removed row is animated out, and the rows after it move up one position.
            notifyItemRemoved(position);
        }
    }
}
