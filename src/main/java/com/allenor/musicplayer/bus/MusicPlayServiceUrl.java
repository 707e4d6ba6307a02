package com.allenor.musicplayer.bus;

import com.allenor.musicplayer.model.AudioExtract;

import java.util.ArrayList;

public class MusicPlayServiceUrl {
    public String urlVideo;
    public String url;
    public ArrayList<AudioExtract> lstRecomend;

    /**
     * position is the video url this answer resolves, so a late answer for an older track can be
     * told apart; the list is held by reference.
     */
    public MusicPlayServiceUrl(String position, String url, ArrayList<AudioExtract> mPurePlaylist) {
        this.urlVideo = position;
        this.url = url;
        this.lstRecomend = mPurePlaylist;
    }
}
