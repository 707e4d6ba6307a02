package com.allenor.musicplayer.ui.dialog;

import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;

/**
 * Forwards only playlist creation from a dialog, showing the add-song dialog; the other callbacks
 * do nothing.
 */
public class DialogMoreSongUtilFavoriteListener implements DialogFavoriteListener {

    public final DialogMoreSongUtil outer;

    public DialogMoreSongUtilFavoriteListener(DialogMoreSongUtil dialogMoreSongUtil) {
        this.outer = dialogMoreSongUtil;
    }

    public void onCreateNewPlaylist(Favorite mFavorite) {
    }

    public void onCreatePlaylistFromDialog(Song song) {
        // dialogFavorite on the outer object must be set before this callback runs.
        this.outer.dialogFavorite.showDialogAddSong(song);
    }

    public void onUpdatePlaylist(int pos, Favorite mFavorite) {
    }

    public void deletePlaylistDone(int rowDelete) {
    }
}
