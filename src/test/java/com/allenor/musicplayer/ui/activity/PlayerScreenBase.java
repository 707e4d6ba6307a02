package com.allenor.musicplayer.ui.activity;

import static com.allenor.musicplayer.testing.TestMedia.song;
import static com.allenor.musicplayer.testing.TestMedia.wav;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.testing.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * PlayerActivity as the app opens it, bound to the real service, which holds a two-song WAV queue
 * started as ActivitySong starts one; on a phone-sized screen (Robolectric's default, 470dp high,
 * leaves the equalizer's sliders no height).
 */
@Config(qualifiers = "w360dp-h760dp")
public abstract class PlayerScreenBase {
    /**
     * Holds the WAVs and the app's files, and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected AppRunner runner;
    protected MusicPlayerService service;
    protected ActivityController<PlayerActivity> controller;
    protected PlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // true grants the storage permission, as LoadingActivityTest's launch(granted, ...) passes
        // it.
        runner = new AppRunner(folder.getRoot(), true);
        service = runner.service;
        // Robolectric's audio track takes a song in far less time than it lasts whenever animations
        // move the clock on: long songs, started then paused, and loop one keep the queue where
        // the controls put it.
        service.preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 1).commit();
        ArrayList<Song> queue = new ArrayList<>();
        queue.add(song(1, "First", wav(folder.getRoot(), "first.wav", 300)));
        queue.add(song(2, "Second", wav(folder.getRoot(), "second.wav", 300)));
        // The queue is set at position 0 and stopped. The two actions below then load it and start
        // play, in that order.
        service.setListMusic(queue, 0);
        service.songPos = 0;
        service.stopSong();
        runner.app.startService(new Intent(runner.app, MusicPlayerService.class)
                .setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER"));
        runner.app.startService(new Intent(runner.app, MusicPlayerService.class)
                .setAction("com.allenor.musicplayer.action.playpause"));
        // Lets the service's posted work finish before a test opens a screen.
        runner.pump();
    }

    @After
    public void tearDown() {
        // the screens leave EventBus, where they would answer the next test's events, and the
        // settings singletons go with this test's settings
        runner.close();
    }

    protected void open(Intent intent) {
        // The class is set here, so callers only add extras such as TAB_POSITION.
        controller = runner.open(PlayerActivity.class, intent.setClass(runner.app, PlayerActivity.class));
        activity = controller.get();
        runner.pump();
    }

    protected void click(int id) {
        runner.click(activity.findViewById(id));
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected int icon(int id) {
        return Screens.icon(activity.findViewById(id));
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted, in fractions of the view's size. */
    protected void drag(View view, float x0, float y0, float x1, float y1) {
        // All three events share one down time, so the view takes them as a single gesture. At a
        // width of 200 px, x 0.5 is 100 px.
        long time = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x1 * w, y1 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }
}
