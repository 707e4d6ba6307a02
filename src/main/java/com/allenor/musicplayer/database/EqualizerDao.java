/*
 * Stores equalizer presets in the table TABLE_MAME, reached through the helper, with one row per
 * name and five slider integers. insertPreset first reads every name through getAllPreset and
 * refuses a duplicate, so names act as unique keys. updatePreset and the Custom delete select rows
 * by CL_NAME. The sqLiteDatabase field is overwritten on each call with the handle opened last,
 * and each method obtains a fresh handle from the helper because reading closes it.
 */
package com.allenor.musicplayer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allenor.musicplayer.model.CustomPreset;

import java.util.ArrayList;

public class EqualizerDao {
    public SQLiteDatabase sqLiteDatabase;
    public EqualizerSqliteHelper database;


    /**
     * Returns the SQLite row id, or -1 when a preset with exactly this name (case-sensitive
     * equals) already exists. It also returns -1 when the insert itself fails.
     */
    public long insertPreset(CustomPreset customPreset) {
        ArrayList<String> name = getAllNamePreset();
        if (name.contains(customPreset.presetName)) {
            return -1;
        }
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Field sliderN is written to column CL_SLIDER(N-1), slider1 to CL_SLIDER0 through slider5
        // to CL_SLIDER4. getAllPreset passes those columns to the constructor in that order.
        values.put("CL_NAME", customPreset.presetName);
        values.put("CL_SLIDER0", customPreset.slider1);
        values.put("CL_SLIDER1", customPreset.slider2);
        values.put("CL_SLIDER2", customPreset.slider3);
        values.put("CL_SLIDER3", customPreset.slider4);
        values.put("CL_SLIDER4", customPreset.slider5);

        return sqLiteDatabase.insert(
                "TABLE_MAME",
                null,
                values
        );
    }

    public EqualizerDao(EqualizerSqliteHelper database) {
        this.database = database;
    }


    /**
     * Seeds a preset named Custom with all five sliders at 0. A second call returns -1 because the
     * name is already stored.
     */
    public long addCustomPreset() {
        return insertPreset(new CustomPreset("Custom", 0, 0, 0, 0, 0));
    }

    /**
     * Removes every row named Custom and returns how many went, 0 when none existed.
     */
    public long deleteCustomPreset() {
        sqLiteDatabase = database.getWritableDatabase();
        return sqLiteDatabase.delete("TABLE_MAME", "CL_NAME = ?", new String[]{"Custom"});
    }


    public ArrayList<CustomPreset> getAllPreset() {
        ArrayList<CustomPreset> customPresets = new ArrayList<>();
        sqLiteDatabase = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM TABLE_MAME", null);
            if (cursor == null)
                return customPresets;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("CL_NAME"));
                    int slider0 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER0"));
                    int slider1 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER1"));
                    int slider2 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER2"));
                    int slider3 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER3"));
                    int slider4 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER4"));

                    CustomPreset customPreset = new CustomPreset(name, slider0, slider1, slider2, slider3, slider4);
                    customPresets.add(customPreset);
                }
            }
            cursor.close();
            // Closing the helper closes the shared database, so the next caller must reopen it
            // through the helper, as each method here does.
            database.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return customPresets;
    }

    /**
     * Loads full presets just to collect names, so every call runs the whole query. The order
     * follows storage order.
     */
    public ArrayList<String> getAllNamePreset() {
        ArrayList<CustomPreset> customPresets = getAllPreset();
        ArrayList<String> params = new ArrayList<>();
        for (int i = 0; i < customPresets.size(); i++) {
            CustomPreset s = customPresets.get(i);
            params.add(s.presetName);
        }
        return params;
    }

    /**
     * Rows are matched on the preset's own name, so this cannot rename a preset. It returns the
     * number of rows changed, 0 when no row has that name.
     */
    public long updatePreset(CustomPreset customPreset) {
        sqLiteDatabase = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CL_NAME", customPreset.presetName);
        values.put("CL_SLIDER0", customPreset.slider1);
        values.put("CL_SLIDER1", customPreset.slider2);
        values.put("CL_SLIDER2", customPreset.slider3);
        values.put("CL_SLIDER3", customPreset.slider4);
        values.put("CL_SLIDER4", customPreset.slider5);

        return sqLiteDatabase.update("TABLE_MAME", values, "CL_NAME = ?",
                new String[]{customPreset.presetName});
    }
}
