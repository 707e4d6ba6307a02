/*
 * Adapts DialogFavoriteListener for DialogMoreSongUtil. Only onCreatePlaylistFromDialog acts, by
 * calling showDialogAddSong on the owner's dialogFavorite with the song; the other callbacks are
 * empty.
 */
package com.allenor.musicplayer.ui.dialog;

import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;

public class DialogMoreSongUtilFavoriteListener implements DialogFavoriteListener {

    public final DialogMoreSongUtil dialogMoreSongUtil;

    public DialogMoreSongUtilFavoriteListener(DialogMoreSongUtil dialogMoreSongUtil) {
        this.dialogMoreSongUtil = dialogMoreSongUtil;
    }

    /**
     * Create, update and delete results need no action here.
     */
    public void onCreateNewPlaylist(Favorite mFavorite) {
    }

    public void onCreatePlaylistFromDialog(Song song) {
        // dialogFavorite on dialogMoreSongUtil must be set before this callback runs.
        this.dialogMoreSongUtil.dialogFavorite.showDialogAddSong(song);
    }

    public void onUpdatePlaylist(int pos, Favorite mFavorite) {
    }

    public void deletePlaylistDone(int rowDelete) {
    }
}
