/*
 * Connects FragmentEqualizer's five band sliders, their five labels, the enable switch, the preset
 * spinner and the save-preset image to the inflated layout. Each lookup checks the view's id and
 * type and throws with the quoted description if either check fails. The save-preset image is the
 * only view given a listener here, and its clicks call the fragment's saveCustomPreset.
 */
package com.allenor.musicplayer.ui.fragment.equalizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.VerticalSeekBar;

public class FragmentEqualizer_ViewBinding implements Unbinder {
  public FragmentEqualizer_ViewBinding(FragmentEqualizer target, View source) {
    target.slider1 = Utils.findRequiredViewAsType(source, R.id.slider1, "field 'slider1'", VerticalSeekBar.class);
    target.slider2 = Utils.findRequiredViewAsType(source, R.id.slider2, "field 'slider2'", VerticalSeekBar.class);
    target.slider3 = Utils.findRequiredViewAsType(source, R.id.slider3, "field 'slider3'", VerticalSeekBar.class);
    target.slider4 = Utils.findRequiredViewAsType(source, R.id.slider4, "field 'slider4'", VerticalSeekBar.class);
    target.slider5 = Utils.findRequiredViewAsType(source, R.id.slider5, "field 'slider5'", VerticalSeekBar.class);
    // Looked up as a plain View first so the same instance can both be cast into the field and
    // receive the click listener; the description names the field and the method because both
    // depend on this view.
    View view = Utils.findRequiredView(source, R.id.img_save_preset, "field 'img_save_preset' and method 'saveCustomPreset'");
    target.img_save_preset = Utils.castView(view, R.id.img_save_preset, "field 'img_save_preset'", ImageView.class);
    // Butter Knife's debouncing listener drops clicks that arrive before its posted reset runs on
    // the main thread, so a fast double tap calls saveCustomPreset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveCustomPreset();
      }
    });
    target.sw_equalizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'sw_equalizer'", Switch.class);
    target.tv_slider1 = Utils.findRequiredViewAsType(source, R.id.tv_slider1, "field 'tv_slider1'", TextView.class);
    target.tv_slider2 = Utils.findRequiredViewAsType(source, R.id.tv_slider2, "field 'tv_slider2'", TextView.class);
    target.tv_slider3 = Utils.findRequiredViewAsType(source, R.id.tv_slider3, "field 'tv_slider3'", TextView.class);
    target.tv_slider4 = Utils.findRequiredViewAsType(source, R.id.tv_slider4, "field 'tv_slider4'", TextView.class);
    target.tv_slider5 = Utils.findRequiredViewAsType(source, R.id.tv_slider5, "field 'tv_slider5'", TextView.class);
    target.spiner = Utils.findRequiredViewAsType(source, R.id.spiner, "field 'spiner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
