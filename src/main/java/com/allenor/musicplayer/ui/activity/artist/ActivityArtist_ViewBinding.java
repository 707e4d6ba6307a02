/*
 * Binds ActivityArtist's artist list, count label, toolbar and empty-state label from source. Each
 * findRequiredViewAsType both finds the id and checks the type, and on failure throws
 * IllegalStateException with the quoted field description.
 */
package com.allenor.musicplayer.ui.activity.artist;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class ActivityArtist_ViewBinding implements Unbinder {
  public ActivityArtist_ViewBinding(ActivityArtist target, View source) {
    target.rv_artist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'rv_artist'", RecyclerView.class);
    target.tv_count_artist = Utils.findRequiredViewAsType(source, R.id.tv_count_artist, "field 'tv_count_artist'", TextView.class);
    // The toolbar is found under the id toolBar, spelled with a capital B, and must be the
    // androidx appcompat Toolbar class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
