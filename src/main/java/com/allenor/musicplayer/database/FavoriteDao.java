/*
 * Keeps playlists as rows of FAVORITE_TABLE, each an id and a display name. Four reserved names
 * (DEFAULT_FAVORITE, RECENTLY_ADDED, LAST_PLAYED, MOST_PLAYED) are stored with the name as the id
 * and are hidden by getAllFavorite. The id and name lists built from it therefore cover only user
 * playlists. insertFavorite refuses a name already in that list, then derives an id no other
 * listed row holds, while updateFavoriteName renames a row in place. Each call reopens the
 * database through the helper, and reads close it again.
 */
package com.allenor.musicplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

public class FavoriteDao {

    public SQLiteDatabase sqLiteDatabase;
    public FavoriteSqliteHelper database;

    /**
     * The context argument is not kept; only the helper is stored.
     */
    public FavoriteDao(Context context, FavoriteSqliteHelper database) {
        this.database = database;
    }


    /**
     * Returns user playlists in storage order. A table holding only reserved rows yields an empty
     * list.
     */
    public ArrayList<Favorite> getAllFavorite() {
        ArrayList<Favorite> favorites = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM FAVORITE_TABLE", null);
            if (cursor == null)
                return favorites;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("FAVORITE_ID"));
                    String name = cursor.getString(cursor.getColumnIndex("FAVORITE_NAME"));
                    if (!(name.equals("DEFAULT_FAVORITE") ||
                            name.equals("RECENTLY_ADDED") ||
                            name.equals("LAST_PLAYED") ||
                            name.equals("MOST_PLAYED"))) {
                        Favorite favorite = new Favorite(id, name);
                        favorites.add(favorite);
                    }
                }
            }
            cursor.close();
            // Closing the helper closes the shared database, so every method reopens it through
            // the helper before use.
            database.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return favorites;
    }

    /**
     * Reserved rows are left out, which is enough for the id search. Generated ids always begin
     * with MP3_ and no reserved id does, so the two can never clash.
     */
    public ArrayList<String> getAllFavoriteID() {
        ArrayList<Favorite> favorites = getAllFavorite();
        ArrayList<String> params = new ArrayList<>();
        for (int i = 0; i < favorites.size(); i++) {
            Favorite s = favorites.get(i);
            params.add(s.favorite_id);
        }
        return params;
    }

    /**
     * Names of user playlists only, which insertFavorite uses to refuse exact duplicates.
     */
    public ArrayList<String> getAllNameFavorite() {
        ArrayList<Favorite> favorites = getAllFavorite();
        ArrayList<String> params = new ArrayList<>();
        for (int i = 0; i < favorites.size(); i++) {
            Favorite s = favorites.get(i);
            params.add(s.name);
        }
        return params;
    }

    /**
     * User playlists get the id "MP3_" followed by the Base64 of the name, with "_" appended while
     * another row (a renamed playlist keeps its old id) holds it. Reserved names use the name
     * itself as the id instead.
     */
    public long insertFavorite(String name) {
        // The id is computed before any check but used only on the user-playlist path at the end.
        String id = "MP3_" + AppUtils.toBase64(name);
        // The match is exact and case-sensitive. Reserved names are absent from this list, so
        // inserting a reserved name a second time reaches insert and fails on the FAVORITE_ID
        // primary key, which SQLiteDatabase.insert reports as -1.
        if (getAllNameFavorite().contains(name)) {
            return -1;
        }
        // Each reserved name becomes both its own id and name and returns here, never reaching the
        // MP3_ id path.
        if (name.equals("DEFAULT_FAVORITE")) {
            sqLiteDatabase = database.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("FAVORITE_ID", "DEFAULT_FAVORITE");
            values.put("FAVORITE_NAME", "DEFAULT_FAVORITE");

            return sqLiteDatabase.insert(
                    "FAVORITE_TABLE",
                    null,
                    values
            );
        } else {
            if (name.equals("RECENTLY_ADDED")) {
                sqLiteDatabase = database.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("FAVORITE_ID", "RECENTLY_ADDED");
                values.put("FAVORITE_NAME", "RECENTLY_ADDED");

                return sqLiteDatabase.insert(
                        "FAVORITE_TABLE",
                        null,
                        values
                );
            } else {
                if (name.equals("LAST_PLAYED")) {
                    sqLiteDatabase = database.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    values.put("FAVORITE_ID", "LAST_PLAYED");
                    values.put("FAVORITE_NAME", "LAST_PLAYED");

                    return sqLiteDatabase.insert(
                            "FAVORITE_TABLE",
                            null,
                            values
                    );
                } else {
                    if (name.equals("MOST_PLAYED")) {
                        sqLiteDatabase = database.getWritableDatabase();
                        ContentValues values = new ContentValues();

                        values.put("FAVORITE_ID", "MOST_PLAYED");
                        values.put("FAVORITE_NAME", "MOST_PLAYED");

                        return sqLiteDatabase.insert(
                                "FAVORITE_TABLE",
                                null,
                                values
                        );
                    }
                }
            }
        }
        // Example: playlist A is renamed to B, so its row keeps the id MP3_ plus the Base64 of A.
        // A new playlist named A then gets that id with one underscore added, or with two if that
        // one is also taken.
        ArrayList<String> ids = getAllFavoriteID();
        while (ids.contains(id)) {
            id += "_";
        }
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FAVORITE_ID", id);
        values.put("FAVORITE_NAME", name);
        // Returns the new row id, or -1 if the insert fails.
        return sqLiteDatabase.insert(
                "FAVORITE_TABLE",
                null,
                values
        );
    }

    /**
     * Renames by matching the current name and leaves FAVORITE_ID unchanged, so the id keeps the
     * Base64 of the old name. A new name that a row already has (reserved rows too) changes
     * nothing. Returns the number of rows changed.
     */
    public long updateFavoriteName(String namePlaylist, String newNamePlaylist) {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FAVORITE_NAME", newNamePlaylist);
        // The two arguments fill the two placeholders in order: the first selects the row to
        // rename, and the second is checked by NOT EXISTS across all rows. Renaming a playlist to
        // its current name therefore changes nothing, because the row itself matches.
        return sqLiteDatabase.update("FAVORITE_TABLE", values, "FAVORITE_NAME = ? AND NOT EXISTS "
                + "(SELECT 1 FROM FAVORITE_TABLE WHERE FAVORITE_NAME = ?)", new String[]{namePlaylist, newNamePlaylist});
    }
}
