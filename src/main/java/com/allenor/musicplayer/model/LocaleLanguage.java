/*
 * Holds a locale code, a display name and a URL string; the constructor stores its youtubeUrl
 * argument in youtubeTrend.
 */
package com.allenor.musicplayer.model;

public class LocaleLanguage {
    public String locate;
    public String name;
    public String youtubeTrend;

    public LocaleLanguage(String locate, String name, String youtubeUrl) {
        this.locate = locate;
        this.name = name;
        this.youtubeTrend = youtubeUrl;
    }
}
