/*
 * Drives PlayerActivity in Robolectric against the live MusicPlayerService that PlayerScreenBase
 * prepares, checking that each screen control changes the service's state or stored preferences
 * and that the views follow. Each test calls open, then clicks, drags or posts sticky EventBus
 * events, and pumps the runner so posted work reaches the views before asserting. settle advances
 * the sliding panel between clicks because no frames are drawn. The online test also starts
 * StandInServer and runs a SearchUtils search to get an AudioExtract before passing it to the
 * service.
 */
package com.allenor.musicplayer.ui.activity;

import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.bus.ChangePage;
import com.allenor.musicplayer.bus.StopService;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.net.SearchUtils;
import com.allenor.musicplayer.net.listener.OnSearchResult;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.Screens;
import com.allenor.musicplayer.ui.activity.main.MainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.Page;

/**
 * PlayerActivity's controls, seek bar, now-playing panel, pages and player page (PlayerScreenBase:
 * the real service with a paused two-song WAV queue).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends PlayerScreenBase {
    /** Robolectric draws no frames: the sliding panel is moved on as frames would move it. */
    private void settle() {
        // Forty rounds of 20 ms give about 800 ms of main-looper time, with one computeScroll per
        // round so the panel's scroller moves on step by step until it reaches the asserted
        // EXPANDED or COLLAPSED state.
        for (int i = 0; i < 40; i++) {
            activity.mSliding.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void controlsChangeServiceAndIcons() {
        // An empty intent opens the screen on the service's current song, the first entry of the
        // paused queue.
        open(new Intent());
        assertEquals("First", text(R.id.tv_name));
        assertEquals("Artist 1", text(R.id.tv_artist));
        assertTrue(activity.findViewById(R.id.cardThumb).isShown());
        // The duration label is only filled once the player has prepared the WAV, so it is polled
        // for up to five seconds; 05:00 matches the 300-second files the base class writes.
        assertTrue(waitFor(() -> text(R.id.tv_duration).equals("05:00"), 5000));
        // The queue starts paused, so the button shows the play icon until the first click.
        assertEquals(R.drawable.frm_ic_play_small, icon(R.id.btn_playPause));
        click(R.id.btn_playPause);
        assertTrue(service.mExoPlayer.getPlayWhenReady());
        assertEquals(R.drawable.frm_ic_pause_small, icon(R.id.btn_playPause));

        // Next and previous move the service's songPos from 0 to 1 and back, and the title label
        // follows each move.
        click(R.id.btn_NextBig);
        assertEquals(1, service.songPos);
        assertEquals("Second", text(R.id.tv_name));
        click(R.id.btn_priveBig);
        assertEquals(0, service.songPos);

        click(R.id.btn_playPause);
        assertFalse(service.mExoPlayer.getPlayWhenReady());
        assertEquals(R.drawable.frm_ic_play_small, icon(R.id.btn_playPause));

        // Shuffle is written to the service's shared preferences under its key, and the button
        // switches to the on shape.
        click(R.id.btn_shuffle);
        assertTrue(service.preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false));
        assertEquals(R.drawable.shape_ic_shuffle_on, icon(R.id.btn_shuffle));
        // loop one (1) -> off (0) -> all (999) -> one
        int[] modes = {0, 999, 1};
        // Setup stores 1, so three clicks return to the starting mode, and icons[i] is the icon
        // expected after the i-th click.
        int[] icons = {R.drawable.shape_ic_loop, R.drawable.shape_ic_loop_all, R.drawable.shape_ic_loop_one};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.btn_loop);
            assertEquals(modes[i], service.preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", -1));
            assertEquals(icons[i], icon(R.id.btn_loop));
        }

        // back first folds the open panel, then leaves; MainActivity opens only after a notification
        click(R.id.btn_now_Playing);
        settle();
        assertEquals(PanelState.EXPANDED, activity.mSliding.getPanelState());
        // With the panel open, the first back only folds it, so the activity is not finishing yet.
        click(R.id.btnBack);
        settle();
        assertEquals(PanelState.COLLAPSED, activity.mSliding.getPanelState());
        assertFalse(activity.isFinishing());
        // not pumped: AppRunner would open what the screen starts
        activity.findViewById(R.id.btnBack).performClick();
        // Without the notify extra, back finishes the screen and starts no other activity.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The notify extra marks a screen opened from the notification; its back starts
        // MainActivity.
        open(new Intent().putExtra("notify", "notify"));
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        open(new Intent());
        // A sticky StopService(true) closes the screen once pump delivers it on the main looper.
        EventBus.getDefault().postSticky(new StopService(true));
        runner.pump();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekResumesAndQueueTapPlaysTheRow() {
        open(new Intent());
        // The seek bar's max is the song length in ms, 300000 for the 300-second WAV, and it is
        // only set once the player knows the length.
        assertTrue(waitFor(() -> activity.seekBarSmall.getMax() == 300000, 5000));
        // seeking while paused plays on from there
        drag(activity.seekBarSmall, 0.2f, 0.5f, 0.6f, 0.5f);
        // Dragging from 20% to 60% of the bar's width leaves progress near 60% of 300000, well
        // above 100000. The service's position equals the progress exactly, and playWhenReady
        // turns on.
        int progress = activity.seekBarSmall.getProgress();
        assertTrue(progress > 100000);
        assertEquals(progress, service.mExoPlayer.getCurrentPosition());
        assertTrue(service.mExoPlayer.getPlayWhenReady());
        // Lets the service's updates reach the screen before the queue is checked.
        runner.pump();

        // the queue marks the song playing; a tap plays its row and folds the panel
        assertEquals(2, activity.adapter.getItemCount());
        // playingPosition follows the service's songPos, 0 after setup.
        assertEquals(0, activity.adapter.playingPosition);
        click(R.id.btn_now_Playing);
        settle();
        // The panel is expanded and settled first so the RecyclerView has laid out its rows before
        // the holder for row 1 is looked up.
        runner.click(activity.rv_nowPlaying.findViewHolderForAdapterPosition(1).itemView);
        settle();
        assertEquals(1, service.songPos);
        assertEquals("Second", text(R.id.tv_name));
        assertEquals(1, activity.adapter.playingPosition);
        assertEquals(PanelState.COLLAPSED, activity.mSliding.getPanelState());
    }

    @Test
    public void onlineShowsLoadingThenNextSongAndQueue() throws Exception {
        // StandInServer is given the test folder and started before the search runs.
        StandInServer.setMusicFolder(folder.getRoot());
        StandInServer.start();
        // The callback can fire after search returns, so the results are kept in an
        // AtomicReference that waitFor polls for up to ten seconds.
        AtomicReference<ArrayList<AudioExtract>> found = new AtomicReference<>();
        // the track as a search finds it
        new SearchUtils(runner.app, new OnSearchResult() {
            public void onSearchSuccessful(ArrayList<AudioExtract> results, Page nextPage) {
                found.set(results);
            }

            // A failure leaves found null, so the wait below fails the test after ten seconds.
            public void onSearchFailed(String error) {
            }
        }, null).search(runner.app, "first");
        assertTrue(waitFor(() -> found.get() != null, 10000));
        open(new Intent());

        // handed straight to the service, so the answer can't arrive before the loading is seen
        service.onStartCommand(new Intent(runner.app, MusicPlayerService.class)
                .setAction("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER")
                .putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", found.get().get(0)), 0, 1);
        // Checked right after the command and before any pump, so the loading view is seen while
        // the service is still fetching; it is checked through both the field and the loadingView
        // id.
        assertTrue(activity.viewLoading.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        // listOnLine fills once the service has the related tracks; pumping then hides the loading
        // view and shows the title.
        assertTrue(waitFor(() -> !service.listOnLine.isEmpty(), 10000));
        runner.pump();
        assertFalse(activity.viewLoading.isShown());
        assertEquals("first", text(R.id.tv_name));
        TextView next = activity.findViewById(R.id.tv_nextSong);
        // The label is the play-next string, a colon and the first related title, here "second".
        assertEquals(activity.getString(R.string.allenor_txt_play_next) + ": second", next.getText().toString());

        // the queue lists the related tracks; a tap sends the AudioExtract of its row
        String related = service.listOnLine.get(0).urlVideo;
        assertEquals("second", Screens.text(activity.rv_nowPlaying.findViewHolderForAdapterPosition(0).itemView, R.id.tv_song_title));
        runner.click(activity.rv_nowPlaying.findViewHolderForAdapterPosition(0).itemView);
        // After the tap, the service's current online track has the tapped row's URL.
        assertEquals(related, service.mCurrentOnline.urlVideo);
        // The new track's related list is awaited again before its first entry is read for the
        // play-next tap.
        assertTrue(waitFor(() -> !service.listOnLine.isEmpty(), 10000));
        // "play next" moves on to the first related track
        related = service.listOnLine.get(0).urlVideo;
        runner.click(next);
        assertEquals(related, service.mCurrentOnline.urlVideo);
        // the service lets the label go with the screen
        controller.close();
        // Closing the activity clears the service's reference to the next-song TextView.
        assertNull(service.tvNextSong);
    }

    @Test
    public void tabPositionOpensBassPageAndTooltipShowsOnce() {
        // TAB_POSITION 2 opens the bass page, and this first visit also shows one tooltip dialog.
        open(new Intent().putExtra("TAB_POSITION", 2));
        assertEquals(2, activity.pagerControl.getCurrentItem());
        assertTrue(activity.navigation.getMenu().getItem(2).isChecked());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        runner.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_got_it));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Moving to the albums item (page 1) shows no new dialog, so the shown count stays at 1.
        click(R.id.item_albums);
        assertEquals(1, activity.pagerControl.getCurrentItem());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(R.id.item_songs);
        assertEquals(0, activity.pagerControl.getCurrentItem());

        // the player page's lyrics button and ChangePage turn the inner pager
        ViewPager home = activity.findViewById(R.id.viewPagerHome);
        // The lyrics button moves the inner pager to page 1, and ChangePage events move it to the
        // page they carry once pumped.
        click(R.id.btn_show_lyric);
        assertEquals(1, home.getCurrentItem());
        EventBus.getDefault().postSticky(new ChangePage(0));
        runner.pump();
        assertEquals(0, home.getCurrentItem());
        EventBus.getDefault().postSticky(new ChangePage(1));
        runner.pump();
        assertEquals(1, home.getCurrentItem());
    }
}
