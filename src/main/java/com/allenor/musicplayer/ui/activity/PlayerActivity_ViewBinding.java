/*
 * Binds the player screen's views to fields of the activity and attaches click handlers at
 * construction. Previous, next, play-pause, shuffle, loop, now playing, more and back all forward
 * the clicked view to the activity's onClickControl, so one method handles them. The favorite
 * button instead toggles the current song in the favorites stored through the DAOs, then asks the
 * player service to refresh its favorites. Required lookups fail at once on a missing id or a
 * wrong view type, and unbind leaves every field set.
 */
package com.allenor.musicplayer.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.widget.SwipeViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayerActivity_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  public PlayerActivity_ViewBinding(
          final PlayerActivity target,
          View source) {
    super();
    target.pagerControl = Utils.findRequiredViewAsType(source, R.id.pagerControl, "field 'pagerControl'", SwipeViewPager.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    View view;
    // Previous and next are checked for type but not kept as fields; only their click handlers are
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_priveBig, "field 'btn_priveBig' and method 'onClickControl'");
    Utils.castView(view, R.id.btn_priveBig, "field 'btn_priveBig'", ImageView.class);
    // ButterKnife's debouncing ignores further clicks on any debounced view until the main thread
    // has run the re-enable queued by this click.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // Passing the clicked view lets the single onClickControl method tell the buttons
            // apart.
            target.onClickControl(p0);
        }
    });

    view = Utils.findRequiredView(source, R.id.btn_NextBig, "field 'btn_NextBig' and method 'onClickControl'");
    Utils.castView(view, R.id.btn_NextBig, "field 'btn_NextBig'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_playPause, "field 'btn_playPause' and method 'onClickControl'");
    target.btn_playPause = Utils.castView(view, R.id.btn_playPause, "field 'btn_playPause'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
    target.btn_shuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
    target.btn_loop = Utils.castView(view, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });
    target.tv_timePlaying = Utils.findRequiredViewAsType(source, R.id.tv_timePlaying, "field 'tv_timePlaying'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_Playing, "field 'btn_now_Playing' and method 'onClickControl'");
    Utils.castView(view, R.id.btn_now_Playing, "field 'btn_now_Playing'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });

    target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
    target.seekBarSmall = Utils.findRequiredViewAsType(source, R.id.seekBarSmall, "field 'seekBarSmall'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClickControl'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickControl(p0);
        }
    });

    view = Utils.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite' and method 'onAddToFavorite'");
    target.btnFavorite = Utils.castView(view, R.id.btnFavorite, "field 'btnFavorite'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // Uses the bound service directly, so the service must be connected before this button
            // is pressed.
            MusicPlayerService musicPlayerService = target.musicPlayerService;
            // The favorite list is reloaded from the database on every click, so the check below
            // reflects stored state rather than an older copy.
            musicPlayerService.lstLoveSong = musicPlayerService.songListDao.getAllFavoriteSong();
            boolean isFavorite = false;
            // Linear search by song id. For example, stored ids 3 and 7 with current id 7 mark the
            // song as a favorite and lead to removal, while current id 5 leads to insertion.
            for (int i = 0; i < musicPlayerService.lstLoveSong.size(); i++) {
                if (musicPlayerService.lstLoveSong.get(i).id == musicPlayerService.getCurentSong().id) {
                    isFavorite = true;
                    break;
                }
            }
            if (!isFavorite) {
                // The icon is switched before the insert result is known, so it shows on even when
                // the insert returns -1L.
                target.btnFavorite.setImageResource(R.drawable.shape_favorite_on);
                // A result of -1L is reported as the song already existing; any other value counts
                // as added.
                if (target.songListDao.insertFavoriteSong(target.musicPlayerService.getCurentSong()) == -1L) {
                    AppUtils.warning(target, target.getString(R.string.allenor_txt_song_exist));
                } else {
                    AppUtils.success(target, target.getString(R.string.allenor_txt_add_to_love_song_done));
                }
            } else {
                target.btnFavorite.setImageResource(R.drawable.shape_favorite_off);
                // The success message follows the delete call whatever its outcome.
                target.songListDao.deleteFavoriteSong(target.musicPlayerService.getCurentSong());
                AppUtils.success(target, target.getString(R.string.allenor_txt_delete_love_song_done));
            }
            // Runs on both paths, so the service's own favorite data follows the change.
            target.musicPlayerService.refreshLoveSong();
        }
    });
    // The loading and buffer indicators and the sliding panel are bound last and have no click
    // handlers.
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
    target.bufferView = Utils.findRequiredViewAsType(source, R.id.bufferView, "field 'bufferView'", AVLoadingIndicatorView.class);
    target.mSliding = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSliding'", SlidingUpPanelLayout.class);
  }
}
