/*
 * Shows the player's queue from a copy the adapter owns, replaced by notifyAllData. Each row shows
 * title and artist. The row whose index equals playingPosition gets a pink title and the selected
 * state, and every other row gets a white title and is unselected. A tap passes the adapter's list
 * and the current row to OnItemSongClickListener.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.listener.OnItemNowPlayingOnlineClick;
import com.allenor.musicplayer.listener.OnItemSongClickListener;
import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

/**
 * The player's queue; the row of the song playing now (playingPosition, set by the service) is
 * marked. A tap hands the list and the row to the listener.
 */
public class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.NowPlayingHolder> {
    public Context context;
    public OnItemSongClickListener listener;
    public ArrayList<Song> lstAudio = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is marked until a position is set. Rows already drawn change
     * only after a notify call rebinds them.
     */
    public int playingPosition = -1;

    public NowPlayingAdapter(Context context, OnItemSongClickListener listener, OnItemNowPlayingOnlineClick onlineClick) {
        this.context = context;
        this.listener = listener;
    }

    public class NowPlayingHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvArtist;

        public NowPlayingHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_song_title);
            tvArtist = view.findViewById(R.id.tv_song_artist);
        }
    }

    @Override
    public NowPlayingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NowPlayingHolder(LayoutInflater.from(context).inflate(R.layout.item_now_playing, parent, false));
    }

    @Override
    public void onBindViewHolder(NowPlayingHolder holder, int position) {
        Song song = lstAudio.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvArtist.setText(song.artist);
        // Both branches set the colour and the selection, so a recycled holder that marked the
        // playing row is reset. For example, with playingPosition 2, row 2 gets rgb(255,64,129)
        // and is selected, while row 0 is white.
        holder.tvTitle.setTextColor(position == playingPosition ? Color.rgb(255, 64, 129) : Color.WHITE);
        holder.itemView.setSelected(position == playingPosition);
        // The listener gets the adapter's own copy and the position read at tap time.
        holder.itemView.setOnClickListener(v -> listener.onItemSongClick(lstAudio, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    public void notifyAllData(ArrayList<Song> list) {
        lstAudio = new ArrayList<>(list);
        notifyDataSetChanged();
    }
}
