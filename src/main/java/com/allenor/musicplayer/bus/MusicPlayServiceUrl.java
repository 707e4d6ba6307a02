package com.allenor.musicplayer.bus;

import com.allenor.musicplayer.model.AudioExtract;

import java.util.ArrayList;

public class MusicPlayServiceUrl {
    public String urlVideo;
    public String url;
    public ArrayList<AudioExtract> lstRecomend;

    /**
     * urlVideo is the video url this answer resolves, so a late answer for an older track can be
     * told apart; the list is held by reference.
     */
    public MusicPlayServiceUrl(String urlVideo, String url, ArrayList<AudioExtract> lstRecomend) {
        this.urlVideo = urlVideo;
        this.url = url;
        this.lstRecomend = lstRecomend;
    }
}
