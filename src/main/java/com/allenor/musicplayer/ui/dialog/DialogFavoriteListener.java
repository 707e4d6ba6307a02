/*
 * Callbacks a favorites dialog uses to report playlist creation, updates and deletion, keyed by
 * list position where given.
 */
package com.allenor.musicplayer.ui.dialog;

import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;

public interface DialogFavoriteListener {
    void onCreateNewPlaylist(Favorite mFavorite);

    void onUpdatePlaylist(int pos, Favorite mFavorite);

    void onCreatePlaylistFromDialog(Song song);

    void deletePlaylistDone(int pos);
}
