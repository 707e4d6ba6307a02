/*
 * Drives the equalizer and bass/3D pages of PlayerActivity, checking that switches, spinner,
 * sliders and preset dialogs set the service's Equalizer, BassBoost and Virtualizer, and that the
 * settings survive a close and reopen. The fragments come from the activity's pager adapter.
 * bandLevels reads the five bands as one string. newName, savedNames and deleteSaved work the
 * preset dialogs. Saved presets are checked both in the spinner and through EqualizerDao on the
 * app's database.
 */
package com.allenor.musicplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.database.EqualizerDao;
import com.allenor.musicplayer.database.EqualizerSqliteHelper;
import com.allenor.musicplayer.model.CustomPreset;
import com.allenor.musicplayer.testing.Screens;
import com.allenor.musicplayer.ui.fragment.bassbosster.FragmentBassBosster;
import com.allenor.musicplayer.ui.fragment.equalizer.FragmentEqualizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The equalizer and bass / 3D pages of PlayerActivity driving the service's effects.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEffectsTest extends PlayerScreenBase {
    /**
     * Reassigned by each openEqualizer, so after a close it points to the reopened screen's
     * fragment.
     */
    private FragmentEqualizer eq;

    private void openEqualizer() {
        // TAB_POSITION 1 is the equalizer page, and getItem(1) returns the fragment at that pager
        // position.
        open(new Intent().putExtra("TAB_POSITION", 1));
        eq = (FragmentEqualizer) activity.adapterPagerControl.getItem(1);
    }

    private String bandLevels() {
        StringBuilder levels = new StringBuilder();
        // Reads bands 0 to 4 of the service's Equalizer in millibels, joined by spaces, e.g. "500
        // 300 -100 300 500" once Rock is chosen.
        for (short band = 0; band < 5; band++) {
            levels.append(service.mEqualizer.getBandLevel(band)).append(' ');
        }
        return levels.toString().trim();
    }

    private void newName(String name) {
        // Opens the new-name dialog from the save dialog, types the name and taps create; tests
        // tap btn_save_preset afterwards to store the preset.
        runner.click(eq.dialog_save.findViewById(R.id.btn_new_preset));
        ((EditText) eq.dialog.findViewById(R.id.edtPresetName)).setText(name);
        runner.click(eq.dialog.findViewById(R.id.tv_create));
    }

    private RecyclerView savedNames() {
        return eq.dialog_save.findViewById(R.id.rv_preset);
    }

    @Test
    public void switchPresetAndSliderReachTheService() {
        openEqualizer();
        // Sliders stay disabled until the equalizer switch is turned on.
        assertFalse(eq.slider1.isEnabled());
        runner.click(eq.sw_equalizer);
        assertTrue(service.mEqualizer.getEnabled());
        assertTrue(eq.slider1.isEnabled() && eq.spiner.isEnabled() && eq.img_save_preset.isEnabled());

        // the ten built-in presets with their icons, then Custom
        assertEquals(11, eq.spiner.getCount());
        assertEquals("Rock", eq.spiner.getItemAtPosition(9));
        assertEquals(R.drawable.shape_ic_rock, Screens.icon(eq.spinnerAdapter.getView(9, null, eq.spiner).findViewById(R.id.logo)));
        assertEquals(R.drawable.shape_ic_custom, Screens.icon(eq.spinnerAdapter.getView(10, null, eq.spiner).findViewById(R.id.logo)));
        eq.spiner.setSelection(9);
        runner.pump();
        assertEquals("500 300 -100 300 500", bandLevels());

        // a drag sends its band and turns the spinner to Custom, which keeps the other bands
        drag(eq.slider1, 0.5f, 0.2f, 0.5f, 0.2f);
        runner.pump();
        int level = eq.slider1.getProgress() - 1500;
        assertTrue(level > 700);
        assertEquals(level + " 300 -100 300 500", bandLevels());
        // The label shows whole dB by integer division, e.g. 850 millibels shows as 8db.
        assertEquals(level / 100 + "db", eq.tv_slider1.getText().toString());
        assertEquals(10, eq.spiner.getSelectedItemPosition());
        assertEquals(1800, eq.slider2.getProgress());

        // Custom is stored when the screen goes, and the next one shows it again
        controller.close();
        openEqualizer();
        assertEquals(10, eq.spiner.getSelectedItemPosition());
        assertEquals(level + 1500, eq.slider1.getProgress());
        assertEquals(1800, eq.slider2.getProgress());
        assertTrue(eq.sw_equalizer.isChecked());
    }

    @Test
    public void presetsSaveUnderNewNamesUpdateAndDelete() {
        openEqualizer();
        runner.click(eq.sw_equalizer);
        runner.click(eq.img_save_preset);
        Dialog save = eq.dialog_save;
        // The name is typed with spaces and listed trimmed as Mine before Custom, which moves to
        // index 11; the new preset becomes the selection.
        newName(" Mine ");
        runner.click(save.findViewById(R.id.btn_save_preset));
        assertFalse(save.isShowing());
        assertEquals("Mine", eq.spiner.getItemAtPosition(10));
        assertEquals("Custom", eq.spiner.getItemAtPosition(11));
        assertEquals(10, eq.spiner.getSelectedItemPosition());

        // a name taken is refused: a saved one (spaces aside) when created, a built-in one on save,
        // and Custom stays
        runner.click(eq.img_save_preset);
        // "Mine " matches the saved Mine once spaces are trimmed, so create refuses it and the
        // saved list keeps one row.
        newName("Mine ");
        assertEquals(activity.getString(R.string.allenor_txt_new_preset_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedNames().getAdapter().getItemCount());
        // Rock passes create but is refused on save, leaving the dialog open; the database then
        // holds 12 names, as many as the spinner lists.
        newName("Rock");
        runner.click(eq.dialog_save.findViewById(R.id.btn_save_preset));
        assertEquals(activity.getString(R.string.allenor_txt_new_preset_duplicate), ShadowToast.getTextOfLatestToast());
        assertTrue(eq.dialog_save.isShowing());
        assertEquals(12, new EqualizerDao(new EqualizerSqliteHelper(activity)).getAllNamePreset().size());
        runner.click(eq.dialog_save.findViewById(R.id.btn_cancel_preset));

        // after a restart: Mine takes Rock's levels, then goes, the spinner staying on Rock
        controller.close();
        openEqualizer();
        assertEquals("Mine", eq.spiner.getItemAtPosition(10));
        eq.spiner.setSelection(9);
        runner.pump();
        runner.click(eq.img_save_preset);
        // Tapping Mine's row and saving writes Rock's current levels into Mine, so its stored
        // slider1 is 500, Rock's first band, and the spinner moves to Mine at index 10.
        runner.click(savedNames().findViewHolderForAdapterPosition(0).itemView);
        runner.click(eq.dialog_save.findViewById(R.id.btn_save_preset));
        CustomPreset mine = new EqualizerDao(new EqualizerSqliteHelper(activity)).getAllPreset().get(10);
        assertEquals(500, mine.slider1);
        assertEquals(10, eq.spiner.getSelectedItemPosition());

        eq.spiner.setSelection(9);
        runner.pump();
        runner.click(eq.img_save_preset);
        // Deleting Mine while Rock is chosen brings the count back to 11 and leaves Rock selected
        // at 9.
        deleteSaved(0);
        assertEquals(11, eq.spiner.getCount());
        assertEquals(9, eq.spiner.getSelectedItemPosition());
        // the deleted name is free again
        newName("Mine");
        runner.click(eq.dialog_save.findViewById(R.id.btn_save_preset));
        assertEquals(activity.getString(R.string.allenor_txt_save_preset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Mine", eq.spiner.getItemAtPosition(10));

        // the chosen preset, saved after Mine, stays chosen with its levels when Mine goes
        eq.spiner.setSelection(8);
        runner.pump();
        runner.click(eq.img_save_preset);
        newName("Hum");
        runner.click(eq.dialog_save.findViewById(R.id.btn_save_preset));
        runner.click(eq.img_save_preset);
        deleteSaved(0);
        assertEquals("Hum", eq.spiner.getSelectedItem());
        assertEquals(1400, eq.slider1.getProgress());
        assertEquals("-100 200 500 100 -200", bandLevels());
        // the chosen preset deleted: the row in its place, Custom, reaches the service
        deleteSaved(0);
        assertEquals("Custom", eq.spiner.getSelectedItem());
        assertEquals("0 0 0 0 0", bandLevels());
    }

    private void deleteSaved(int row) {
        // Taps the row's delete button, then confirms with the alert's positive button.
        runner.click(savedNames().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btnDelete));
        runner.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bassAnd3dKnobsSetTheStrengths() {
        open(new Intent().putExtra("TAB_POSITION", 2));
        FragmentBassBosster bass = (FragmentBassBosster) activity.adapterPagerControl.getItem(2);
        assertFalse(bass.bassSlider.isEnabled());
        runner.click(bass.sw_EnableBass);
        // One switch enables both the bass boost and the virtualizer.
        assertTrue(service.mBassBoost.getEnabled() && service.mVirtualizer.getEnabled());
        assertTrue(bass.bassSlider.isEnabled() && bass.virtualSlider.isEnabled());

        // Robolectric's effects report no strength support, which a device's bass boost has
        ReflectionHelpers.setField(service.mBassBoost, "mStrengthSupported", true);
        ReflectionHelpers.setField(service.mVirtualizer, "mStrengthSupported", true);
        // the top of the knob is 5 of 10, its right end 10
        drag(bass.bassSlider, 0.5f, 0.1f, 0.5f, 0.1f);
        drag(bass.virtualSlider, 0.9f, 0.5f, 0.9f, 0.5f);
        runner.pump();
        assertEquals(500, service.mBassBoost.getRoundedStrength());
        assertEquals(1000, service.mVirtualizer.getRoundedStrength());
        // style1 turns 90 degrees at step 5 and style2 turns 180 degrees at step 10, 18 degrees
        // per step.
        assertEquals(90f, bass.style1.getRotation(), 0f);

        // After reopening, both knobs are restored from the stored strengths, 5 and 10.
        controller.close();
        open(new Intent().putExtra("TAB_POSITION", 2));
        bass = (FragmentBassBosster) activity.adapterPagerControl.getItem(2);
        assertEquals(5, bass.bassSlider.getProgress());
        assertEquals(10, bass.virtualSlider.getProgress());
        assertEquals(180f, bass.style2.getRotation(), 0f);
    }
}
