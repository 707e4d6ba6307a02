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
import androidx.transition.ViewGroupUtilsApi14;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The search results of the add-song screen, rows like AdapterSelectSong's. The results are the
 * same Song objects as the full list, so a song checked here is checked there too; the listener
 * hears of each change.
 */
public class AdapterSelectSongFromSearch extends RecyclerView.Adapter<AdapterSelectSongFromSearch.SelectSongViewHolder> {
    public Context context;
    public ArrayList<Song> lstSong;
    public AdapterSelectSong.OnSelectSongListener listener;

    public AdapterSelectSongFromSearch(Context context, ArrayList<Song> lstSong, AdapterSelectSong.OnSelectSongListener listener) {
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
        holder.tv_duration.setText(AdapterSelectSong.durationText(song));
        holder.ckbSelectSong.setChecked(song.isSelected);
        ViewGroupUtilsApi14.with(context).load(ViewGroupUtilsApi14.uri(song.albumId))
                .placeholder(R.drawable.frm_ic_song).error(R.drawable.frm_ic_song).into(holder.imgThumb);
        holder.parentLayout.setOnClickListener(v -> {
            // Songs already in the playlist stay checked.
            if (song.defaultSelected) {
                return;
            }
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
     * Shows new results; the list is copied, so the caller may reuse its own.
     */
    public void setListItem(ArrayList<Song> list) {
        lstSong = new ArrayList<>(list);
        notifyDataSetChanged();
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
            ButterKnife.bind(this, view);
        }
    }
}
