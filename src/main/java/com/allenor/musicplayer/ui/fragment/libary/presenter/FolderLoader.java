package com.allenor.musicplayer.ui.fragment.libary.presenter;

import android.content.Context;

import com.allenor.musicplayer.base.BaseAsyncTaskLoader;
import com.allenor.musicplayer.model.Song;

import java.util.List;

/**
 * Loader that carries a folder path and a listener; the loading work itself is left to
 * BaseAsyncTaskLoader and subclasses.
 */
public class FolderLoader extends BaseAsyncTaskLoader<List<Song>> {
    public String mPath;
    public FolderOfflineListenner folderListenner;

    public FolderLoader(Context context, String path, FolderOfflineListenner folderListenner) {
        super(context);
        mPath = path;
        this.folderListenner = folderListenner;
    }
}
