/*
 * Reads and writes song rows for one table whose name and select statement come from the helper at
 * construction. Title, path, album, artist and lyrics are stored Base64-encoded through AppUtils
 * and decoded on read. Genre, year, duration and the numeric columns are stored as given. Reads
 * keep only songs whose decoded path exists as a file, so rows for removed files stay in the table
 * but are not returned. Each call reopens the database through the helper because reads may close
 * it.
 */
package com.allenor.musicplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class SongListDao {
    /**
     * Copied from the helper once, so reassigning the helper's fields later does not reach this
     * object.
     */
    public String TABLE_NAME;
    public SQLiteDatabase sqLiteDatabase;
    public SongListSqliteHelper database;
    public String SQL_QUERRY;

    public SongListDao(SongListSqliteHelper database) {
        this.database = database;
        this.TABLE_NAME = database.TABLE_NAME;
        this.SQL_QUERRY = database.SQL_QUERRY;
    }


    /**
     * Uses the shorter Song constructor, so time added and play count are not read here. The
     * boolean passed is the literal false.
     */
    public ArrayList<Song> getAllFavoriteSong() {
        ArrayList<Song> favoriteSongs = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(SQL_QUERRY, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("SONG_ID"));
                    String titleSong = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("TITLE")));
                    String artist = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("ARTIST")));
                    String albulm = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("ALBULM")));
                    String path = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("SONG_PATH")));
                    String lyrics = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("LYRICS")));
                    int trackNumber = cursor.getInt(cursor.getColumnIndex("TRACK_NUMBER"));
                    long albumID = cursor.getLong(cursor.getColumnIndex("ALBUM_ID"));
                    String genre = cursor.getString(cursor.getColumnIndex("GENRE"));
                    String year = cursor.getString(cursor.getColumnIndex("YEAR"));
                    long artistID = cursor.getLong(cursor.getColumnIndex("ARTIST_ID"));
                    String duration = cursor.getString(cursor.getColumnIndex("DURATION"));

                    Song song = new Song(id, titleSong, artist, albulm, trackNumber, albumID, genre, path, false, year, lyrics, artistID, duration);
                    // A row whose file is gone is skipped, not deleted, so it is returned again if
                    // a file reappears at that path.
                    if (new File(path).exists()) {
                        favoriteSongs.add(song);
                    }
                }
                // The database is closed only when rows were found. For an empty result it stays
                // open, and the finally block still closes the cursor.
                cursor.close();
                database.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favoriteSongs;
    }

    /**
     * sortType is appended verbatim after ORDER BY, so it must be a valid ordering for this table,
     * for example TIME_ADDED DESC or COUNT_PLAYING DESC.
     */
    public ArrayList<Song> getAllFavoriteSong(String sortType) {
        ArrayList<Song> favoriteSongs = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(SQL_QUERRY + " ORDER BY " + sortType, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        long id = cursor.getLong(cursor.getColumnIndex("SONG_ID"));
                        String title = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("TITLE")));
                        String artist = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("ARTIST")));
                        String path = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("SONG_PATH")));
                        String albulm = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("ALBULM")));
                        String lyrics = AppUtils.fromBase64(cursor.getString(cursor.getColumnIndex("LYRICS")));
                        int trackNumber = cursor.getInt(cursor.getColumnIndex("TRACK_NUMBER"));
                        long albumID = cursor.getLong(cursor.getColumnIndex("ALBUM_ID"));
                        String genre = cursor.getString(cursor.getColumnIndex("GENRE"));
                        String year = cursor.getString(cursor.getColumnIndex("YEAR"));
                        long artistID = cursor.getLong(cursor.getColumnIndex("ARTIST_ID"));
                        String duration = cursor.getString(cursor.getColumnIndex("DURATION"));
                        // TIME_ADDED is stored as text and parsed here. insertFavoriteSong writes
                        // it from System.currentTimeMillis, and a non-numeric value throws
                        // NumberFormatException.
                        long timeAdded = Long.parseLong(cursor.getString(cursor.getColumnIndex("TIME_ADDED")));
                        int countPlay = cursor.getInt(cursor.getColumnIndex("COUNT_PLAYING"));

                        Song song = new Song(id, title, artist, albulm, trackNumber, albumID, genre, path, false, year, lyrics,
                                artistID, duration, timeAdded, countPlay);
                        if (new File(path).exists()) {
                            favoriteSongs.add(song);
                        }
                    }
                }
                cursor.close();
                database.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favoriteSongs;
    }

    /**
     * Empties the table named by the argument, not TABLE_NAME, which is placed inside single
     * quotes. The table itself remains.
     */
    public void deleteFavoriteDB(String idPlaylist) {
        sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from '" + idPlaylist + "'");
    }

    /**
     * Each inserted song starts with play count 1 and the current time in milliseconds, stored as
     * text. Returns the row id, or -1 when the insert fails.
     */
    public long insertFavoriteSong(Song song) {
        sqLiteDatabase = database.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("SONG_ID", song.id);
        // An empty title is replaced by the literal song before encoding, so reads return song for
        // it.
        values.put("TITLE", AppUtils.toBase64(song.title.isEmpty() ? "song" : song.title));
        values.put("SONG_PATH", AppUtils.toBase64(song.mSongPath));
        values.put("ALBULM", AppUtils.toBase64(song.album));
        values.put("ARTIST", AppUtils.toBase64(song.artist));
        values.put("LYRICS", AppUtils.toBase64(song.lyrics));
        values.put("TRACK_NUMBER", song.trackNumber);
        values.put("ALBUM_ID", song.albumId);
        values.put("GENRE", song.genre);
        values.put("YEAR", song.year);
        values.put("ARTIST_ID", song.artistId);
        values.put("DURATION", song.duration);
        values.put("TIME_ADDED", String.valueOf(System.currentTimeMillis()));
        values.put("COUNT_PLAYING", 1);


        // The table name is wrapped in single quotes, as deleteFavoriteSong and deleteFavoriteDB
        // also do.
        return sqLiteDatabase.insert(
                "'" + TABLE_NAME + "'",
                null,
                values
        );
    }

    /**
     * Removes rows whose SONG_ID matches the song id as text and returns the count, 0 when the
     * song is absent.
     */
    public long deleteFavoriteSong(Song song) {
        sqLiteDatabase = database.getWritableDatabase();
        return sqLiteDatabase.delete("'" + TABLE_NAME + "'", "SONG_ID = ?", new String[]{String.valueOf(song.id)});
    }
}
