/*
 * Binds CategoryActivity's list, title, player widget, loading indicator, error panel and artist
 * image from source. Clicks on the plus, follow and refresh buttons go to target.onClick(View).
 * Every lookup is required: a missing id or wrong type throws IllegalStateException and stops
 * binding partway, leaving the later fields and listeners unset.
 */
package com.allenor.musicplayer.ui.activity.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public class CategoryActivity_ViewBinding implements Unbinder {
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // Required lookup only; the ad container is not kept on the target
    Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.imgArtist = Utils.findRequiredViewAsType(source, R.id.img_artist, "field 'imgArtist'", ImageView.class);
    // The plus, follow and refresh buttons are not stored on the target. The shared handler
    // receives the clicked view and has to distinguish them by its id.
    Utils.findRequiredView(source, R.id.btn_plus, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Utils.findRequiredView(source, R.id.btn_follow, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The debounce is shared by all these listeners, not kept per button. A tap on refresh in the
    // same frame as a tap on follow yields only the first onClick call.
    Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
  }
}
