package com.allenor.musicplayer.ui.fragment.libary.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.allenor.musicplayer.base.BaseAsyncTaskLoader;
import com.allenor.musicplayer.model.Song;

import java.io.File;
import java.util.ArrayList;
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
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "is_music != 0 AND _data LIKE ?", new String[]{mPath + "%"}, "date_added DESC");
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            Song item = new Song();
            item.id = cursor.getLong(cursor.getColumnIndex("_id"));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.artist = cursor.getString(cursor.getColumnIndex("artist"));
            item.album = cursor.getString(cursor.getColumnIndex("album"));
            item.albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
            item.trackNumber = cursor.getInt(cursor.getColumnIndex("track"));
            item.mSongPath = cursor.getString(cursor.getColumnIndex("_data"));
            item.artistId = cursor.getLong(cursor.getColumnIndex("artist_id"));
            item.duration = cursor.getString(cursor.getColumnIndex("duration"));
            if (new File(item.mSongPath).exists()) {
                songs.add(item);
            }
        }
        cursor.close();
        return songs;
    }
}
