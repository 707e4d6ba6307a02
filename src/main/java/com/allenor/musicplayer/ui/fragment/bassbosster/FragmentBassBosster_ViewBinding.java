/*
 * Connects FragmentBassBosster's view fields to the inflated layout. The constructor looks up each
 * id under source, checks it against the field's type and assigns it to target, so all six fields
 * are set before the fragment wires its listeners. A missing id or wrong type makes Butter Knife
 * throw, with the quoted field name in the message.
 */
package com.allenor.musicplayer.ui.fragment.bassbosster;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.bassview.Croller;

public class FragmentBassBosster_ViewBinding implements Unbinder {
  public FragmentBassBosster_ViewBinding(FragmentBassBosster target, View source) {
    target.bassSlider = Utils.findRequiredViewAsType(source, R.id.voAudioFxBass, "field 'bassSlider'", Croller.class);
    target.virtualSlider = Utils.findRequiredViewAsType(source, R.id.voAudioFxVir, "field 'virtualSlider'", Croller.class);
    target.style1 = Utils.findRequiredViewAsType(source, R.id.style1, "field 'style1'", ImageView.class);
    target.style2 = Utils.findRequiredViewAsType(source, R.id.style2, "field 'style2'", ImageView.class);
    target.sw_EnableBass = Utils.findRequiredViewAsType(source, R.id.sw_EnableBass, "field 'sw_EnableBass'", Switch.class);
    target.tv_title_effect = Utils.findRequiredViewAsType(source, R.id.tv_title_effect, "field 'tv_title_effect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
