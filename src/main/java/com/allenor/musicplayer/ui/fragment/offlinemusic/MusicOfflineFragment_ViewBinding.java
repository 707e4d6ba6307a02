/*
 * Binds MusicOfflineFragment's RecyclerView by id when ButterKnife.bind runs, failing if the
 * layout lacks it; unbind clears nothing.
 */
package com.allenor.musicplayer.ui.fragment.offlinemusic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class MusicOfflineFragment_ViewBinding implements Unbinder {
  public MusicOfflineFragment_ViewBinding(MusicOfflineFragment target, View source) {
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rvLocal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
