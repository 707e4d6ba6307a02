/*
 * Binds the song-list screen's views to fields of the activity and wires its three buttons, all at
 * construction. Required lookups fail at once if the layout lacks an id or the view has another
 * type. Play all loads the activity's song list into the bound player service from the first track
 * and opens the player screen. The more button shows the sort popup, and the add button opens the
 * screen for adding songs to the current playlist. unbind does nothing, so the fields stay set.
 */
package com.allenor.musicplayer.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.addsong.AddSongFavoriteActivity;
import com.allenor.musicplayer.utils.AppUtils;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListSongActivity_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  public ListSongActivity_ViewBinding(
          final ListSongActivity target,
          View source) {
    super();
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_countSong = Utils.findRequiredViewAsType(source, R.id.tv_countSong, "field 'tv_countSong'", TextView.class);
    target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rvListSong, "field 'rvListSong'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnPlayAll, "field 'btnPlayAll' and method 'onListenAll'");
    Utils.castView(view, R.id.btnPlayAll, "field 'btnPlayAll'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // A null or empty list shows an error. A list with songs but no bound service does
            // nothing.
            if (target.lstAudio != null && target.lstAudio.size() > 0) {
                if (target.musicPlayerService != null) {
                    target.musicPlayerService.setListMusic(target.lstAudio, 0);
                    target.musicPlayerService.songPos = 0;
                    // Position 0 is given both to setListMusic and to songPos, and the current
                    // song is stopped before the service receives the offline-player action.
                    target.musicPlayerService.stopSong();
                    Intent intent = new Intent(target, MusicPlayerService.class);
                    intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
                    target.startService(intent);
                    Intent playerIntent = new Intent(target, PlayerActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the player screen start as a task of its own.
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    target.startActivity(playerIntent);
                }
            } else {
                AppUtils.error(target, target.getString(R.string.allenor_txt_no_song_to_play));
            }
        }
    });

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", CircleImageView.class);
    // Looked up only to check that the layout has it; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'OnClickSort'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // Nothing happens until the popup has been created.
            if (target.popup != null) {
                if (target.playlist != null) {
                    // Menu item 1 is hidden for these three built-in lists and when there is no
                    // playlist. For example, a playlist named MOST_PLAYED hides it, while one
                    // named Road Trip shows it.
                    if (target.playlist.name.equals("RECENTLY_ADDED") ||
                            target.playlist.name.equals("MOST_PLAYED") ||
                            target.playlist.name.equals("LAST_PLAYED")
                    ) {
                        target.popup.getMenu().getItem(1).setVisible(false);
                    } else
                        target.popup.getMenu().getItem(1).setVisible(true);
                } else {
                    target.popup.getMenu().getItem(1).setVisible(false);
                }

                target.popup.show();
            }
        }
    });

    view  = Utils.findRequiredView(source, R.id.btnAddSong, "field 'btnAddSong' and method 'onClickAddSong'");
    target.btnAddSong = Utils.castView(view, R.id.btnAddSong, "field 'btnAddSong'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            // The current playlist goes along as the FAVORITE_DATA extra.
            target.startActivity(new Intent(target, AddSongFavoriteActivity.class)
                    .putExtra("FAVORITE_DATA", target.playlist));
        }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // Checked for presence only and not assigned to a field.
    Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.loadingView  = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
  }
}
