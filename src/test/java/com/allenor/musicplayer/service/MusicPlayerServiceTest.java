/*
 * Exercises MusicPlayerService directly through a ServiceController, with the test registered on
 * the default EventBus to count EndSong posts and note StopService requests. setUp writes two
 * 2-second WAVs as the queue, creates the service and takes it from its binder. playQueue starts a
 * queue the way the app does, and send delivers a start command and idles the main looper.
 * tearDown unregisters, destroys the service and drops sticky events so none reach the next test.
 */
package com.allenor.musicplayer.service;

import static com.allenor.musicplayer.testing.TestMedia.song;
import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static com.allenor.musicplayer.testing.TestMedia.wav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.allenor.musicplayer.bus.EndSong;
import com.allenor.musicplayer.bus.StopService;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.receiver.BroadcastControl;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MusicPlayerService> controller;
    private MusicPlayerService service;
    private ArrayList<Song> queue;
    /**
     * The loop-off case expects exactly one EndSong when the last song ends.
     */
    private int endSongs;

    private boolean stopPosted;

    @Subscribe
    public void onEndSong(EndSong event) {
        endSongs++;
    }

    @Subscribe
    public void onStopService(StopService event) {
        // OR-ing keeps the flag set once any StopService carried stop, even if a later one did
        // not.
        stopPosted |= event.stop;
    }

    @Before
    public void setUp() throws Exception {
        queue = new ArrayList<>();
        queue.add(song(1, "First", wav(folder.getRoot(), "first.wav", 2)));
        queue.add(song(2, "Second", wav(folder.getRoot(), "second.wav", 2)));
        controller = Robolectric.buildService(MusicPlayerService.class).create();
        service = ((MusicPlayerService.MusicServiceBinder) controller.get().onBind(new Intent())).getService();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** As ActivitySong starts a queue: the list and position, stopSong, then SETDATAOFFLINEPLAYER. */
    private void playQueue(int pos) {
        service.setListMusic(queue, pos);
        // The position is set on the service directly as well as through setListMusic.
        service.songPos = pos;
        service.stopSong();
        send("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
    }

    private void send(String action) {
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), MusicPlayerService.class)
                .setAction(action)).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void songEndFollowsLoopMode() {
        // With 999 stored, the end of the last song (position 1) is expected to wrap to position 0
        // and keep playing. With 0 stored, the queue is expected to stop there: one EndSong,
        // position 1 kept, playWhenReady off.
        service.preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 999).commit();
        playQueue(1);
        assertTrue(waitFor(() -> service.songPos == 0 && service.mExoPlayer.isPlaying(), 10000));

        service.preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 0).commit();
        playQueue(1);
        assertTrue(waitFor(() -> endSongs == 1, 10000));
        assertEquals(1, service.songPos);
        assertFalse(service.mExoPlayer.getPlayWhenReady());
    }

    @Test
    public void broadcastControlReachesServiceAndStopMusicStops() {
        playQueue(0);
        // The receiver is called with the service as its context; after the looper idles, "next"
        // is expected to move position 0 to 1.
        new BroadcastControl().onReceive(service, new Intent("com.allenor.musicplayer.action.next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.songPos);

        // Stopping is expected to idle the player, post a StopService with stop set and stop the
        // service itself.
        send("com.allenor.musicplayer.action.stop_music");
        assertEquals(Player.STATE_IDLE, service.mExoPlayer.getPlaybackState());
        assertTrue(stopPosted);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
