/*
 * Shows a five-band equalizer screen: a switch, a spinner of presets read through EqualizerDao,
 * and five vertical sliders whose values reach MusicPlayerService as start-service intents. The
 * spinner position and the enabled flag live in preferenceUtils, and the last spinner entry is
 * treated as Custom. Any slider the user drags moves the selection to Custom, which is written to
 * the database on each drag step and again on pause and destroy. Slider progress is centred on
 * 1500, and convertProgress and convertCustomPreset translate between it and the signed strength
 * that presets store. A save dialog lists the saved presets after the ten built-in ones, lets the
 * user add or delete names, and stores the current slider values as a new or updated row, deleting
 * Custom first and re-adding it once the save succeeds.
 */
package com.allenor.musicplayer.ui.fragment.equalizer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.PresetNameAdapter;
import com.allenor.musicplayer.adapter.SpinnerAdapter;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.database.EqualizerDao;
import com.allenor.musicplayer.database.EqualizerSqliteHelper;
import com.allenor.musicplayer.model.CustomPreset;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.widget.VerticalSeekBar;

import java.util.ArrayList;

/**
 * All views are public fields bound by ButterKnife in onCreateView, so none of the methods below
 * can run before that binding.
 */
public class FragmentEqualizer extends BaseFragment {
    /**
     * Each sliderN is paired with tv_sliderN, which shows that slider's strength divided by 100
     * with a db suffix.
     */
    @BindView(R.id.slider1)
    public VerticalSeekBar slider1;
    @BindView(R.id.slider2)
    public VerticalSeekBar slider2;
    @BindView(R.id.slider3)
    public VerticalSeekBar slider3;
    @BindView(R.id.slider4)
    public VerticalSeekBar slider4;
    @BindView(R.id.slider5)
    public VerticalSeekBar slider5;
    @BindView(R.id.sw_equalizer)
    public Switch sw_equalizer;
    @BindView(R.id.spiner)
    public Spinner spiner;
    @BindView(R.id.img_save_preset)
    public ImageView img_save_preset;
    @BindView(R.id.tv_slider1)
    public TextView tv_slider1;
    @BindView(R.id.tv_slider2)
    public TextView tv_slider2;
    @BindView(R.id.tv_slider3)
    public TextView tv_slider3;
    @BindView(R.id.tv_slider4)
    public TextView tv_slider4;
    @BindView(R.id.tv_slider5)
    public TextView tv_slider5;
    /**
     * Preset names in spinner order, where index i names lstCustomPreset entry i and the last
     * entry is the one the code treats as Custom.
     */
    public ArrayList<String> lstSpinner;
    /**
     * Presets read from the database. The spinner position indexes this list directly.
     */
    public ArrayList<CustomPreset> lstCustomPreset;

    public EqualizerSqliteHelper sqliteHelper;
    public EqualizerDao equalizerDao;
    public SpinnerAdapter spinnerAdapter;
    /**
     * The preset the sliders edit. After a spinner selection it is the very list object at that
     * position, so slider edits also change that entry in memory.
     */
    public CustomPreset customPreset;
    /**
     * Kept as fields so that onDestroy can close them if they are still showing: dialog takes a
     * new name, and dialog_save holds the preset list.
     */
    public Dialog dialog, dialog_save;


    public FragmentEqualizer() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        ButterKnife.bind(this, view);
        customPreset = new CustomPreset();
        // Load presets from the database into the spinner
        sqliteHelper = new EqualizerSqliteHelper(getContext());
        equalizerDao = new EqualizerDao(sqliteHelper);
        // Names and presets are read in two separate calls and are then used index for index.
        lstSpinner = equalizerDao.getAllNamePreset();
        lstCustomPreset = equalizerDao.getAllPreset();
        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        // The stored position must still fit within lstCustomPreset, because the same value
        // indexes that list further down.
        spiner.setSelection(preferenceUtils.getSpinerPosition());
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The preset goes to the service only when the position changes. The spinner's
                // report of the restored selection, or a selection the code has already stored in
                // preferences, sends nothing.
                if (preferenceUtils.getSpinerPosition() != position) {
                    sendPreset(position);
                }
                preferenceUtils.setSpinnerPos(position);
                customPreset = lstCustomPreset.get(position);
                convertCustomPreset(slider1, lstCustomPreset.get(position).slider1);
                convertCustomPreset(slider2, lstCustomPreset.get(position).slider2);
                convertCustomPreset(slider3, lstCustomPreset.get(position).slider3);
                convertCustomPreset(slider4, lstCustomPreset.get(position).slider4);
                convertCustomPreset(slider5, lstCustomPreset.get(position).slider5);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set here as well, so customPreset matches the restored selection even before the spinner
        // reports it.
        customPreset = lstCustomPreset.get(preferenceUtils.getSpinerPosition());
        sw_equalizer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a real change is stored and sent to the service. The setChecked further down
            // restores the same value, so it passes through without an intent.
            if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", false) != isChecked) {
                SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                editor.putBoolean("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", isChecked);
                editor.apply();
                Intent intent = new Intent(getContext(), MusicPlayerService.class);
                intent.setAction("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER");
                intent.putExtra("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", isChecked);
                getContext().startService(intent);
            }
            // Runs on every change, so the controls follow the switch even when nothing is sent.
            enableSlider(isChecked);
        });
        //set listener cho 5 slider
        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 600 becomes -900 and is labelled -9db. Integer division
                // truncates, so -950 is also labelled -9db.
                int strengthEq = convertProgress(progress);
                tv_slider1.setText(strengthEq / 100 + "db");
                // Only drags are sent. Animated changes from convertCustomPreset arrive with
                // fromUser false.
                if (fromUser) {
                    sendStrengthEqualizer("com.allenor.musicplayer.ACTION.SLIDER1", strengthEq);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final value goes into customPreset when the finger lifts. It reaches the
                // database through sendStrengthEqualizer, or through updateCustomPreset on pause.
                int strengthEq = convertProgress(seekBar.getProgress());
                customPreset.slider1 = strengthEq;
            }
        });

        // Sliders two to five repeat slider1, each with its own label, its own action and its own
        // customPreset field.
        slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int strengthEq = convertProgress(progress);
                tv_slider2.setText(strengthEq / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.allenor.musicplayer.ACTION.SLIDER2", strengthEq);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int strengthEq = convertProgress(seekBar.getProgress());
                customPreset.slider2 = strengthEq;
            }
        });
        slider3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int strengthEq = convertProgress(progress);
                tv_slider3.setText(strengthEq / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.allenor.musicplayer.ACTION.SLIDER3", strengthEq);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int strengthEq = convertProgress(seekBar.getProgress());
                customPreset.slider3 = strengthEq;
            }
        });
        slider4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int strengthEq = convertProgress(progress);
                tv_slider4.setText(strengthEq / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.allenor.musicplayer.ACTION.SLIDER4", strengthEq);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int strengthEq = convertProgress(seekBar.getProgress());
                customPreset.slider4 = strengthEq;
            }
        });
        slider5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int strengthEq = convertProgress(progress);
                tv_slider5.setText(strengthEq / 100 + "db");
                if (fromUser) {
                    sendStrengthEqualizer("com.allenor.musicplayer.ACTION.SLIDER5", strengthEq);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int strengthEq = convertProgress(seekBar.getProgress());
                customPreset.slider5 = strengthEq;
            }
        });
        // setChecked calls the listener only when the state changes, so enableSlider is also
        // called directly, which covers a stored false on a switch that is already unchecked.
        sw_equalizer.setChecked(preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", false));
        enableSlider(preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", false));
        slider1.setThumbOffset(0);
        slider2.setThumbOffset(0);
        slider3.setThumbOffset(0);
        slider4.setThumbOffset(0);
        slider5.setThumbOffset(0);
        slider1.setPadding(0, 0, 0, 0);
        slider2.setPadding(0, 0, 0, 0);
        slider3.setPadding(0, 0, 0, 0);
        slider4.setPadding(0, 0, 0, 0);
        slider5.setPadding(0, 0, 0, 0);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Writes customPreset only when its name equals the Custom string resource, so leaving the
     * screen never overwrites a built-in or saved preset.
     */
    public final void updateCustomPreset() {
        if (customPreset.presetName.equals(getString(R.string.allenor_effect_custom))) {
            equalizerDao.updatePreset(customPreset);
        }
    }

    @Override
    public void onPause() {
        // Saving here keeps Custom's slider values when the user leaves the screen.
        updateCustomPreset();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        //this for write custom preset to db.
         updateCustomPreset();
        // Dialogs still showing are closed before the fragment is destroyed, so none of them
        // outlives it.
        if (dialog_save != null && dialog_save.isShowing())
            dialog_save.dismiss();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }



    /**
     * Called on each drag step of any slider. When a preset other than the last one, Custom, is
     * selected, the code first switches to Custom, so the intent and the database write carry
     * Custom and not a built-in or saved preset. With twelve entries, any selection other than 11
     * moves to 11.
     */
    public void sendStrengthEqualizer(String action, int strengthEq) {
        if (spiner.getSelectedItemPosition() != lstSpinner.size() - 1) {
            // Custom takes the sliders as they stand, so the selection below shows what the user
            // set rather than the values Custom had stored.
            customPreset = lstCustomPreset.get(lstSpinner.size() - 1);
            customPreset.slider1 = convertProgress(slider1.getProgress());
            customPreset.slider2 = convertProgress(slider2.getProgress());
            customPreset.slider3 = convertProgress(slider3.getProgress());
            customPreset.slider4 = convertProgress(slider4.getProgress());
            customPreset.slider5 = convertProgress(slider5.getProgress());
            spiner.setSelection(lstSpinner.size() - 1);
            preferenceUtils.setSpinnerPos(lstSpinner.size() - 1);
        }
        // The service receives the action naming the band, its strength and the whole Custom
        // preset. The same preset is then saved, so every drag step writes to the database.
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra("com.allenor.musicplayer.STRENGTH_EQUALIZER", strengthEq);
        intent.putExtra("com.allenor.musicplayer.PRESET_CUSTOM", customPreset);
        getContext().startService(intent);
        equalizerDao.updatePreset(customPreset);
    }

    /**
     * Maps slider progress to a signed strength around a midpoint of 1500: 1500 gives 0 and 600
     * gives -900. Values above 1500 are measured back from VerticalSeekBar.MAX_PROGRESS, so
     * MAX_PROGRESS itself gives 1500. A progress of exactly -1500 also gives 0.
     */
    public int convertProgress(int progress) {
        if (progress != -1500) {
            if (progress > 1500) {
                progress = 1500 - (VerticalSeekBar.MAX_PROGRESS - progress);
            } else if (progress < 1500) {
                progress = progress - 1500;
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }
        return progress;
    }

    /**
     * Moves a slider to a stored strength: -900 targets progress 600, 0 targets 1500, and any
     * other value targets 1500 plus the strength. The label changes at once, while the slider
     * animates from its current progress to the target over one second, slowing as it ends.
     */
    @SuppressLint("SetTextI18n")
    public final void convertCustomPreset(VerticalSeekBar slider, int strengthEq) {
        // A slider under the finger keeps the value it is dragged to.
        if (slider.dragging) {
            return;
        }
        int progress;
        if (strengthEq == 0) {
            progress = 1500;
        } else {
            progress = 1500 + strengthEq;
        }
        // The label is picked by identity. A slider that is none of the five still animates but
        // updates no label.
        if (slider == slider1) {
            tv_slider1.setText(strengthEq / 100 + "db");
        } else if (slider == slider2) {
            tv_slider2.setText(strengthEq / 100 + "db");
        } else if (slider == slider3) {
            tv_slider3.setText(strengthEq / 100 + "db");
        } else if (slider == slider4) {
            tv_slider4.setText(strengthEq / 100 + "db");
        } else if (slider == slider5) {
            tv_slider5.setText(strengthEq / 100 + "db");
        }
        // Animated progress changes reach onProgressChanged with fromUser false, so they refresh
        // the labels but send nothing to the service.
        ObjectAnimator animation = ObjectAnimator.ofInt(slider, "progress", slider.getProgress(), progress);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        slider.clearAnimation();
    }

    /**
     * Also locks the spinner and the save button, so with the equalizer off no preset can be
     * picked or saved.
     */
    public final void enableSlider(boolean isEnable) {
        slider1.setEnabled(isEnable);
        slider2.setEnabled(isEnable);
        slider3.setEnabled(isEnable);
        slider4.setEnabled(isEnable);
        slider5.setEnabled(isEnable);
        spiner.setEnabled(isEnable);
        img_save_preset.setEnabled(isEnable);
    }

    /**
     * Reloads the presets and rebuilds lstSpinner from their names, which keeps the two lists
     * index-aligned. lstSpinner stays the same object, while lstCustomPreset is replaced. A new
     * SpinnerAdapter is set, so callers select a position again afterwards.
     */
    public void getAllCustomPreset() {
        lstCustomPreset.clear();
        lstSpinner.clear();
        lstCustomPreset = equalizerDao.getAllPreset();
        for (int i = 0; i < lstCustomPreset.size(); i++) {
            lstSpinner.add(lstCustomPreset.get(i).presetName);
        }
        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the preset under the given name. It runs only after onSavePresetClicked has deleted
     * the Custom row.
     */
    public void addNewPreset(Dialog dialog_save, CustomPreset customPreset, String preset_name) {
        customPreset.presetName = preset_name;
        long index = equalizerDao.insertPreset(customPreset);
        // insertPreset returns -1 on failure, which is reported as a duplicate name; Custom, which
        // onSavePresetClicked removed before saving, goes back with the values the spinner shows.
        if (index == -1) {
            AppUtils.warning(getContext(), R.string.allenor_txt_new_preset_duplicate);
            equalizerDao.insertPreset(lstCustomPreset.get(lstSpinner.size() - 1));
        } else {
            dialog_save.dismiss();
            AppUtils.success(getContext(), R.string.allenor_txt_save_preset_success);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            // Selecting count minus two picks the entry just before the last one, Custom. For
            // twelve entries that is position 10.
            spiner.setSelection(spiner.getCount() - 2);
        }
    }

    /**
     * Renames the preset and stores it over its row. rowIndex is the spinner position to select
     * again on success.
     */
    public void updatePreset(Dialog dialog_save, CustomPreset customPreset, String preset_name, int rowIndex) {
        customPreset.presetName = preset_name;
        long check = equalizerDao.updatePreset(customPreset);
        // updatePreset returns the number of rows changed. On failure Custom, removed by
        // onSavePresetClicked, goes back as the spinner shows it.
        if (check < 1) {
            AppUtils.error(getContext(), R.string.allenor_txt_cant_update);
            equalizerDao.insertPreset(lstCustomPreset.get(lstSpinner.size() - 1));
        } else {
            dialog_save.dismiss();
            AppUtils.success(getContext(), R.string.allenor_txt_preset_update_successfully);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            spiner.setSelection(rowIndex);
        }
    }

    /**
     * Tells the service to switch to the preset at this position, sending both the index and the
     * preset object.
     */
    private void sendPreset(int position) {
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction("com.allenor.musicplayer.ACTION.CHANGEPRESET");
        intent.putExtra("com.allenor.musicplayer.NUMBER_PRESET", position);
        intent.putExtra("com.allenor.musicplayer.PRESET_CUSTOM", lstCustomPreset.get(position));
        getContext().startService(intent);
    }

    /**
     * Example: with twelve entries, rowIndex 5 selects 5 and rowIndex 12 selects 11. Either way,
     * the position chosen is stored in preferences.
     */
    public void selectSpinnerAfterSave(int rowIndex) {
        getAllCustomPreset();
        // A rowIndex still in range stays selected; past the last entry, the last entry is chosen.
        if (rowIndex <= spiner.getCount() - 1) {
            spiner.setSelection(rowIndex);
            preferenceUtils.setSpinnerPos(rowIndex);
        } else {
            spiner.setSelection(spiner.getCount() - 1);
            preferenceUtils.setSpinnerPos(spiner.getCount() - 1);
        }
    }

    /**
     * The save dialog: the saved presets (those after the ten built-in ones, less Custom) with
     * delete, a new name, and save or update of the slider values under the chosen name.
     */
    public void saveCustomPreset() {
        // Database names with the first ten, the built-in ones, cut away and then the entry named
        // Custom removed. A list of ten names or fewer ends up empty.
        ArrayList<String> lstSaved = equalizerDao.getAllNamePreset();
        lstSaved.subList(0, Math.min(10, lstSaved.size())).clear();
        lstSaved.remove("Custom");
        // lstSaved holds names stored in the database. lstCustom, which the list shows, also gains
        // names typed in this dialog, so a name in lstCustom but not in lstSaved is new.
        ArrayList<String> lstCustom = new ArrayList<>(lstSaved);
        // One-element arrays act as holders that the lambdas below can change: the chosen name,
        // and its index in lstCustom, which is -1 when there is none.
        String[] namePreset = {""};
        int[] rowIndex = {-1};
        // A snapshot of the slider values taken when the dialog opens. This copy, not
        // customPreset, is what gets saved.
        CustomPreset preset = new CustomPreset("", customPreset.slider1, customPreset.slider2,
                customPreset.slider3, customPreset.slider4, customPreset.slider5);
        dialog_save = new Dialog(getContext());
        dialog_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_save.setContentView(R.layout.dialog_save_preset);
        dialog_save.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rv_preset = dialog_save.findViewById(R.id.rv_preset);
        TextView tvEmpty = dialog_save.findViewById(R.id.tv_empty_preset);
        TextView btn_Save = dialog_save.findViewById(R.id.btn_save_preset);
        PresetNameAdapter adapter = new PresetNameAdapter(getContext(), equalizerDao, lstCustom,
                name -> onPresetNameSelected(namePreset, rowIndex, lstCustom, lstSaved, btn_Save, name),
                position -> {
                    // The deleted row's name is gone from the table, and the choice starts over.
                    // The chosen preset is selected again at its new row; if it was the one
                    // deleted, the row now in its place is chosen and sent to the service.
                    String chosen = lstSpinner.get(preferenceUtils.getSpinerPosition());
                    ArrayList<String> names = equalizerDao.getAllNamePreset();
                    // Names no longer stored drop out of lstSaved, so a deleted name no longer
                    // counts as saved.
                    lstSaved.retainAll(names);
                    namePreset[0] = "";
                    tvEmpty.setVisibility(lstCustom.isEmpty() ? View.VISIBLE : View.GONE);
                    int index = names.indexOf(chosen);
                    // When the deleted row was the one chosen, the old position is reused, and
                    // selectSpinnerAfterSave clamps it if it now lies past the end.
                    selectSpinnerAfterSave(index >= 0 ? index : preferenceUtils.getSpinerPosition());
                    if (index < 0) {
                        sendPreset(preferenceUtils.getSpinerPosition());
                    }
                });
        // No row is highlighted at first.
        adapter.rowIndex = -1;
        rv_preset.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_preset.setAdapter(adapter);
        tvEmpty.setVisibility(lstCustom.isEmpty() ? View.VISIBLE : View.GONE);
        dialog_save.findViewById(R.id.btn_new_preset).setOnClickListener(view ->
                showCreatePresetDialog(lstCustom, btn_Save, adapter, rv_preset, namePreset, tvEmpty, view));
        dialog_save.findViewById(R.id.btn_cancel_preset).setOnClickListener(this::dismissSaveDialog);
        btn_Save.setOnClickListener(view -> onSavePresetClicked(namePreset, lstCustom, lstSaved, preset, rowIndex, view));
        dialog_save.show();
    }

    /**
     * Closes only the list dialog. Nothing chosen or typed in it is saved.
     */
    void dismissSaveDialog(View view) {
        dialog_save.dismiss();
    }

    /**
     * Records the tapped name, trimmed, and its index in lstName, which is -1 if the name is
     * absent. The button reads update for a name already stored and save for a name only typed in
     * this dialog.
     */
    void onPresetNameSelected(String[] namePreset, int[] rowIndex, ArrayList<String> lstName,
            ArrayList<String> lstSaved, TextView btn_Save, String presetName) {
        namePreset[0] = presetName.trim();
        rowIndex[0] = lstName.indexOf(namePreset[0]);
        btn_Save.setText(getString(lstSaved.contains(presetName.trim())
                ? R.string.allenor_txt_update_preset : R.string.allenor_txt_save));
    }

    /**
     * Opens a non-cancelable input dialog. Back presses and outside taps don't close it, so only
     * its two click handlers do.
     */
    void showCreatePresetDialog(ArrayList<String> lstCustom, TextView btn_Save, PresetNameAdapter adapter,
            RecyclerView rv_preset, String[] namePreset, TextView tvEmpty, View view) {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_editext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Clears the blur-behind flag from the window attributes and leaves the other flags as
        // they are.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(attributes);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edtPresetName = dialog.findViewById(2131362046);
        edtPresetName.requestFocus();
        edtPresetName.setHint(getString(R.string.allenor_txt_please_enter_preset));
        dialog.findViewById(2131364171).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank names are rejected after trimming, and the trimmed name is the one checked
                // and stored.
                if (edtPresetName.getText().toString().trim().isEmpty()) {
                    AppUtils.warning(getContext(), getString(R.string.allenor_txt_please_enter_preset));
                } else {
                    String presetName = edtPresetName.getText().toString().trim();
                    // The duplicate check covers only names in this list. A name taken by a
                    // built-in preset is caught when saving.
                    if (lstCustom.contains(presetName)) {
                        AppUtils.warning(getContext(), getString(R.string.allenor_txt_new_preset_duplicate));
                    } else {
                        btn_Save.setText(getString(R.string.allenor_txt_save));
                        lstCustom.add(presetName);
                        // Highlight the newly added name in the list
                        int position = lstCustom.size() - 1;
                        // The row highlighted before is refreshed before rowIndex moves, so the
                        // old highlight is redrawn off and the new one on.
                        adapter.notifyItemChanged(adapter.rowIndex);
                        adapter.rowIndex = position;
                        adapter.notifyItemChanged(position);
                        rv_preset.scrollToPosition(lstCustom.size() - 1);
                        namePreset[0] = presetName.trim();
                        tvEmpty.setVisibility(View.GONE);
                        AppUtils.success(getContext(), getString(R.string.allenor_txt_create_preset_name_done));
                    }
                    // Reached for a duplicate as well as for a new name, so the dialog closes in
                    // both cases. Only a blank name leaves it open.
                    hideKeyboard(edtPresetName);
                    dialog.dismiss();
                }
            }
        });
        // Closes the dialog without adding a name.
        dialog.findViewById(2131364167).setOnClickListener(v -> {
            hideKeyboard(edtPresetName);
            dialog.dismiss();
        });
        // Asks for the keyboard to show with the dialog, to match the focus already requested on
        // the field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Chooses between update and insert for the chosen name. Example: the third saved name has
     * rowIndex 2 and is selected again at spinner row 12, after the ten built-in entries. With an
     * empty list, the dialog just closes.
     */
    void onSavePresetClicked(String[] namePreset, ArrayList<String> lstCustom, ArrayList<String> lstSaved,
            CustomPreset preset, int[] rowIndex, View view) {
        if (namePreset[0].equals("")) {
            AppUtils.warning(getContext(), R.string.allenor_txt_select_preset_to_save);
        } else if (lstCustom.size() > 0) {
            if (lstSaved.contains(namePreset[0])) {
                // Custom is deleted first so that updatePreset or addNewPreset can re-add it after
                // the change. Both of them also put it back on failure.
                equalizerDao.deleteCustomPreset();
                updatePreset(dialog_save, preset, namePreset[0], rowIndex[0] + 10);
            } else if (equalizerDao.getAllNamePreset().contains(namePreset[0])) {
                // A new name taken by a built-in preset is refused before Custom is touched.
                AppUtils.warning(getContext(), R.string.allenor_txt_new_preset_duplicate);
            } else {
                equalizerDao.deleteCustomPreset();
                addNewPreset(dialog_save, preset, namePreset[0]);
            }
        } else {
            dialog_save.dismiss();
        }
    }

}
