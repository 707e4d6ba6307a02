package com.allenor.musicplayer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database "EQUALIZER_GSMUSIC" at version 1 with the presets table TABLE_MAME.
 */
public class EqualizerSqliteHelper extends SQLiteOpenHelper {
    public EqualizerSqliteHelper(Context context) {
        // Every instance opens the same database file, and at version 1 onCreate runs only when
        // that file is first made.
        super(context, "EQUALIZER_GSMUSIC", null, 1);
    }

    /**
     * No column orders the rows: reads without ORDER BY come back in rowid order, which is the
     * order of insertion, so the built-in presets stay first and a re-added "Custom" goes last.
     * CL_NAME is unique, so a second insert of a name fails as well.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS TABLE_MAME(CL_NAME NVARCHAR UNIQUE, CL_SLIDER0 INTEGER, CL_SLIDER1 INTEGER, "
                    + "CL_SLIDER2 INTEGER, CL_SLIDER3 INTEGER, CL_SLIDER4 INTEGER)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already holds the table.
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
