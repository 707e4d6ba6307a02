package com.allenor.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.ui.activity.plash.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app under Robolectric as Android would (the manifest's Application,
 * then the launcher activity), with the media-store stand-in and the stand-in server on the folder
 * given by -Dmusic.dir,
 * lets the splash run its course, prints each activity it reaches and saves a PNG of the final
 * screen (-Dscreenshot, default target/start.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The default "music" is resolved against the working directory.
        File music = new File(System.getProperty("music.dir", "music"));
        // The online side answers from the stand-in server on the same folder.
        StandInServer.setMusicFolder(music);
        StandInServer.start();
        AppRunner runner = new AppRunner(music, true);
        Application app = runner.app;
        // The launcher's own intent for the package, as a home screen would send it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        runner.launch(LoadingActivity.class, launch);
        System.out.println("activity: " + runner.current.getClass().getName());
        // Drives the app for up to 20 seconds and returns the activity it ends on.
        Activity activity = runner.run(Duration.ofSeconds(20));
        // Two more seconds of main-looper time let pending posts and animations settle before the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView().getRootView();
        // The root must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent directory must exist, or opening the stream fails.
        File png = new File(System.getProperty("screenshot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
