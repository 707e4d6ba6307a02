/*
 * Callbacks that report per-song actions: queueing next, deletion from storage or a playlist, and
 * a needed write-settings permission.
 */
package com.allenor.musicplayer.ui.dialog;

import com.allenor.musicplayer.model.Song;

public interface DialogMoreListener {

    void onAddToPlayNext(Song item);

    void onDeleteSongSuccessFull(Song item);

    void onDeleteSongFromPlaylist(Song item);

    void onNeedPermisionWriteSetting(Song item);
}
