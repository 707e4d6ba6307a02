package com.allenor.musicplayer.database.lyric;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database "LYRICS_GSMUSIC" at version 1 with the table LYRICS of lyrics saved for local songs.
 */
public class LyricsHelper extends SQLiteOpenHelper {
    public LyricsHelper(Context context) {
        // A file of its own, apart from the playlist and equalizer databases.
        super(context, "LYRICS_GSMUSIC", null, 1);
    }

    /**
     * One row per saved lyric: the song's name and path, the lyric text and its type (999 for a
     * lyric copied from the browser).
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS LYRICS(NAME_SONG NVARCHAR, PATH_SONG NVARCHAR, LYRIC_SONG NVARCHAR, TYPE_LYRIC INTEGER)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is unique, so one path may hold several rows; saveLyric updates before
        // inserting to keep one.
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
