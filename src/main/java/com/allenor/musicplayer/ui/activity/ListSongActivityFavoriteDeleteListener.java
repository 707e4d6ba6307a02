/*
 * Handles the yes/no answer for deleting the activity's current favorite playlist.
 */
package com.allenor.musicplayer.ui.activity;

import com.allenor.musicplayer.listener.AskYesNoListener;

public class ListSongActivityFavoriteDeleteListener implements AskYesNoListener {

    public final ListSongActivity activity;

    public ListSongActivityFavoriteDeleteListener(ListSongActivity myActivity) {
        activity = myActivity;
    }

    @Override
    public void onYesClick() {
        // On yes the playlist's favorite record is removed by its id and then the activity reloads
        // its data; no does nothing.
        activity.songListDao.deleteFavoriteDB(activity.playlist.favorite_id);
        activity.setDataIntent();
    }

    @Override
    public void onNoClick() {

    }


}
