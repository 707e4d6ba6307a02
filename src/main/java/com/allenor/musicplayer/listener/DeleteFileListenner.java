package com.allenor.musicplayer.listener;

/**
 * Told by AppUtils.deleteSong once the song file at a list position is deleted.
 */
public interface DeleteFileListenner {
    /**
     * position is the deleted song's index in the list it came from.
     */
    void onDeleteSuccess(int position);
}
