package com.allenor.musicplayer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allenor.musicplayer.net.VolleySingleton;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.standin.MediaStoreStandIn;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.allenor.musicplayer.utils.RatePreferenceUtils;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the part of the Android host for the start and the tests: the media store stand-in on a
 * folder, the storage permission a user allowed, the service that bindService and startService
 * reach, and the activities that startActivity opens. close() ends what a test left: the screens
 * opened, the service, sticky events and the app's settings singletons.
 */
public final class AppRunner {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<MusicPlayerService> serviceController;
    public final MusicPlayerService service;
    public Activity current;
    /**
     * Start ids handed to startCommand by pump(), counting up from 1.
     */
    private int startId;
    /**
     * True only between holdPlayer() and close(), so close() unpauses only a looper it paused.
     */
    private boolean playerHeld;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public AppRunner(File musicDir, boolean granted) {
        // The singletons are cleared before anything is created, so what the app builds below
        // reads this application.
        resetSingletons();
        // The folder is set before the provider is created.
        MediaStoreStandIn.setMusicDir(musicDir);
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        // the manifest's TedPermission provider, which Robolectric does not install by itself
        Robolectric.buildContentProvider(TedPermissionProvider.class).create(app.getPackageName() + ".tedpermissionprovider");
        // With granted false the storage permissions stay denied.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        serviceController = Robolectric.buildService(MusicPlayerService.class).create();
        service = serviceController.get();
        // Every bindService to MusicPlayerService gets this service's binder, so the screens and
        // the test share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.onBind(new Intent()));
    }

    /** The singletons outlive the application of an earlier test and would hand on its settings. */
    public static void resetSingletons() {
        ConfigApp.sInstance = null;
        PreferenceUtils.sInstance = null;
        RatePreferenceUtils.sInstance = null;
        VolleySingleton.mInstance = null;
    }

    /** Opens a screen as the app would; close() closes it. */
    public <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible; the newest screen
        // becomes current.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        current = controller.get();
        return controller;
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    /**
     * Holds the player's thread, so the song stays where it is (under Robolectric the player would
     * run through a whole file at once and start the next) while the app's side of the player
     * goes on; close() lets it go.
     */
    public void holdPlayer() {
        // Only the playback looper is paused; the main looper goes on.
        shadowOf(service.mExoPlayer.getPlaybackLooper()).pause();
        playerHeld = true;
    }

    /** Clicks the view and pumps; the last opened screen. */
    public Activity click(View view) {
        view.performClick();
        return pump();
    }

    /** Delivers started service commands and opens started activities; the last opened one. */
    public Activity pump() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Started services go first: each intent becomes a start command with a new id, and the
        // main looper is idled after each, so one command's posted work runs before the next
        // command.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            serviceController.withIntent(next).startCommand(0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents without a component, such as a system settings action, are taken off the
            // queue and dropped, so nextActivity() can no longer see them after a pump.
            if (next.getComponent() == null) {
                continue;
            }
            try {
                // A started class that can't be loaded fails the test as IllegalStateException.
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                System.out.println("activity: " + current.getClass().getName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** Moves the clock on, pumping as it goes. */
    public Activity run(Duration duration) {
        // Steps of 100 ms: 2 seconds is 20 steps, a duration that isn't a multiple of 100 ms ends
        // on the next whole step up, and a zero duration runs nothing.
        for (long t = 0; t < duration.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
        }
        return current;
    }

    /** Every test's end: nothing of it may reach the next test. */
    public void close() {
        // the service's player is released on its own thread
        if (playerHeld) {
            // This must come before the service is destroyed, while the playback looper can still
            // run the release.
            shadowOf(service.mExoPlayer.getPlaybackLooper()).unPause();
            playerHeld = false;
        }
        // The opened activities end as they would with the app's process, so their EventBus
        // registrations and service bindings don't reach the next test (close() passes over
        // one a test already closed).
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        serviceController.destroy();
        EventBus.getDefault().removeAllStickyEvents();
        // Cleared again so the next test's runner starts from nothing.
        resetSingletons();
    }
}
