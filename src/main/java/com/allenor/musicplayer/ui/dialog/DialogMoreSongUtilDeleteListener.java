/*
 * Acts on the yes or no answer to deleting a song. No does nothing. Yes removes the file at
 * song.mSongPath and its MediaStore row, notifies BaseApplication and the owning
 * DialogMoreSongUtil's listener, and shows a message through AppUtils. Context and listener are
 * both read from the DialogMoreSongUtil passed in, so they must be set before onYesClick runs.
 */
package com.allenor.musicplayer.ui.dialog;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.listener.AskYesNoListener;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;

import java.io.File;
import java.io.IOException;

public class DialogMoreSongUtilDeleteListener implements AskYesNoListener {

    public final DialogMoreSongUtil dialogMoreSongUtil;
    public final Song song;

    @Override
    public void onNoClick() {

    }

    @Override
    public void onYesClick() {
        // There are three outcomes: the file is deleted directly, it is deleted on a retry through
        // its canonical path, or it is missing. Each one ends with the same MediaStore delete.
        Uri uri;
        File file = new File(this.song.mSongPath);
        if (file.exists()) {
            if (file.delete()) {
                // The MediaStore row is matched by its _data column equal to the song's path.
                uri = MediaStore.Audio.Media.getContentUriForPath(this.song.mSongPath);
                this.dialogMoreSongUtil.context.getContentResolver().delete(uri, "_data=?", new String[]{this.song.mSongPath});
                BaseApplication.notificationDeleteFile(this.song);
                // deleteFile removes a file with the same name from the app's private storage, not
                // the file on disk.
                this.dialogMoreSongUtil.context.deleteFile(file.getName());
                this.dialogMoreSongUtil.listener.onDeleteSongSuccessFull(this.song);
                AppUtils.success(this.dialogMoreSongUtil.context, this.dialogMoreSongUtil.context.getString(R.string.allenor_txt_delete_file_successfull));

            } else {
                try {
                    // The canonical path has symlinks and relative parts resolved. The return
                    // value is ignored, and the following exists check decides success.
                    file.getCanonicalFile().delete();
                    // The success steps run only when the file is gone after the retry; else the
                    // failure is shown.
                    if (!file.exists()) {
                        uri = MediaStore.Audio.Media.getContentUriForPath(this.song.mSongPath);
                        this.dialogMoreSongUtil.context.getContentResolver().delete(uri, "_data=?", new String[]{this.song.mSongPath});
                        this.dialogMoreSongUtil.context.deleteFile(file.getName());
                        this.dialogMoreSongUtil.listener.onDeleteSongSuccessFull(this.song);
                        BaseApplication.notificationDeleteFile(this.song);
                        AppUtils.success(this.dialogMoreSongUtil.context, this.dialogMoreSongUtil.context.getString(R.string.allenor_txt_delete_file_successfull));

                    } else {
                        AppUtils.error(this.dialogMoreSongUtil.context, this.dialogMoreSongUtil.context.getString(R.string.allenor_txt_cant_delete_file));
                    }
                } catch (IOException e) {
                    Log.e("Exeption", e.getMessage());
                    AppUtils.error(this.dialogMoreSongUtil.context, this.dialogMoreSongUtil.context.getString(R.string.allenor_txt_cant_delete_file));
                    e.printStackTrace();
                }
            }
        } else {
            // When the file is missing, the listener is still told the delete succeeded, and a
            // not-found error is shown alongside.
            this.dialogMoreSongUtil.listener.onDeleteSongSuccessFull(this.song);
            AppUtils.error(this.dialogMoreSongUtil.context, this.dialogMoreSongUtil.context.getString(R.string.allenor_txt_file_not_found));
        }
        // Runs after every branch, including the failure and exception paths, so the MediaStore
        // row is removed even when the file remains.
        uri = MediaStore.Audio.Media.getContentUriForPath(this.song.mSongPath);
        this.dialogMoreSongUtil.context.getContentResolver().delete(uri, "_data=?", new String[]{this.song.mSongPath});
    }

    public DialogMoreSongUtilDeleteListener(DialogMoreSongUtil dialogMoreSongUtil, Song song) {
        this.dialogMoreSongUtil = dialogMoreSongUtil;
        this.song = song;
    }
}
