/*
 * Shows songs as checkable rows inflated from item_select_song, for picking songs to add. Each
 * bind fills the title, the duration text from durationText, the checkbox from song.isSelected and
 * the cover loaded by albumId through AppUtils. The tap handler changes the Song object itself, so
 * the checked state lives in the model rather than the view and is kept when rows are recycled and
 * rebound.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Song rows with a checkbox showing Song.isSelected. A tap on the row flips it, except for songs
 * already in the playlist (defaultSelected), which stay checked; the listener then hears of the
 * change. The caller's list is kept by reference.
 */
public class AdapterSelectSong extends RecyclerView.Adapter<AdapterSelectSong.SelectSongViewHolder> {

    public interface OnSelectSongListener {
        void onSelectSong(Song song, int position);
    }

    public Context context;
    public ArrayList<Song> lstSong;
    public OnSelectSongListener listener;

    public AdapterSelectSong(Context context, ArrayList<Song> lstSong, OnSelectSongListener listener) {
        this.context = context;
        this.lstSong = lstSong;
        this.listener = listener;
    }

    @Override
    public SelectSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectSongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectSongViewHolder holder, int position) {
        Song song = lstSong.get(position);
        holder.tvTitle.setText(song.title);
        holder.tv_duration.setText(durationText(song));
        // The box is set from the model on every bind, so a recycled holder never shows the check
        // of the row it held before.
        holder.ckbSelectSong.setChecked(song.isSelected);
        AppUtils.with(context).load(AppUtils.uri(song.albumId))
                .placeholder(R.drawable.frm_ic_song).error(R.drawable.frm_ic_song).into(holder.imgThumb);
        // The lambda captures this row's song, while the position is read with getAdapterPosition
        // at click time, so a row shifted by later inserts or removals reports where it is now.
        holder.parentLayout.setOnClickListener(v -> {
            if (song.defaultSelected) {
                return;
            }
            // The model is flipped first and the box then mirrors it; for example, an unchecked
            // song tapped becomes isSelected true, its box is checked, and the listener gets the
            // song and its row.
            song.isSelected = !song.isSelected;
            holder.ckbSelectSong.setChecked(song.isSelected);
            listener.onSelectSong(song, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return lstSong.size();
    }

    /**
     * The song's length as "mm:ss" from its duration in milliseconds; empty when it holds no number.
     */
    public static String durationText(Song song) {
        try {
            // A null or non-numeric duration makes Long.parseLong throw NumberFormatException,
            // which lands in the catch and gives the empty string.
            return AppUtils.convertDuration(Long.parseLong(song.duration));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @SuppressLint("NonConstantResourceId")
    public class SelectSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362847)
        public CircleImageView imgThumb;
        @BindView(2131364154)
        public TextView tvTitle;
        @BindView(2131364172)
        public TextView tv_duration;
        @BindView(2131361985)
        public CheckBox ckbSelectSong;
        @BindView(2131363922)
        public ConstraintLayout parentLayout;

        public SelectSongViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields from the row view; it runs after super so
            // that itemView is set before any bind reads the fields.
            ButterKnife.bind(this, view);
        }
    }
}
