/*
 * Assigns LibaryFragment's three view fields from the inflated layout by id when ButterKnife.bind
 * runs.
 */
package com.allenor.musicplayer.ui.fragment.libary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class LibaryFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup throws, naming the field, if the id is missing or holds a different view type.
   */
  public LibaryFragment_ViewBinding(LibaryFragment target, View source) {
    target.rv_musicLocal = Utils.findRequiredViewAsType(source, R.id.rv_libary, "field 'rv_musicLocal'", RecyclerView.class);
    target.empy_view = Utils.findRequiredViewAsType(source, R.id.empy_view, "field 'empy_view'", LinearLayout.class);
    target.tv_countsong = Utils.findRequiredViewAsType(source, R.id.tv_countsong, "field 'tv_countsong'", TextView.class);
  }

  /**
   * Does nothing, so the fields stay set.
   */
  @Override
  public void unbind() {

  }
}
