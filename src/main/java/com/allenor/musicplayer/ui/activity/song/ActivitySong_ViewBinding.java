/*
 * Binds ActivitySong's layout to its fields and sets up the play button. A click hands the whole
 * song list to the activity's music service, starting at index 0. It then stops the current song,
 * sends the service its offline-player action and opens PlayerActivity. With an empty list it only
 * shows the no-song error.
 */
package com.allenor.musicplayer.ui.activity.song;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.utils.AppUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitySong_ViewBinding implements Unbinder {
    public ActivitySong_ViewBinding(final ActivitySong target, View view) {
        target.rv_song = Utils.findRequiredViewAsType(view, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.tv_count_song_frgSong = Utils.findRequiredViewAsType(view, R.id.tv_count_song_frgSong, "field 'tv_count_song_frgSong'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.rvSearch = Utils.findRequiredViewAsType(view, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        target.btnDelete = Utils.findRequiredViewAsType(view, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
        // The play button gets a click listener but no field; its handler is written inline here
        // instead of calling a method on the activity.
        Utils.findRequiredView(view, R.id.img_play_song_frgSong, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // Only a non-empty lstMusic is handed over; with zero songs control falls through
                // to the error below.
                if (target.lstMusic.size() > 0) {
                    // Passing index 0 and then setting songPos to 0 puts the first song at the
                    // front; for example, with 12 songs the queue begins at song 0 of 12.
                    target.musicPlayerService.setListMusic(target.lstMusic, 0);
                    target.musicPlayerService.songPos = 0;
                    // The current song is stopped after the list and position are replaced and
                    // before the service intent is sent.
                    target.musicPlayerService.stopSong();
                    Intent intent = new Intent(target, MusicPlayerService.class);
                    // The action string tells MusicPlayerService which command this start request
                    // carries.
                    intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
                    target.startService(intent);
                    target.startActivity(new Intent(target, PlayerActivity.class));
                    // Returns so the error message below is shown only when there is nothing to
                    // play.
                    return;
                }
                // Shows the no-song text through AppUtils.error, with the activity as context.
                AppUtils.error(target, target.getString(R.string.allenor_txt_no_song_to_play));
            }
        });
    }

    @Override
    public void unbind() {
    }
}
