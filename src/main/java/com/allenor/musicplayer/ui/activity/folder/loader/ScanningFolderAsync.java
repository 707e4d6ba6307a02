package com.allenor.musicplayer.ui.activity.folder.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.allenor.musicplayer.loader.TrackLoader;
import com.allenor.musicplayer.model.Folder;
import com.allenor.musicplayer.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the folders that hold music, each with its number of songs, off the main thread; the
 * callback gets them sorted by name.
 */
public class ScanningFolderAsync extends AsyncTask<Void, Void, ArrayList<Folder>> {
    public interface OnScanningFolderListener {
        void onScanningFolderDone(ArrayList<Folder> folders);
    }

    public Context mContext;
    public OnScanningFolderListener listener;

    public ScanningFolderAsync(Context context, OnScanningFolderListener listener) {
        // Only the application context is kept for the query.
        this.mContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected ArrayList<Folder> doInBackground(Void... voids) {
        return scan(mContext);
    }

    @Override
    protected void onPostExecute(ArrayList<Folder> folders) {
        listener.onScanningFolderDone(folders);
    }

    /**
     * One Folder per directory holding music files: its name, song count and path, with parentID
     * the MediaStore bucket id of the directory (the hash of its lower-cased path).
     */
    public static ArrayList<Folder> scan(Context context) {
        // A null sort leaves the rows in MediaStore's order. The folders are sorted at the end
        // anyway.
        ArrayList<Song> songs = TrackLoader.query(context, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        // LinkedHashMap keeps the first-seen order of the folders until the sort below.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Song song : songs) {
            String parent = new File(song.mSongPath).getParent();
            // getParent is null for a path with no directory part, and such a song is counted in
            // no folder.
            if (parent != null) {
                Integer count = counts.get(parent);
                // For example, three songs under "/sdcard/Music" leave that key at 3.
                counts.put(parent, count == null ? 1 : count + 1);
            }
        }
        ArrayList<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String path = entry.getKey();
            folders.add(new Folder(new File(path).getName(), entry.getValue(), path,
                    path.toLowerCase(Locale.ROOT).hashCode()));
        }
        // The comparison ignores case. The sort is stable, so two folders named "Music" under
        // different paths keep their scan order.
        folders.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        return folders;
    }
}
