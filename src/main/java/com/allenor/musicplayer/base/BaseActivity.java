/*
 * Shared base for the app's screens. It colours the navigation bar black on create and registers
 * with the default EventBus from onStart to onStop, so the subscriber methods run only while the
 * screen is started. It also offers helpers that pad views below the status bar or above the
 * navigation bar, show toasts and open store pages. A screen sets a ringtone in two steps: a
 * caller stores a Song in ringtone, then onResume checks the write-settings permission and calls
 * setRingoneFunction once. On Android Q and up the song is copied into the public Ringtones folder
 * and inserted into MediaStore; on older versions the song's existing MediaStore row is updated
 * and used.
 */
package com.allenor.musicplayer.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.bus.InternetConection;
import com.allenor.musicplayer.bus.MessageEvent;
import com.allenor.musicplayer.bus.StopService;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.permission.PermissionActivity;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.widget.PlayerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements PlayerView.OnViewPlayerListener {
    /**
     * Song waiting to become the ringtone. onResume consumes it and resets it to null even when
     * permission is missing, so the user has to ask again after granting it.
     */
    public Song ringtone = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when external storage write access is granted. Otherwise it opens
     * PermissionActivity, finishes this screen, sends MusicPlayerService an intent with the
     * stop_music action, and returns false, so a false result means this activity is already
     * closing.
     */
    public boolean checkListPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
            // stop service
            Intent intentStop = new Intent(this, MusicPlayerService.class);
            intentStop.setAction("com.allenor.musicplayer.action.stop_music");
            startService(intentStop);
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // The dispatcher runs any registered back callbacks, or finishes the screen if there are
        // none; the slide animation set next then applies to that exit.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }


    public void showMessage(String message) {
        // A null message falls back to the generic error string.
        Toast.makeText(this, message == null ? getString(R.string.allenor_txt_error) : message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Detects a navigation bar by comparing the full display size with the usable size. For
     * example, a real height of 2340 against a usable height of 2220 leaves 120 px, so a bar is
     * present.
     */
    public void marginNavigationBar(View view) {
        Display display = getWindowManager().getDefaultDisplay();

        // Real Display size
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        // Displayable display size (exclude navigation bar)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // hasNavigationBar
        boolean hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

        if (hasNavigationBar) {
            Resources resources = getResources();

            // get height navigation bar
            int heightNavigationBar = 0;
            // The bar height comes from the system dimen navigation_bar_height. If that id is not
            // found, getIdentifier returns 0 and the padding stays 0.
            int navigationBarHeightID = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightID > 0) {
                heightNavigationBar = resources.getDimensionPixelSize(navigationBarHeightID);
            }
            // Replaces all of the view's padding: left, top and right become 0.
            view.setPadding(0, 0, 0, heightNavigationBar);
            getWindow().setNavigationBarColor(Color.BLACK);
        }
    }



    /**
     * From Android M the light-status-bar flag is ORed into the existing flags so the other UI
     * flags survive, and the bar takes background_color. Older versions lack that flag, so they
     * get a black bar instead.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.background_color));
        } else {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.black));
        }
    }

    public void paddingStatusbar(View view) {
        // Overwrites every side of the padding, leaving only the status bar height on top.
        view.setPadding(0, AppUtils.getHeightStatusBar(this), 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, sticky events posted while the
        // screen is stopped arrive on its next start, and non-sticky ones are lost.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Event Bus sticky
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {

    }

    /**
     * Empty handler for non-sticky InternetConection events; subclasses override it to react while
     * the screen is started.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void event(InternetConection internetConection) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopService(StopService stopService) {
        // When a sticky StopService(true) arrives, it is replaced by a sticky StopService(false).
        // Screens that register later then receive false and do nothing. The new event also
        // reaches this method again, but it stops there because stop is false.
        if (stopService.stop) {
            EventBus.getDefault().postSticky(new StopService(false));
        }
    }

    /**
     * Makes the song the default phone ringtone and shows a success or error message. The caller
     * must already hold permission to write system settings, which onResume checks before calling.
     */
    public void setRingoneFunction(Song mSong){
        File newSoundFile = new File(mSong.mSongPath);
        // From Android Q the song is not registered in place: it is copied into the public
        // Ringtones directory, and the copy is inserted into MediaStore.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            File fileR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            if (!fileR.exists()) {
                fileR.mkdirs();
            }
            // The copy keeps the source file's name, so a file already in that folder with the
            // same name is overwritten.
            File filenew = new File(fileR, newSoundFile.getName());
            // A song already in the Ringtones folder is its own copy. A failed copy is deleted, so
            // the size check below catches it.
            try {
                // File.equals compares paths, so a song whose path is already inside the Ringtones
                // folder is not copied onto itself.
                if (!filenew.equals(newSoundFile)) {
                    copy(newSoundFile, filenew);
                }
            } catch (IOException e) {
                filenew.delete();
            }

            String fPath = filenew.getPath();
            File copiedFile = new File(fPath);
            long fSize = copiedFile.length();
            // A copy of 512 bytes or less, including a missing file with length 0, is deleted
            // instead of being registered, and an error is shown.
            if (fSize <= 512) {
                copiedFile.delete();
                AppUtils.error(this, getString(R.string.allenor_txt_set_ringtone_error));
            } else {
                // Picks the MIME type by case-sensitive extension: .m4a gives audio/mp4a-latm and
                // .wav gives audio/wav. Anything else, including .M4A, gives audio/mpeg.
                String mimeToSet = "audio/mpeg";
                if (fPath.endsWith(".m4a"))
                    mimeToSet = "audio/mp4a-latm";
                else if (fPath.endsWith(".wav"))
                    mimeToSet = "audio/wav";

                ContentValues sData = new ContentValues();
                sData.put(MediaStore.MediaColumns.DATA, fPath);
                sData.put(MediaStore.MediaColumns.TITLE, mSong.title);
                sData.put(MediaStore.MediaColumns.SIZE, fSize);
                    sData.put(MediaStore.MediaColumns.MIME_TYPE, mimeToSet);
                sData.put(MediaStore.Audio.Media.ARTIST, mSong.artist);
                sData.put(MediaStore.Audio.Media.DURATION, mSong.duration);
                // Marks the file as a ringtone only, not as notification, alarm or music audio.
                sData.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                sData.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                sData.put(MediaStore.Audio.Media.IS_ALARM, false);
                sData.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Chooses the external or internal audio collection depending on whether the path
                // lies under external storage.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(fPath);


                // The inserted row's uri becomes the default ringtone; a null result from insert
                // (the file already has a row) leaves the ringtone as it was and shows an error.
                Uri newUri = this.getContentResolver().insert(uri, sData);
                if (newUri == null) {
                    AppUtils.error(this, getString(R.string.allenor_txt_set_ringtone_error));
                    return;
                }
                // Changing the system ringtone setting needs WRITE_SETTINGS, which onResume
                // verifies first.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
                AppUtils.success(this,getString(R.string.allenor_txt_set_ringtone_success)+"\n"+getString(R.string.allenor_txt_songs)+": "+mSong.title);
            }

        }else{
            // Before Android Q the song file is used in place with no copy. Its existing
            // MediaStore row is rewritten with these values, including the fixed MIME type
            // audio/mp3 whatever the extension.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, mSong.title);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, mSong.title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(mSong.mSongPath);
            // Finds the song's row by its file path. With a null projection, the row id is then
            // read from column 0.
            Cursor cursor = getContentResolver().query(uri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{mSong.mSongPath}, null);
            // If no row matches the path, the ringtone is left unchanged and no message is shown.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                String _id = cursor.getString(0);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                getContentResolver().update(
                        uri,
                        values,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{mSong.mSongPath}
                );


                // The ringtone uri is the collection uri with the row id appended. Long.valueOf
                // throws if column 0 does not hold a number.
                Uri ringtoneUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
                try {
                    // Any failure here, such as a SecurityException when the setting cannot be
                    // written, is caught and reported as an error.
                    RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
                            ringtoneUri);
                    AppUtils.success(this,getString(R.string.allenor_txt_set_ringtone_success)+"\n"+getString(R.string.allenor_txt_songs)+": "+mSong.title);

                } catch (Throwable t) {
                    t.printStackTrace();
                    AppUtils.error(this, getString(R.string.allenor_txt_set_ringtone_error));

                }
            }
            // The cursor is closed whether a row was found or not.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A ringtone request is pending; it runs here, typically after the user returns from the
        // system write-settings screen.
        if (ringtone != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // From Android M, writing the default ringtone needs Settings.System.canWrite;
                // without it only an error is shown.
                boolean settingsCanWrite = Settings.System.canWrite(this);
                if (!settingsCanWrite) {
                    AppUtils.error(getApplicationContext(), R.string.allenor_txt_need_permission);

                } else {
                    setRingoneFunction(ringtone);
                }
            }
            else{
                setRingoneFunction(ringtone);
            }
            // Cleared in every branch, so each assignment leads to at most one attempt.
            ringtone = null;
        }
    }

    /**
     * Tries the store app's market scheme first; if no app handles it, the same page opens through
     * the web URL.
     */
    public void openAppInGooglePlay(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void rateInStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store page as its own document task and keep it out of the history
        // stack, so going back leads out of the store page rather than back through it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Web fallback used when no store app is installed.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void marginStb_trasitionBG(View view) {
        // The 8 values are raw pixels, not dp. The top padding is the status bar height.
        view.setPadding(8, AppUtils.getHeightStatusBar(this), 8, 8);
        transitionBG(view);
    }


    public void marginStatusbarNormalView(View view) {
        // Only the top gets the status bar height; every dp value here is 0.
        view.setPadding(AppUtils.dpToPixels(0), AppUtils.getHeightStatusBar(this)
                + AppUtils.dpToPixels(0), AppUtils.dpToPixels(0), AppUtils.dpToPixels(0));
    }

    public  void transitionBG(View view) {
        // The view's background must be an AnimationDrawable, or this cast throws. Frames fade in
        // over 7.5 s and out over 10 s.
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.setEnterFadeDuration(7500);
        animationDrawable.setExitFadeDuration(10000);
        animationDrawable.start();
    }

    /**
     * Copies in 1 KB chunks. The destination is truncated first, and both streams are closed by
     * try-with-resources even when an IOException is thrown. A partial destination file is left
     * behind on failure, which is why setRingoneFunction deletes it.
     */
    public void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try(OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }



}
