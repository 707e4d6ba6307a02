package com.allenor.musicplayer.database.lyric;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the saved lyrics of table LYRICS. Writers open the database through the public fields,
 * as BrowserLyricActivity does.
 */
public class LyricsDao {
    public SQLiteDatabase sqLiteDatabase;
    public LyricsHelper database;

    public LyricsDao(LyricsHelper database) {
        this.database = database;
    }

    /**
     * Every saved lyric in table order; an empty list when there are none.
     */
    public ArrayList<LyricSong> getAllLyric() {
        ArrayList<LyricSong> lyrics = new ArrayList<>();
        // The handle is kept in the public field, which saveLyric later replaces with a writable
        // one.
        sqLiteDatabase = database.getReadableDatabase();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM LYRICS", null)) {
            while (cursor.moveToNext()) {
                // Columns are found by name, so the result does not depend on the table's column
                // order.
                lyrics.add(new LyricSong(
                        cursor.getString(cursor.getColumnIndexOrThrow("NAME_SONG")),
                        cursor.getString(cursor.getColumnIndexOrThrow("PATH_SONG")),
                        cursor.getString(cursor.getColumnIndexOrThrow("LYRIC_SONG")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("TYPE_LYRIC"))));
            }
        }
        return lyrics;
    }

    /**
     * One row of LYRICS.
     */
    public static class LyricSong {
        public String nameSong;
        public String pathSong;
        public String lyric;
        /**
         * 999 marks a lyric saved from the browser.
         */
        public int type;

        public LyricSong(String nameSong, String pathSong, String lyric, int type) {
            this.nameSong = nameSong;
            this.pathSong = pathSong;
            this.lyric = lyric;
            this.type = type;
        }
    }
}
