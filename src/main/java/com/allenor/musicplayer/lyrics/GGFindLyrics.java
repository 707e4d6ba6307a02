package com.allenor.musicplayer.lyrics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.allenor.musicplayer.net.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks a song's lyrics up on the search page ("<name> lyrics"): the page holds the lyric in one
 * element <div class="lyrics">, its lines separated by <br>. The request goes through the shared
 * Volley queue; the listener hears the text, or onFailed when the request fails (404 included) or
 * the page has no lyric element.
 */
public class GGFindLyrics {
    public static final String URL_SEARCH = "https://www.google.com/search?q=";
    /**
     * DOTALL lets the lazy group span lines; it ends at the first </div> after the opening tag.
     */
    public static final Pattern LYRIC_PATTERN = Pattern.compile("<div class=\"lyrics\">(.*?)</div>", Pattern.DOTALL);
    /**
     * Matches <br>, <br/> and <BR />, each becoming one line break.
     */
    public static final Pattern BREAK_PATTERN = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    public interface OnFindLyricListener {
        void onSuccess(String lyric);

        void onFailed();
    }

    public Context context;
    public OnFindLyricListener listener;

    public GGFindLyrics(Context context, OnFindLyricListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void findLyric(String nameSong) {
        String url;
        try {
            // Spaces become '+', e.g. "My Song" gives "My+Song+lyrics"; UTF-8 is always available,
            // so the catch is not reached.
            url = URL_SEARCH + URLEncoder.encode(nameSong + " lyrics", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            listener.onFailed();
            return;
        }
        // Volley delivers responses on the main thread, so the listener may update views.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            String lyric = parseLyric(response);
            if (lyric == null) {
                listener.onFailed();
            } else {
                listener.onSuccess(lyric);
            }
        }, new GGFindLyricsErrorListener(listener));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The text of the lyric element, one line per <br>, entities decoded; null when the page has
     * no such element or it is empty.
     */
    public static String parseLyric(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = LYRIC_PATTERN.matcher(html);
        if (!matcher.find()) {
            return null;
        }
        // &amp; is decoded last so that "&amp;lt;" turns into the text "&lt;" and not "<".
        String lyric = BREAK_PATTERN.matcher(matcher.group(1)).replaceAll("\n")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        // Whitespace only counts as no lyric, but a found lyric is returned untrimmed.
        return lyric.trim().isEmpty() ? null : lyric;
    }
}
