package com.allenor.musicplayer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database "SONGLIST_GSMUSIC" at version 1 holding one song table per playlist, named by the
 * playlist id (the reserved names, or the "MP3_" ids FavoriteDao.insertFavorite gives). Each helper
 * serves the table it is made for and creates it when the database opens, since new playlists
 * come after the database itself was created.
 */
public class SongListSqliteHelper extends SQLiteOpenHelper {
    public String TABLE_NAME;
    /**
     * Reads every row of the table; SongListDao appends its ORDER BY to it.
     */
    public String SQL_QUERRY;

    public SongListSqliteHelper(Context context, String tableName) {
        // All playlist helpers share this one file, so onCreate runs only for the first helper's
        // table; the other tables come from onOpen.
        super(context, "SONGLIST_GSMUSIC", null, 1);
        TABLE_NAME = tableName;
        SQL_QUERRY = "SELECT * FROM " + quote(tableName);
    }

    /**
     * Table names cannot be bound as parameters, so the name is quoted (a quote inside it is
     * doubled), the same way SongListDao quotes it.
     */
    public static String quote(String tableName) {
        // For example, the name Rock's Best becomes 'Rock''s Best'.
        return "'" + tableName.replace("'", "''") + "'";
    }

    /**
     * SONG_ID is unique, so inserting a song that the playlist already holds returns -1. Text
     * columns other than GENRE, YEAR and DURATION hold Base64; TIME_ADDED holds milliseconds as
     * text.
     */
    public String sqlCreateEntries() {
        return "CREATE TABLE IF NOT EXISTS " + quote(TABLE_NAME) + "(SONG_ID INTEGER UNIQUE, TITLE TEXT, "
                + "SONG_PATH TEXT, ALBULM TEXT, ARTIST TEXT, LYRICS TEXT, TRACK_NUMBER INTEGER, ALBUM_ID INTEGER, "
                + "GENRE TEXT, YEAR TEXT, ARTIST_ID INTEGER, DURATION TEXT, TIME_ADDED TEXT, COUNT_PLAYING INTEGER)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onOpen runs right after this, and IF NOT EXISTS makes that second CREATE harmless.
        db.execSQL(sqlCreateEntries());
    }

    /**
     * Runs on every open, so the table of a playlist made after the database exists is created.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only handle can't run CREATE TABLE, so the table waits for the next writable
        // open.
        if (!db.isReadOnly()) {
            db.execSQL(sqlCreateEntries());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
