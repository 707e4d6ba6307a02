package com.allenor.musicplayer.utils;

import android.content.Context;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.LocaleLanguage;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Fixed app data: the stock thumbnails and the regions of the trending lists.
 */
public class AppConstants {
    /**
     * Trending key of the music chart, the one HomeFragment falls back to; a region adds its
     * country to it.
     */
    public static final String DEFAULT_TRENDING = "bp=4gIuCggvbS8wNHJsZhIiUExGZ3F1TG5MNTlhbVBud2pLbmNhZUp3MDYzZlU1M3Q0cA%3D%3D";

    /**
     * Trending regions as language_COUNTRY, the form of Locale.toString that HomeFragment matches
     * against the device locale.
     */
    public static final String[] TRENDING_LOCALES = {
            "en_US", "en_GB", "vi_VN", "hi_IN", "in_ID", "ja_JP", "ko_KR", "pt_BR", "es_MX", "de_DE",
            "fr_FR", "ru_RU", "es_ES", "it_IT", "th_TH", "fil_PH", "en_CA", "en_AU", "tr_TR", "ar_SA"
    };

    /**
     * One shared generator for all picks.
     */
    public static final Random RANDOM = new Random();
    public static final int[] THUMBS = {R.drawable.frm_thumb_1, R.drawable.frm_thumb_2, R.drawable.frm_thumb_3};

    /**
     * One of the stock thumbnails (the frm_thumb drawables), picked at random.
     */
    public static int randomThumb() {
        // nextInt(3) gives 0 to 2, one of the three drawables.
        return THUMBS[RANDOM.nextInt(THUMBS.length)];
    }

    /**
     * The trending regions in TRENDING_LOCALES order: each named by its country in the app's
     * language, with the music chart key for that country.
     */
    public static ArrayList<LocaleLanguage> getListLocate(Context context) {
        // The first locale of the app's configuration names the countries.
        Locale display = context.getResources().getConfiguration().getLocales().get(0);
        ArrayList<LocaleLanguage> list = new ArrayList<>();
        for (String locate : TRENDING_LOCALES) {
            // Everything after the underscore, e.g. "fil_PH" gives "PH".
            String country = locate.substring(locate.indexOf('_') + 1);
            // A locale with only a country, e.g. "PH" shown in English gives "Philippines".
            String name = new Locale("", country).getDisplayCountry(display);
            // E.g. for "de_DE" the key is DEFAULT_TRENDING + "&gl=DE".
            list.add(new LocaleLanguage(locate, name, DEFAULT_TRENDING + "&gl=" + country));
        }
        return list;
    }
}
