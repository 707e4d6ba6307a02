package com.allenor.musicplayer.loader;

import android.content.Context;

import com.allenor.musicplayer.base.BaseAsyncTaskLoader;
import com.allenor.musicplayer.listener.SongListenner;
import com.allenor.musicplayer.model.Song;

import java.util.ArrayList;

/**
 * Loads the music files whose title contains name (without regard to case), ordered by
 * sortorder, and hands the list to the callback as well as returning it.
 */
public class SearchLoader extends BaseAsyncTaskLoader<ArrayList<Song>> {
    public SongListenner songListenner;
    public String sortorder;
    /**
     * The text searched for; set before each load.
     */
    public String name = "";

    public SearchLoader(SongListenner songListenner, Context context) {
        super(context);
        this.songListenner = songListenner;
    }

    @Override
    public ArrayList<Song> loadInBackground() {
        // LIKE's own wildcards in the text are escaped, so they match themselves.
        String keyword = name == null ? "" : name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // SQLite's LIKE ignores case only for ASCII letters, so other letters must match in case.
        ArrayList<Song> songs = TrackLoader.query(getContext(), "is_music != 0 AND title LIKE ? ESCAPE '\\'",
                new String[]{"%" + keyword + "%"}, sortorder);
        // The callback runs on the loader thread, before the loader delivers the result.
        songListenner.onAudioLoadedSuccessful(songs);
        return songs;
    }
}
