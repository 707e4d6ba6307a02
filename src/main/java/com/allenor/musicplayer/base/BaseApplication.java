/*
 * Process-wide setup that runs once in each process of the app. It configures Toasty and Logger,
 * gives every process other than the main one its own WebView directory, and fills AppUtils
 * statics with the NewPipe downloader, the localization and the application context. It seeds the
 * equalizer presets and the four named favorite lists through DAOs on every start, and exposes
 * those DAOs and their helpers as public fields for other components. It also sets FileDownloader
 * timeouts and registers a receiver for connectivity changes.
 */
package com.allenor.musicplayer.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.WebView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.bus.NotifyDeleteMusic;
import com.allenor.musicplayer.database.EqualizerDao;
import com.allenor.musicplayer.database.EqualizerSqliteHelper;
import com.allenor.musicplayer.database.FavoriteDao;
import com.allenor.musicplayer.database.FavoriteSqliteHelper;
import com.allenor.musicplayer.model.CustomPreset;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.receiver.NetworkChangeReceiver;
import com.allenor.musicplayer.utils.AppUtils;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import es.dmoral.toasty.Toasty;

import java.io.File;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public class BaseApplication extends Application {
    /**
     * ExoPlayer user agent built in onCreate.
     */
    public String userAgent;
    public EqualizerSqliteHelper sqliteHelper;
    public EqualizerDao equalizerDao;
    public FavoriteDao favoriteDao;
    public FavoriteSqliteHelper favoriteSqliteHelper;

    public File downloadDirectory;
    public Cache downloadCache;

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup Toasty
        Toasty.Config.getInstance()
                .allowQueue(false)
                .apply();

        // Give the WebView of every secondary process its own data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Finds this process's name by matching its pid in the running process list. From
            // Android P, processes of one app may not share a WebView data directory, so every
            // process not named after the package gets its process name as a suffix.
            String processName = null;
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Logger
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("MP3DOWNLOAD-V10")   // Global tag for every log
                .build();


        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));



        // Initialize NewPipe
        DownloaderImpl downloader = getDownloader();
        // Content is localized for Vietnamese in Vietnam. Because the country code "VN" is not
        // empty, the content country becomes ContentCountry("VN") rather than DEFAULT.
        Localization language = new Localization("vi", "VN");
        AppUtils.downloader = downloader;
        AppUtils.preferredLocalization = language;
        AppUtils.preferredContentCountry = language.getCountryCode().isEmpty() ? ContentCountry.DEFAULT
                : new ContentCountry(language.getCountryCode());


        // Database
        sqliteHelper = new EqualizerSqliteHelper(BaseApplication.this);
        equalizerDao = new EqualizerDao(sqliteHelper);
        int[] levels = {300, 0, 0, 0, 300};
        CustomPreset preset = new CustomPreset(this.getString(R.string.allenor_effect_normal), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{500, 300, -200, 400, 400};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_classical), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{600, 0, 200, -200, 100};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_dance), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{0, 0, 0, 0, 0};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_flat), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{200, 0, 0, 200, -100};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_folk), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{400, 100, 900, 300, 0};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_heavy_metal), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{500, 300, 0, 100, 300};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_hiphop), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{400, 200, -200, 200, 500};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_jazz), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{-100, 200, 500, 100, -200};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_pop), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{500, 300, -100, 300, 500};
        preset = new CustomPreset(this.getString(R.string.allenor_effect_rock), levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);
        levels = new int[]{0, 0, 0, 0, 0};
        preset = new CustomPreset("Custom", levels[0], levels[1], levels[2], levels[3], levels[4]);
        equalizerDao.insertPreset(preset);


        // Favorite DB
        favoriteSqliteHelper = new FavoriteSqliteHelper(BaseApplication.this);
        // Four fixed favorite list names are inserted on every start, in the same way as the
        // presets.
        favoriteDao = new FavoriteDao(BaseApplication.this, favoriteSqliteHelper);
        favoriteDao.insertFavorite("DEFAULT_FAVORITE");
        favoriteDao.insertFavorite("RECENTLY_ADDED");
        favoriteDao.insertFavorite("LAST_PLAYED");
        favoriteDao.insertFavorite("MOST_PLAYED");



        // Initialize ExoPlayer
        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");


        // Stores the application context, not an activity, so the static field does not keep a
        // screen alive.
        AppUtils.APP_CONTEXT = getApplicationContext();

        // FileDownloader connections use a 15 s connect timeout and a 15 s read timeout.
        DownloadMgrInitialParams.InitCustomMaker initCustomMaker = new DownloadMgrInitialParams.InitCustomMaker();
        CustomComponentHolder.getImpl().setInitCustomMaker(initCustomMaker);
        FileDownloadUrlConnection.Configuration configuration = new FileDownloadUrlConnection.Configuration();
        configuration.connectTimeout(15000); // millisecond
        configuration.readTimeout(15000); // millisecond
        initCustomMaker.connectionCreator(new FileDownloadUrlConnection.Creator(configuration));

        // Connectivity changes reach the screens as sticky NetworkChange events (home reloads when
        // the network comes back).
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }


    /**
     * Each call builds a new DownloaderImpl on a default OkHttp builder, replaces the static
     * DownloaderImpl.instance with it, and returns it.
     */
    public DownloaderImpl getDownloader() {
        DownloaderImpl downloader = DownloaderImpl.instance = new DownloaderImpl(new OkHttpClient.Builder());
        return downloader;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }



    public static void notificationDeleteFile(Song song) {
        // Sticky, so screens that register later still receive the most recently deleted song
        // until another NotifyDeleteMusic replaces it.
        EventBus.getDefault().postSticky(new NotifyDeleteMusic(song));
    }


    public static void setContext(Context appContext) {
    }



}
