package com.allenor.musicplayer.bus;

import com.allenor.musicplayer.model.AudioExtract;

import java.util.ArrayList;

public class MusicPlayServiceUrl {
    public String url;
    public ArrayList<AudioExtract> lstRecomend;

    /**
     * The position argument is not stored; only url and the list are kept, and the list is held by
     * reference.
     */
    public MusicPlayServiceUrl(String position, String url, ArrayList<AudioExtract> mPurePlaylist) {
        this.url = url;
        this.lstRecomend = mPurePlaylist;
    }
}
