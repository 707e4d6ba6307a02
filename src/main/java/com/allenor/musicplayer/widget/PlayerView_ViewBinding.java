/*
 * ButterKnife binding for PlayerView that looks up each required view by id in the inflated
 * source. It assigns btnPlay, tvTitle, tvArtist and imgThumb to the target. Clicks on btnPlay,
 * btnNext, btnPrive and view_player all go to target.onClick through debouncing listeners.
 */
package com.allenor.musicplayer.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerView_ViewBinding implements Unbinder {
  public PlayerView_ViewBinding(final PlayerView target, View source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description appears in
    // that error.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    // DebouncingOnClickListener drops a click that comes right after an accepted one, so a rapid
    // double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    // PlayerView has no btnNext field, so this cast only checks the view's type and discards the
    // result.
    Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrive, "field 'btnPrive' and method 'onClick'");
    Utils.castView(view, R.id.btnPrive, "field 'btnPrive'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", CircleImageView.class);
    // The whole bar is bound as a LinearLayout, so a tap anywhere outside the buttons reaches
    // onClick as view_player.
    view = Utils.findRequiredView(source, R.id.view_player, "field 'viewPlayer' and method 'onClick'");
    Utils.castView(view, R.id.view_player, "field 'viewPlayer'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind releases nothing; the fields and click listeners stay attached.
   */
  @Override
  public void unbind() {
  }
}
