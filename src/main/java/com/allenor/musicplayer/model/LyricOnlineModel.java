/*
 * Pairs a title with lyric HTML; the constructor takes the title first.
 */
package com.allenor.musicplayer.model;

public class LyricOnlineModel {
    public String lyricHtml;
    public String title;

    public LyricOnlineModel(String title, String lyricHtml) {
        this.title = title;
        this.lyricHtml = lyricHtml;
    }
}
