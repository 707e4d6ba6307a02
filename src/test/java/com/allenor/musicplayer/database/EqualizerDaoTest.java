package com.allenor.musicplayer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.model.CustomPreset;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The presets BaseApplication stores, and the save path of FragmentEqualizer: "Custom" taken out,
 * the new preset inserted, "Custom" added back last.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerDaoTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void presetsKeepInsertionOrderWithCustomLast() {
        EqualizerDao dao = app.equalizerDao;
        ArrayList<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.allenor_effect_normal, R.string.allenor_effect_classical,
                R.string.allenor_effect_dance, R.string.allenor_effect_flat, R.string.allenor_effect_folk,
                R.string.allenor_effect_heavy_metal, R.string.allenor_effect_hiphop, R.string.allenor_effect_jazz,
                R.string.allenor_effect_pop, R.string.allenor_effect_rock}) {
            expected.add(app.getString(id));
        }
        expected.add("Custom");
        assertEquals(expected, dao.getAllNamePreset());

        // names are unique, also across restarts of the app inserting them again
        assertEquals(-1, dao.insertPreset(new CustomPreset(expected.get(0), 1, 2, 3, 4, 5)));
        assertEquals(-1, dao.addCustomPreset());
        assertEquals(11, new EqualizerDao(new EqualizerSqliteHelper(app)).getAllPreset().size());

        assertEquals(1, dao.deleteCustomPreset());
        assertNotEquals(-1, dao.insertPreset(new CustomPreset("Mine", 100, -200, 300, -400, 500)));
        assertNotEquals(-1, dao.addCustomPreset());
        ArrayList<CustomPreset> presets = dao.getAllPreset();
        assertEquals(12, presets.size());
        // a saved preset at index i of the saved list sits at spinner position i + 10
        CustomPreset mine = presets.get(10);
        assertEquals("Mine", mine.presetName);
        assertEquals(Arrays.asList(100, -200, 300, -400, 500),
                Arrays.asList(mine.slider1, mine.slider2, mine.slider3, mine.slider4, mine.slider5));
        assertEquals("Custom", presets.get(11).presetName);

        mine.slider3 = 0;
        assertEquals(1, dao.updatePreset(mine));
        assertEquals(0, dao.getAllPreset().get(10).slider3);
    }
}
