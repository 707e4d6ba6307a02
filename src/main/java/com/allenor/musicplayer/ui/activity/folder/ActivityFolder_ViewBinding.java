package com.allenor.musicplayer.ui.activity.folder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

/**
 * Binds the folder list screen. All three views are required, so a missing id throws while
 * binding.
 */
public class ActivityFolder_ViewBinding implements Unbinder {
  public ActivityFolder_ViewBinding(ActivityFolder target, View source) {
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    // The toolbar id is toolBar, with a capital B, the same as on the artist screen.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
