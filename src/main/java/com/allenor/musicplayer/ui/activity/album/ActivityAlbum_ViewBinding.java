/*
 * Binds the album list, album count label, back button and empty-state label from source onto
 * ActivityAlbum's fields. It throws IllegalStateException on the first view that is missing or of
 * another type. No click listener is attached here, including on the back button.
 */
package com.allenor.musicplayer.ui.activity.album;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class ActivityAlbum_ViewBinding implements Unbinder {
  public ActivityAlbum_ViewBinding(ActivityAlbum target, View source) {
    target.rv_album = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
    target.tv_count_album = Utils.findRequiredViewAsType(source, R.id.tv_count_album, "field 'tv_count_album'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
