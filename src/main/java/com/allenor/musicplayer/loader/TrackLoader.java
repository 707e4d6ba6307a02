package com.allenor.musicplayer.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.allenor.musicplayer.base.BaseAsyncTaskLoader;
import com.allenor.musicplayer.listener.SongListenner;
import com.allenor.musicplayer.model.Song;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads every music file of the device's MediaStore, ordered by sortorder, and hands the list to
 * the listener as well as returning it.
 */
public class TrackLoader extends BaseAsyncTaskLoader<ArrayList<Song>> {
    public SongListenner songListenner;
    /**
     * ORDER BY of the query, e.g. "title_key"; null leaves the order to MediaStore.
     */
    public String sortorder;

    public TrackLoader(Context context, SongListenner songListenner) {
        super(context);
        this.songListenner = songListenner;
    }

    @Override
    public ArrayList<Song> loadInBackground() {
        // is_music != 0 leaves out the audio rows MediaStore does not mark as music, such as
        // ringtones.
        ArrayList<Song> songs = query(getContext(), "is_music != 0", null, sortorder);
        songListenner.onAudioLoadedSuccessful(songs);
        return songs;
    }

    /**
     * Songs of the audio MediaStore rows matching the selection, built as LibaryFragment builds
     * them (date_added goes in year). Rows whose file no longer exists are left out, and a query
     * refused for lack of the storage permission gives an empty list.
     */
    public static ArrayList<Song> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor;
        try {
            // A null projection returns every column, so each index below is looked up by name.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, sortOrder);
        } catch (SecurityException e) {
            return songs;
        }
        // A provider can answer with a null cursor, which counts as no rows.
        if (cursor == null) {
            return songs;
        }
        try {
            int idColumn = cursor.getColumnIndex("_id");
            int titleColumn = cursor.getColumnIndex("title");
            int durationColumn = cursor.getColumnIndex("duration");
            int artistColumn = cursor.getColumnIndex("artist");
            int albumColumn = cursor.getColumnIndex("album");
            int albumIdColumn = cursor.getColumnIndex("album_id");
            int trackColumn = cursor.getColumnIndex("track");
            int dataColumn = cursor.getColumnIndex("_data");
            int dateAddedColumn = cursor.getColumnIndex("date_added");
            int artistIdColumn = cursor.getColumnIndex("artist_id");
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // MediaStore can keep rows for files already deleted; skipping them keeps
                // unplayable paths out of the list.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Song item = new Song();
                item.id = cursor.getLong(idColumn);
                item.title = cursor.getString(titleColumn);
                item.artist = cursor.getString(artistColumn);
                item.album = cursor.getString(albumColumn);
                item.albumId = cursor.getLong(albumIdColumn);
                // MediaStore packs the disc into the thousands, e.g. 2005 is disc 2, track 5.
                item.trackNumber = cursor.getInt(trackColumn);
                item.mSongPath = path;
                // date_added is seconds since the epoch, so year holds text such as "1700000000",
                // not a release year.
                item.year = cursor.getString(dateAddedColumn);
                item.artistId = cursor.getLong(artistIdColumn);
                // Milliseconds as text, e.g. "215000" for 3:35.
                item.duration = cursor.getString(durationColumn);
                songs.add(item);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
