package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

/**
 * The search results of the add-song screen, rows as AdapterSelectSong binds them. The results are
 * the same Song objects as the full list, so a song checked here is checked there too; the
 * listener hears of each change.
 */
public class AdapterSelectSongFromSearch extends AdapterSelectSong {

    public AdapterSelectSongFromSearch(Context context, ArrayList<Song> lstSong, OnSelectSongListener listener) {
        super(context, lstSong, listener);
    }

    @Override
    public SelectSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This returns this class's holder, a subtype of the parent's, so the parent's
        // onBindViewHolder binds it unchanged.
        return new SelectSongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_song, parent, false));
    }

    /**
     * Shows new results; the list is copied, so the caller may reuse its own.
     */
    public void setListItem(ArrayList<Song> list) {
        // This replaces the field the parent reads, so getItemCount and binding follow the new
        // results.
        lstSong = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * The row's views, found by this holder's own ViewBinding under the same ids.
     */
    public class SelectSongViewHolder extends AdapterSelectSong.SelectSongViewHolder {
        public SelectSongViewHolder(View view) {
            super(view);
        }
    }
}
