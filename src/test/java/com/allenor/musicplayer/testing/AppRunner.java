package com.allenor.musicplayer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.standin.MediaStoreStandIn;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the part of the Android host for the start and the tests: the media store stand-in on a
 * folder, the storage permission a user allowed, the service that bindService and startService
 * reach, and the activities that startActivity opens.
 */
public final class AppRunner {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<MusicPlayerService> serviceController;
    public final MusicPlayerService service;
    public Activity current;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private int startId;

    public AppRunner(File musicDir, boolean granted) {
        MediaStoreStandIn.setMusicDir(musicDir);
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        serviceController = Robolectric.buildService(MusicPlayerService.class).create();
        service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.onBind(new Intent()));
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        current = activity;
        return activity;
    }

    /** Delivers started service commands and opens started activities; the last opened one. */
    public Activity pump() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (MusicPlayerService.isServiceRunning) {
                serviceController.withIntent(next).startCommand(0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                System.out.println("activity: " + current.getClass().getName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** Moves the clock on, pumping as it goes. */
    public Activity run(Duration duration) {
        for (long t = 0; t < duration.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
        }
        return current;
    }

    /** Ends the opened activities (so none stays subscribed to the EventBus) and the service. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("closing " + controllers.get(i).get().getClass().getName() + ": " + e);
            }
        }
        if (MusicPlayerService.isServiceRunning) {
            serviceController.destroy();
        }
    }
}
