/*
 * Opens the database file FAVORITE_GSMUSIC at schema version 1 and creates FAVORITE_TABLE, keyed
 * by the text FAVORITE_ID, when the file is first created. Upgrades do nothing.
 */
package com.allenor.musicplayer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteSqliteHelper  extends SQLiteOpenHelper {
    public FavoriteSqliteHelper(Context context) {
        super(context, "FAVORITE_GSMUSIC", null, 1);
    }

    /**
     * IF NOT EXISTS lets the statement run against an already existing table without failing.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS FAVORITE_TABLE(FAVORITE_ID TEXT PRIMARY KEY, FAVORITE_NAME NVARCHAR)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
