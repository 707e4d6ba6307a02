/*
 * Binds FragmentPlayer's four views by id when ButterKnife.bind runs, failing if any is missing
 * from the layout. It also makes tv_nextSong a debounced button that sends a skip action to
 * MusicPlayerService and shows the loading animation.
 */
package com.allenor.musicplayer.ui.fragment.lyric_player.player;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.allenor.musicplayer.R;
import com.allenor.musicplayer.service.MusicPlayerService;

public class FragmentPlayer_ViewBinding implements Unbinder {
  public FragmentPlayer_ViewBinding(FragmentPlayer target, View source) {
    View view;
    target.tv_nextSong = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_nextSong, "field 'tv_nextSong' and method 'next'"), R.id.tv_nextSong, "field 'tv_nextSong'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // startService delivers the action to the service's start handling; the loading animation
        // below starts at once, without waiting for the service.
        target.getContext().startService(new Intent(target.getContext(), MusicPlayerService.class).setAction("com.allenor.musicplayer.action.next_nolimited"));
        target.showLoadingView();
      }
    });
    target.imgBigAvt = Utils.findRequiredViewAsType(source, R.id.imgBigAvt, "field 'imgBigAvt'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LottieAnimationView.class);
    target.cardThumb = Utils.findRequiredViewAsType(source, R.id.cardThumb, "field 'cardThumb'", CardView.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view fields and tv_nextSong keeps its
   * listener.
   */
  @Override
  public void unbind() {
  }
}
