/*
 * Launches MainActivity in Robolectric through AppRunner, with two 20-second WAVs in a temporary
 * music folder that StandInServer is given, and checks the bottom bar and pager, drawer and
 * toolbar entries, back and rating, the mini player and the sleep timer. Most tests start the
 * screen through open, which sets show_ads. The banner-timer test opens a controller instead so it
 * can close the screen. Helpers idle the main looper after clicks, let the drawer finish sliding,
 * hold the player so a started song stays at its start, and turn the timer dialog's wheels.
 * nextStarted returns null when the screen started nothing.
 */
package com.allenor.musicplayer.ui.activity.main;

import static com.allenor.musicplayer.testing.Screens.nextStarted;
import static com.allenor.musicplayer.testing.TestMedia.song;
import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static com.allenor.musicplayer.testing.TestMedia.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.ui.activity.search.SearchActivity;
import com.allenor.musicplayer.ui.dialog.timer.TimePickerView;
import com.allenor.musicplayer.ui.fragment.home.HomeFragment;
import com.allenor.musicplayer.ui.fragment.libary.LibaryFragment;
import com.allenor.musicplayer.ui.fragment.offlinemusic.MusicOfflineFragment;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.allenor.musicplayer.utils.RatePreferenceUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as the splash opens it: pages, drawer and toolbar, back, mini player, sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppRunner runner;
    private MainActivity main;
    private final ArrayList<Song> songs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File music = temp.newFolder("music");
        songs.add(song(1, "One", wav(music, "Alice - One.wav", 20)));
        songs.add(song(2, "Two", wav(music, "Bob - Two.wav", 20)));
        // StandInServer is given the same folder and started before the AppRunner is built.
        StandInServer.setMusicFolder(music);
        StandInServer.start();
        runner = new AppRunner(music, true);
    }

    @After
    public void tearDown() {
        runner.close();
    }

    private MainActivity open() {
        // The launched screen is also kept in main, so the helpers act on the latest launch.
        main = runner.launch(MainActivity.class, new Intent(runner.app, MainActivity.class).putExtra("show_ads", true));
        return main;
    }

    private void click(int id) {
        // Idles the main looper after the click so work it posts has run before the assertions.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A song started on the held player: it stays at its start. */
    private void play() {
        // The player is held before the queue is set, so playOffline leaves the song at its start.
        runner.holdPlayer();
        runner.service.setListMusic(songs, 0);
        runner.service.playOffline();
    }

    /** Lets the drawer slide to its end, as the screen's frames would. */
    private void slide() {
        // A second of looper time lets the drawer animate, computeScroll applies the final scroll,
        // and a further idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object page() {
        // The fragment the adapter gives for the pager's current page.
        return main.mainPagerAdapter.getItem(main.pagerHome.getCurrentItem());
    }

    @Test
    public void bottomBarAndPagerKeepInStep() {
        open();
        assertTrue(page() instanceof HomeFragment);
        // Selecting a bottom-bar item turns the pager: nav_offline to MusicOfflineFragment and
        // nav_playing to LibaryFragment.
        main.navigation.setSelectedItemId(R.id.nav_offline);
        assertTrue(page() instanceof MusicOfflineFragment);
        main.navigation.setSelectedItemId(R.id.nav_playing);
        assertTrue(page() instanceof LibaryFragment);
        // a swipe back to the first page checks its item
        main.pagerHome.setCurrentItem(0);
        assertTrue(main.navigation.getMenu().findItem(R.id.nav_advice).isChecked());
    }

    private static long bannerTimers() {
        // Counts live threads named "Timer-", the default name of a java.util.Timer thread, so a
        // Timer the home banner starts adds one.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void homeBannerTimerEndsWithTheScreen() {
        long timers = bannerTimers();
        // Opened without show_ads through a controller, so the test can close it.
        ActivityController<MainActivity> controller = runner.open(MainActivity.class, new Intent(runner.app, MainActivity.class));
        assertEquals(timers + 1, bannerTimers());
        controller.close();
        // The timer thread can end after close returns, so the count is polled for up to two
        // seconds.
        assertTrue(waitFor(() -> bannerTimers() == timers, 2000));
    }

    @Test
    public void drawerAndToolbarEntriesOpenTheirScreens() {
        open();
        click(R.id.btnSeen);
        slide();
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));

        click(R.id.menuShare);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the app's store details id.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.allenor.musicplayer"));
        click(R.id.menuRate);
        assertEquals("market://details?id=com.allenor.musicplayer", nextStarted().getDataString());
        click(R.id.menuTraKhoa);
        assertEquals("https://policy.example/privacy", nextStarted().getDataString());
        // tvSearch starts SearchActivity while online is enabled.
        click(R.id.tvSearch);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // before any song the player's tabs ask for music first, and there is no mini player
        click(R.id.menuLove);
        assertNull(nextStarted());
        assertEquals(main.getString(R.string.allenor_play_music_first), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.viewPlayer.getVisibility());
        // Once a song is queued, menuTimer opens PlayerActivity on tab 1 and menuLove opens it on
        // tab 2.
        play();
        click(R.id.menuTimer);
        Intent tab = nextStarted();
        assertEquals(PlayerActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("TAB_POSITION", 0));
        click(R.id.menuLove);
        assertEquals(2, nextStarted().getIntExtra("TAB_POSITION", 0));

        // a config that disables online: search only warns
        ConfigApp.getInstance(main).savaConfigApp("{\"disable_online\":true}");
        click(R.id.tvSearch);
        assertNull(nextStarted());
        assertEquals(main.getString(R.string.allenor_cant_not_play), ShadowToast.getTextOfLatestToast());

        // A second tap on btnSeen closes the drawer again.
        click(R.id.btnSeen);
        slide();
        assertFalse(main.drawer.isDrawerVisible(GravityCompat.START));
    }

    private void laterWas(int minutesAgo) {
        // Backdates the "later" time, e.g. 31 minutes is 1,860,000 ms before now, so the 30-minute
        // check passes without waiting.
        RatePreferenceUtils.getInstance(runner.app).putTime(RatePreferenceUtils.PREF_TIME_LATTER_30_MIN,
                System.currentTimeMillis() - minutesAgo * 60_000L);
    }

    @Test
    public void backClosesDrawerThenGoesHomeThenAsksForRating() {
        open();
        main.drawer.openDrawer(GravityCompat.START, false);
        main.pagerHome.setCurrentItem(2);
        // First back closes the drawer and keeps page 2, the second goes to page 0, and the third,
        // on page 0, shows the rating dialog.
        main.onBackPressed();
        slide();
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, main.pagerHome.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, main.pagerHome.getCurrentItem());
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_not_rate).performClick();
        assertTrue(main.isFinishing());

        // within 30 minutes of "later" back just leaves
        open().onBackPressed();
        // Within 30 minutes of not-rate, back shows no new dialog and only finishes.
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());

        // later on it asks again; "rate now" opens the store and it never asks again
        laterWas(31);
        open().onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rate now opens the store and finishes; afterwards, even with "later" 31 minutes ago,
        // back shows no new dialog.
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.allenor.musicplayer", nextStarted().getDataString());
        assertTrue(main.isFinishing());
        laterWas(31);
        open().onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
        // nor when the config hides rating
        RatePreferenceUtils.getInstance(runner.app).putBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE, false);
        ConfigApp.getInstance(runner.app).savaConfigApp("{\"hideRate\":true}");
        open().onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void miniPlayerShowsTheSongAndDrivesTheService() {
        // The queue is set and the player held before launch, so the mini player is visible with
        // the first title.
        runner.service.setListMusic(songs, 0);
        runner.holdPlayer();
        open();
        assertEquals(View.VISIBLE, main.viewPlayer.getVisibility());
        assertEquals("One", main.viewPlayer.tvTitle.getText().toString());
        click(R.id.btnNext);
        runner.pump();
        assertEquals(1, runner.service.songPos);
        assertEquals("Two", main.viewPlayer.tvTitle.getText().toString());
        click(R.id.btnPrive);
        runner.pump();
        assertEquals(0, runner.service.songPos);
        // After next and previous the song is playing, so btnPlay pauses it.
        assertTrue(runner.service.mExoPlayer.getPlayWhenReady());
        click(R.id.btnPlay);
        runner.pump();
        assertFalse(runner.service.mExoPlayer.getPlayWhenReady());

        ((ViewGroup) main.viewPlayer).getChildAt(0).performClick();
        // Tapping the mini player's first child opens PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private TimePickerView openTimer() {
        // taps on the timer item within a second of the last one are ignored
        runner.run(Duration.ofSeconds(1));
        // nav_online opens the sleep-timer dialog, which is the latest dialog shown.
        main.navigation.setSelectedItemId(R.id.nav_online);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.time_picker_view);
    }

    private void pick(TimePickerView picker, int minutePosition, int secondPosition) {
        // Each wheel is scrolled to its position with zero offset before confirm is tapped.
        picker.minuteLayoutManager.scrollToPositionWithOffset(minutePosition, 0);
        picker.secondLayoutManager.scrollToPositionWithOffset(secondPosition, 0);
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_confirm_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepTimerCountsDownAndPauses() {
        play();
        open();
        // the wheel's "60" (end of the first run) is 60 minutes
        pick(openTimer(), 60, TimePickerView.START_POSITION);
        // Sixty minutes are stored in milliseconds: 60 × 60,000 = 3,600,000.
        assertEquals(3_600_000, PreferenceUtils.getInstance(main).mPref.getInt("com.allenor.musicplayer.TIMER", 0));
        // 0 minutes 0 seconds while it counts: no timer, no countdown
        pick(openTimer(), TimePickerView.START_POSITION, TimePickerView.START_POSITION);
        // Zero time while the countdown runs clears the label.
        assertEquals("", main.tvTimer.getText().toString());

        // 0 minutes 3 seconds (the second run's "03")
        pick(openTimer(), TimePickerView.START_POSITION, TimePickerView.START_POSITION + 3);
        // Confirming closes the dialog and checks the first bottom-bar item.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.navigation.getMenu().findItem(R.id.nav_advice).isChecked());
        // After 1.1 s the countdown from 00:03 shows 00:0x, and the song is still playing.
        runner.run(Duration.ofMillis(1100));
        assertTrue(main.tvTimer.getText().toString().startsWith(main.getString(R.string.allenor_txt_turn_offtimmer) + ": 00:0"));
        assertTrue(runner.service.mExoPlayer.getPlayWhenReady());
        // Three more seconds pass the timer's end, so the label clears and the player pauses.
        runner.run(Duration.ofSeconds(3));
        assertEquals("", main.tvTimer.getText().toString());
        assertFalse(runner.service.mExoPlayer.getPlayWhenReady());
    }
}
