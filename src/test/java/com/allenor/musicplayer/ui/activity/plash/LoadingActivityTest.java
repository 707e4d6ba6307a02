package com.allenor.musicplayer.ui.activity.plash;

import static com.allenor.musicplayer.testing.Screens.nextStarted;
import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.ui.activity.main.MainActivity;
import com.allenor.musicplayer.ui.activity.permission.PermissionActivity;
import com.allenor.musicplayer.utils.ConfigApp;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's splash (config, update, blocked country, route) and the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        // Config and country are reset in tearDown, so one test's answers never reach the next.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        runner.close();
        StandInServer.setConfigJson(null);
        StandInServer.setCountryCode(null);
    }

    private LoadingActivity launch(boolean granted, boolean online) {
        // Built once per test, so a second launch shares the app and the config it stored.
        if (runner == null) {
            runner = new AppRunner(temp.getRoot(), granted);
        }
        if (!online) {
            ConnectivityManager manager = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network makes the splash take the offline route.
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        // The same intent the launcher would send.
        Intent intent = runner.app.getPackageManager().getLaunchIntentForPackage(runner.app.getPackageName());
        return runner.launch(LoadingActivity.class, intent);
    }

    /** Lets the splash's requests answer and its timers run until it opens the given screen. */
    private boolean reaches(Class<? extends Activity> screen) {
        // pump returns the screen now on top. It is polled for up to 10 s while requests and
        // timers run.
        return waitFor(() -> runner.pump().getClass() == screen, 10000);
    }

    private Dialog dialogWith(int id) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static String config(int versionCode, boolean requireUpdate, String extra) {
        // version_code 2 is newer than the app's and brings the update dialog; 1 does not.
        return "{\"version_code\":" + versionCode + ",\"version_name\":\"2.0\",\"link_direct\":\"com.example.newer\","
                + "\"require_update\":" + requireUpdate + extra + "}";
    }

    @Test
    public void newerVersionAsksToUpdateAndStoresTheConfig() {
        StandInServer.setConfigJson(config(2, false, ",\"hideRate\":true,\"disable_online\":true,\"data_type\":1"));
        launch(true, true);
        Dialog update = dialogWith(R.id.btn_update);
        ConfigApp config = ConfigApp.getInstance(runner.app);
        assertTrue(config.isHideRate() && config.isBlockOnline());
        assertEquals(1, config.getDataType());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_later).getVisibility());
        update.findViewById(R.id.btn_later).performClick();
        // "Later" goes on to the main screen with the stored config.
        assertTrue(reaches(MainActivity.class));

        // a required update hides "later"; "update" opens the store on link_direct
        StandInServer.setConfigJson(config(2, true, ""));
        LoadingActivity splash = launch(true, true);
        update = dialogWith(R.id.btn_update);
        assertEquals(View.GONE, update.findViewById(R.id.btn_later).getVisibility());
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.example.newer", nextStarted().getDataString());
        // "Update" opens the store on link_direct and ends the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void blockedCountryIsToldUnsupportedOthersGoOn() {
        StandInServer.setConfigJson(config(1, false, ",\"black_local\":[\"VN\",\"CN\"]"));
        StandInServer.setCountryCode("CN");
        LoadingActivity splash = launch(true, true);
        dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertTrue(splash.isFinishing());
        // Nothing is started: a blocked country stops at the dialog.
        assertNull(nextStarted());

        StandInServer.setCountryCode("US");
        launch(true, true);
        assertTrue(reaches(MainActivity.class));
    }

    @Test
    public void routeFollowsNetworkAndPermission() {
        // unreachable config (404), no permission
        launch(false, true);
        assertTrue(reaches(PermissionActivity.class));

        // offline with the permission: straight on, no 2 s wait
        shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(true, false);
        // A single pump is enough: offline, nothing is waited for.
        assertSame(MainActivity.class, runner.pump().getClass());
    }

    @Test
    public void answersToAnEarlierResumeAreDropped() {
        // the config unreachable (404); left and resumed twice before the answers, the splash
        // still opens MainActivity once
        runner = new AppRunner(temp.getRoot(), true);
        // Opened through a controller so pause and resume can be driven by hand.
        ActivityController<LoadingActivity> splash = runner.open(LoadingActivity.class,
                runner.app.getPackageManager().getLaunchIntentForPackage(runner.app.getPackageName()));
        for (int i = 0; i < 2; i++) {
            splash.pause().resume();
        }
        assertTrue(waitFor(() -> nextStarted() != null, 10000));
        // Three more seconds start nothing else: the earlier resumes' answers are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
    }

    @Test
    public void permissionPageAsksThenOpensMain() {
        launch(false, false);
        PermissionActivity permission = (PermissionActivity) runner.pump();
        View ask = permission.findViewById(R.id.btnCheckPer);

        // denied: TedPermission tells so and the page stays
        ask.performClick();
        TedPermissionActivity ted = (TedPermissionActivity) runner.pump();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadowOf(ted).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand, since no system prompt answers under Robolectric.
        ted.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(permission.isFinishing());
        assertSame(ted, runner.pump());

        // granted: on to MainActivity
        ask.performClick();
        ted = (TedPermissionActivity) runner.pump();
        // Granted on the app first, so the next check of the permission sees it.
        shadowOf(runner.app).grantPermissions(storage);
        ted.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSame(MainActivity.class, runner.pump().getClass());
        assertTrue(permission.isFinishing());

        // once granted, the page hands straight over
        runner.launch(PermissionActivity.class, new Intent());
        assertSame(MainActivity.class, runner.pump().getClass());
    }
}
