/*
 * Binds the artist recycler view onto ArtistBillboardActivity and makes taps on the back button
 * call the no-argument onClick().
 */
package com.allenor.musicplayer.ui.activity.artistbillboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class ArtistBillboardActivity_ViewBinding implements Unbinder {
  public ArtistBillboardActivity_ViewBinding(final ArtistBillboardActivity target, View source) {
    target.rvArtist = Utils.findRequiredViewAsType(source, 2131363969, "field 'rvArtist'", RecyclerView.class);
    // The back button is looked up only to attach a listener and is not stored. Because onClick
    // takes no view, it cannot serve any other clickable source.
    Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

  }

  @Override
  public void unbind() {
  }
}
