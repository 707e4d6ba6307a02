/*
 * Drives the bass-boost and 3D-effect screen, which has two rotary sliders, a knob image for each
 * and an on/off switch. Each user change is saved to shared preferences and is also sent to
 * MusicPlayerService as an intent, so the service and later screens read the same values. Slider
 * positions are stored times 100 (position 5 is saved as 500). On creation the view restores
 * positions, knob rotation and the switch from those preferences. Both listeners are attached
 * before the saved state is applied, so restoring values can pass through them, and their guards
 * compare with preferences to skip redundant writes.
 */
package com.allenor.musicplayer.ui.fragment.bassbosster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.allenor.musicplayer.widget.bassview.Croller;

import java.util.Objects;

public class FragmentBassBosster extends BaseFragment {

    /**
     * Bass strength dial; its progress value is multiplied by 100 before it is stored or sent.
     */
    @BindView(R.id.voAudioFxBass) public Croller bassSlider;
    @BindView(R.id.voAudioFxVir) public Croller virtualSlider;

    /**
     * Knob images are rotated 18 degrees per slider step to mirror each dial.
     */
    @BindView(R.id.style1) public ImageView style1;
    @BindView(R.id.style2) public ImageView style2;

    @BindView(R.id.sw_EnableBass) public Switch sw_EnableBass;
    @BindView(R.id.tv_title_effect) public TextView tv_title_effect;
    /**
     * Last progress each listener acted on; starting at 0 means a first report of 0 is ignored.
     */
    public int lastBass = 0;
    public int lastVirtuarl = 0;

    public PreferenceUtils preferenceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bassbosster, container, false);
        ButterKnife.bind(this, rootView);

        preferenceUtils = PreferenceUtils.getInstance(getContext());
        bassSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Rotation follows every report, even repeats: progress 5 gives 90 degrees.
                style1.setRotation(progress * 18);
                // Skips repeated reports of the same position, so the preference and service are
                // touched once per change.
                if (lastBass != progress) {
                    int sliderBass = progress * 100;
                    lastBass = progress;

                    // Integer division drops the last two digits. A stored 520 reads as 5, so
                    // progress 5 sends nothing, while progress 6 stores 600 and notifies the
                    // service.
                    if (preferenceUtils.getBBSlider() / 100 != progress) {
                        SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                        editor.putInt("com.allenor.musicplayer.BBSLIDER", sliderBass);
                        editor.apply();
                        // startService delivers the new strength to the service through the action
                        // and extra; requireNonNull fails fast if the fragment has no context.
                        Intent bBroadcastIntent = new Intent(getContext(), MusicPlayerService.class);
                        bBroadcastIntent.setAction("com.allenor.musicplayer.ACTION.STRENGTH_BASS");
                        bBroadcastIntent.putExtra("com.allenor.musicplayer.STRENGTH_BASSBOOSTER", sliderBass);
                        Objects.requireNonNull(getContext()).startService(bBroadcastIntent);
                    }
                }
            }
        });

        virtualSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                style2.setRotation(progress * 18);
                if (lastVirtuarl != progress) {
                    int valueTont = progress * 100;
                    lastVirtuarl = progress;

                    // Same guard as for bass, compared against lastVirtuarl, which was just set to
                    // progress.
                    if (preferenceUtils.getVirSlider() / 100 != lastVirtuarl) {
                        SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                        editor.putInt("com.allenor.musicplayer.VIRSLIDER", valueTont);
                        editor.apply();
                        Intent vBroadcastIntent = new Intent(getContext(), MusicPlayerService.class);
                        vBroadcastIntent.setAction("com.allenor.musicplayer.ACTION.STRENGTH_VITUARLIZER");
                        vBroadcastIntent.putExtra("com.allenor.musicplayer.STRENGTH_VTUARLIZER", valueTont);
                        Objects.requireNonNull(getContext()).startService(vBroadcastIntent);
                    }
                }
            }
        });

        tv_title_effect.setText(getString(R.string.allenor_txt_bass_boost) + " & " + getString(R.string.allenor_txt_effect_3d));

        // Writes and notifies the service only when the switch differs from the stored flag, but
        // enables or disables both dials on every change.
        sw_EnableBass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean statusBass = preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", false);
            if (statusBass != isChecked) {
                SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                editor.putBoolean("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", isChecked);
                editor.apply();

                Intent BassIntent = new Intent(getContext(), MusicPlayerService.class);
                BassIntent.setAction("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER");
                BassIntent.putExtra("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", isChecked);
                Objects.requireNonNull(getContext()).startService(BassIntent);
            }
            bassSlider.setEnabled(isChecked);
            virtualSlider.setEnabled(isChecked);
        });

        // Sliders are enabled here as well because setChecked below triggers the listener only
        // when the checked state actually changes.
        boolean bbStatus = preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", false);
        bassSlider.setEnabled(bbStatus);
        virtualSlider.setEnabled(bbStatus);

        //set state bassboster
        sw_EnableBass.setChecked(bbStatus);

        // Bass Boost
        double bass = (double) preferenceUtils.getBBSlider() / 100;
        // The double division and int cast truncate like integer division: 750 becomes 7.5, then
        // 7.
        bassSlider.setProgress((int) bass);

        double vir = (double) preferenceUtils.getVirSlider() / 100;
        virtualSlider.setProgress((int) vir);

        // Recomputes the knob angles directly, so they are right even if setProgress reports
        // nothing to the listeners.
        style1.setRotation((preferenceUtils.getBBSlider() / 100) * 18);
        style2.setRotation((preferenceUtils.getVirSlider() / 100) * 18);

        return rootView;
    }

    /**
     * The lifecycle overrides below only call the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
