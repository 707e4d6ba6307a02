// Stand-in for Android's media store (the host's MediaStore.Audio provider, absent under
// Robolectric): serves the media, albums and artists tables that the app queries, filled from the
// audio files in one folder (setMusicDir). A file's title and artist come from its name,
// "Artist - Title.wav" (or just "Title.wav"), and its album is the name of its folder. The start and the tests register it for the authority "media".
package com.allenor.musicplayer.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> AUDIO = Arrays.asList(".wav", ".mp3", ".m4a", ".ogg", ".flac", ".aac");
    private static File musicDir;

    private SQLiteDatabase db;

    public static void setMusicDir(File dir) {
        musicDir = dir;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT, title_key TEXT, "
                + "_display_name TEXT, artist TEXT, album TEXT, album_id INTEGER, artist_id INTEGER, "
                + "duration INTEGER, track INTEGER, year INTEGER, composer TEXT, mime_type TEXT, _size INTEGER, "
                + "date_added INTEGER, date_modified INTEGER, is_music INTEGER DEFAULT 1, "
                + "is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, "
                + "count(*) AS numsongs, min(year) AS minyear, max(year) AS maxyear FROM audio "
                + "WHERE is_music != 0 GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, count(DISTINCT album_id) AS "
                + "number_of_albums, count(*) AS number_of_tracks FROM audio WHERE is_music != 0 GROUP BY artist_id");
        if (musicDir != null) {
            scan(musicDir);
        }
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (AUDIO.stream().anyMatch(ext -> file.getName().toLowerCase().endsWith(ext))) {
                String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
                String artist = "<unknown>";
                int dash = name.indexOf(" - ");
                if (dash > 0) {
                    artist = name.substring(0, dash);
                    name = name.substring(dash + 3);
                }
                String album = file.getParentFile().getName();
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("title", name);
                values.put("title_key", name.toLowerCase());
                values.put("_display_name", file.getName());
                values.put("artist", artist);
                values.put("album", album);
                values.put("album_id", idOf("album", album));
                values.put("artist_id", idOf("artist", artist));
                values.put("duration", durationOf(file));
                values.put("track", 0);
                values.put("year", 0);
                values.put("mime_type", file.getName().endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
                values.put("_size", file.length());
                values.put("date_added", file.lastModified() / 1000);
                values.put("date_modified", file.lastModified() / 1000);
                db.insert("audio", null, values);
            }
        }
    }

    /** The album or artist id already given to that name, else the next free one. */
    private long idOf(String column, String name) {
        try (Cursor cursor = db.rawQuery("SELECT " + column + "_id FROM audio WHERE " + column + " = ?", new String[]{name})) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        try (Cursor cursor = db.rawQuery("SELECT ifnull(max(" + column + "_id), 0) + 1 FROM audio", null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Milliseconds of a PCM WAV file from its header; 0 for other formats. */
    private static long durationOf(File file) {
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            if (in.read(header) == 44 && new String(header, 0, 4).equals("RIFF")) {
                int byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (header[31] & 0xff) << 24;
                return byteRate > 0 ? (file.length() - 44) * 1000 / byteRate : 0;
            }
        } catch (java.io.IOException e) {
            return 0;
        }
        return 0;
    }

    /** content://media/<volume>/audio/<media|albums|artists>[/id] */
    private String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 3 && segments.get(1).equals("audio")) {
            switch (segments.get(2)) {
                case "media":
                    return "audio";
                case "albums":
                    return "albums";
                case "artists":
                    return "artists";
                default:
                    break;
            }
        }
        return null;
    }

    private String withId(Uri uri, String selection, List<String> args) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 4) {
            args.add(0, segments.get(3));
            return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        if (table == null) {
            return null;
        }
        List<String> args = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
        String where = withId(uri, selection, args);
        return db.query(table, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    /** The mime type of one audio row (RingtoneManager asks it of a ringtone's uri); else null. */
    @Override
    public String getType(Uri uri) {
        if (!"audio".equals(tableOf(uri)) || uri.getPathSegments().size() != 4) {
            return null;
        }
        try (Cursor cursor = db.query("audio", new String[]{"mime_type"}, "_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!"audio".equals(tableOf(uri))) {
            return null;
        }
        long id = db.insert("audio", null, values);
        return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"audio".equals(tableOf(uri))) {
            return 0;
        }
        List<String> args = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
        return db.delete("audio", withId(uri, selection, args), args.toArray(new String[0]));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"audio".equals(tableOf(uri))) {
            return 0;
        }
        List<String> args = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
        return db.update("audio", values, withId(uri, selection, args), args.toArray(new String[0]));
    }
}
