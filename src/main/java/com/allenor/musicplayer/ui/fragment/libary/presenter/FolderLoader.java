package com.allenor.musicplayer.ui.fragment.libary.presenter;

import android.content.Context;

import com.allenor.musicplayer.base.BaseAsyncTaskLoader;
import com.allenor.musicplayer.loader.TrackLoader;
import com.allenor.musicplayer.model.Song;

import java.util.List;

/**
 * Loader that carries a folder path and a listener, and loads the music files under that path
 * (subfolders included) from MediaStore, newest first.
 */
public class FolderLoader extends BaseAsyncTaskLoader<List<Song>> {
    public String mPath;
    public FolderOfflineListenner folderListenner;

    public FolderLoader(Context context, String path, FolderOfflineListenner folderListenner) {
        super(context);
        mPath = path;
        this.folderListenner = folderListenner;
    }

    /**
     * Rows whose file is gone from disk are left out.
     */
    @Override
    public List<Song> loadInBackground() {
        return TrackLoader.query(getContext(), "is_music != 0 AND _data LIKE ?", new String[]{mPath + "%"}, "date_added DESC");
    }
}
