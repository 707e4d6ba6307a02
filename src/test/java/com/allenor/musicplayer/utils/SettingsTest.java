package com.allenor.musicplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allenor.musicplayer.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PreferenceUtils and ConfigApp against the raw keys that screens read and write themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private SharedPreferences raw;

    @Before
    public void setUp() {
        // the singletons outlive the application of an earlier test
        PreferenceUtils.sInstance = null;
        ConfigApp.sInstance = null;
        raw = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void preferenceKeysMatchTheRawReadersAndWriters() {
        PreferenceUtils preferences = PreferenceUtils.getInstance(app);
        // HomeFragment's first run: position, trending key, then the flag it reads raw
        assertFalse(raw.getBoolean("com.allenor.musicplayer.FIRST_TRENDING", false));
        preferences.putPositionTrending(3);
        preferences.setTrending("bp=x&gl=VN");
        preferences.setFirstTrending(true);
        assertTrue(raw.getBoolean("com.allenor.musicplayer.FIRST_TRENDING", false));
        assertEquals("bp=x&gl=VN", raw.getString("com.allenor.musicplayer.TRENDING", null));
        assertEquals(3, raw.getInt("com.allenor.musicplayer.POSITION_TRENDING", -1));
        // TrendingActivity writes the position raw
        preferences.putInt("com.allenor.musicplayer.POSITION_TRENDING", 5);
        assertEquals(5, preferences.getPositionTrending());
        assertTrue(preferences.getPositionTrending() < AppConstants.getListLocate(app).size());

        // FragmentBassBosster writes the knobs raw
        raw.edit().putInt("com.allenor.musicplayer.BBSLIDER", 700).putInt("com.allenor.musicplayer.VIRSLIDER", 300).apply();
        assertEquals(700, preferences.getBBSlider());
        assertEquals(300, preferences.getVirSlider());

        preferences.putBoolean("com.allenor.musicplayer.PREF_TOOLTIP_HEADPHONE", true);
        assertTrue(preferences.mPref.getBoolean("com.allenor.musicplayer.PREF_TOOLTIP_HEADPHONE", false));

        // FragmentEqualizer selects the stored preset position before anything was stored
        int presets = app.equalizerDao.getAllPreset().size();
        int position = preferences.getSpinerPosition();
        assertTrue(position >= 0 && position < presets);
        preferences.setSpinnerPos(presets - 1);
        assertEquals(presets - 1, PreferenceUtils.getInstance(app).getSpinerPosition());
    }

    @Test
    public void savedConfigIsWhatTheGettersRead() {
        ConfigApp config = ConfigApp.getInstance(app);
        assertFalse(config.isBlockOnline());
        assertFalse(config.isHideRate());
        assertEquals(0, config.getDataType());

        String json = "{\"version_code\":1,\"disable_online\":true,\"hideRate\":true,\"data_type\":2,\"listpub\":[\"X\"]}";
        config.savaConfigApp(json);
        assertEquals(json, raw.getString("PREF_CONFIG_APP", null));
        assertTrue(config.isBlockOnline());
        assertTrue(config.isHideRate());
        assertEquals(2, config.getDataType());
        assertTrue(ConfigApp.getInstance(app).getConfigApp().contains("\"listpub\":[\"X\"]"));
    }
}
