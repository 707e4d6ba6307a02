/*
 * Shows a lyrics web page in a WebView and watches the system clipboard, so any text the user
 * copies becomes the lyric and appears in a save prompt. On save, the path depends on the bound
 * MusicPlayerService. If it is playing online, the lyric and the intent's title are stored on the
 * service. Otherwise the lyric is written into the song file through AppUtils.compressLyric,
 * falling back to a LYRICS table row keyed by the song path. Both save paths post a sticky
 * LyricEvent and finish. musicPlayerService is assigned only in onServiceConnected, after the bind
 * made at the end of onCreate.
 */
package com.allenor.musicplayer.lyrics

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.beardedhen.androidbootstrap.BootstrapProgressBar
import com.allenor.musicplayer.R
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.bus.LyricEvent
import com.allenor.musicplayer.database.lyric.LyricsDao
import com.allenor.musicplayer.database.lyric.LyricsHelper
import com.allenor.musicplayer.model.LyricOnlineModel
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.utils.AppUtils

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrowserLyricActivity : BaseActivity() {
    /**
     * Parcelable "SONG" extra; only the non-online save path reads it, for its title and file
     * path.
     */
    var song: Song? = null

    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton

    @BindView(R.id.webview_lyric)
    lateinit var webviewLyric: WebView

    @BindView(R.id.progressbar)
    lateinit var loadingView: BootstrapProgressBar

    @BindView(R.id.tooltip_copy)
    lateinit var tooltipCopy: LinearLayout

    @BindView(R.id.layout_ask_save)
    lateinit var viewAskSaveLyric: ConstraintLayout

    @BindView(R.id.tv_preview_lyric)
    lateinit var tvPreviewLyric: TextView

    /**
     * Holds the most recent clipboard text; this is the value saved and shown in the preview.
     */
    var lyric: String? = ""

    lateinit var mLyricsDao: LyricsDao
    lateinit var mLyricsHelper: LyricsHelper
    /**
     * "TITLE" extra; paired with lyric only when the service is playing online.
     */
    var titleOnline: String? = ""
    lateinit var url: String
    var clipboard: ClipboardManager? = null
    /**
     * First set from bindService's return value, then set to true again when the connection
     * arrives; onDestroy reads it to decide whether to unbind.
     */
    var mBound = false
    lateinit var musicPlayerService: MusicPlayerService
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            // The binder is cast to the service's own binder type, which exposes the running
            // service instance.
            val binder = iBinder as MusicPlayerService.MusicServiceBinder?
            musicPlayerService = binder!!.service
            mBound = true
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            // The binding stays: the service connects again when it restarts.
        }
    }

    @OnClick(R.id.btn_back, R.id.btn_ok, R.id.btn_save, R.id.btn_cancel_save)
    fun OnClick(view: View) {
        // One handler serves four buttons and dispatches on the clicked view's id.
        when (view.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
            R.id.btn_ok -> {
                tooltipCopy.visibility = View.GONE
            }
            R.id.btn_save -> {
                // The service flag chooses between keeping the lyric in memory on the service and
                // persisting it for the local file.
                if (musicPlayerService.IS_PLAYING_ONLINE) {
                    musicPlayerService.mLyricOnlineModel = LyricOnlineModel(titleOnline, lyric)
                    Toast.makeText(this, getString(R.string.allenor_txt_successful), Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().postSticky(LyricEvent(true))
                    finish()
                } else {
                    viewAskSaveLyric.visibility = View.GONE
                    var name = song!!.title
                    var pathSong = song!!.mSongPath

                    // Fall back to the database when the lyric can't be written into the file
                    if (!AppUtils.compressLyric(File(song!!.mSongPath), lyric, false)) {
                        // Every saved row is loaded and scanned for an exact, case-sensitive path
                        // match. For example, a row already holding this path gets updated, so
                        // each path keeps a single row; an unmatched path gets a new row.
                        val savedLyrics = mLyricsDao.getAllLyric()
                        var checkExistsPathSong = false
                        for (dataLyric in savedLyrics) {
                            if (dataLyric.pathSong.equals(pathSong)) {
                                checkExistsPathSong = true
                                break
                            }
                        }

                        if (checkExistsPathSong) {
                            // Both branches fetch the writable database into the DAO before
                            // touching the table, and both write the same four columns.
                            mLyricsDao.sqLiteDatabase = mLyricsDao.database.writableDatabase
                            var args = ContentValues()
                            args.put("NAME_SONG", name)
                            args.put("PATH_SONG", pathSong)
                            args.put("LYRIC_SONG", lyric)
                            args.put("TYPE_LYRIC", 999)
                            mLyricsDao.sqLiteDatabase.update(
                                    "LYRICS",
                                    args,
                                    "PATH_SONG = ?",
                                    arrayOf(pathSong)
                            )
                        } else {
                            mLyricsDao.sqLiteDatabase = mLyricsDao.database.writableDatabase
                            var args = ContentValues()
                            args.put("NAME_SONG", name)
                            args.put("PATH_SONG", pathSong)
                            args.put("LYRIC_SONG", lyric)
                            args.put("TYPE_LYRIC", 999)
                            mLyricsDao.sqLiteDatabase.insert("LYRICS", null, args)
                        }
                    }

                    // This confirmation appears whether the lyric went into the file or into the
                    // database.
                    Toast.makeText(this, getString(R.string.allenor_save_lyric_done), Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().postSticky(LyricEvent(true))
                    finish()
                }

            }
            R.id.btn_cancel_save -> {
                viewAskSaveLyric.visibility = View.GONE
            }
        }
    }

    var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener = object : ClipboardManager.OnPrimaryClipChangedListener {

        // Clipboard changes are system-wide, so a copy made anywhere while this listener is
        // registered replaces lyric. It also opens the save prompt and hides the copy hint.
        override fun onPrimaryClipChanged() {
            if (clipboard != null) {
                val copy: String = clipboard!!.text.toString()

                lyric = copy
                viewAskSaveLyric.visibility = View.VISIBLE
                tvPreviewLyric.text = lyric
                tooltipCopy.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, otherwise Android throws.
        window.requestFeature(Window.FEATURE_PROGRESS)

        val resources: Resources = this.resources
        val configuration: Configuration = resources.configuration
        // Text scale is forced to 1.15 regardless of the user's setting. For example, at a density
        // of 2.0 this makes scaledDensity 2.3.
        configuration.fontScale = 1.15f

        val metrics: DisplayMetrics = resources.displayMetrics
        val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        configuration.densityDpi = resources.displayMetrics.densityDpi
        // The configuration is applied before the layout is inflated, so the inflated views pick
        // up the new scale.
        baseContext.resources.updateConfiguration(configuration, metrics)

        setContentView(R.layout.activity_browser_lyric)

        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON)

        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this)
        titleOnline = intent.getStringExtra("TITLE")
        // A missing "URL_LYRIC" extra throws here; an empty one is handled below.
        url = intent.getStringExtra("URL_LYRIC")!!
        song = intent.getParcelableExtra<Song>("SONG")

        mLyricsHelper = LyricsHelper(this)
        mLyricsDao = LyricsDao(mLyricsHelper)

        clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            clipboard!!.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)
        }

        // With an empty URL, only a toast is shown and nothing loads.
        if (url.isEmpty()) {
            Toast.makeText(this, "Please enter url", Toast.LENGTH_SHORT).show()
        } else {
            webviewLyric.settings.loadsImagesAutomatically = true;
            webviewLyric.settings.javaScriptEnabled = true;
            webviewLyric.webViewClient = WebViewClient()
            webviewLyric.webChromeClient = object : WebChromeClient() {
                // Progress runs from 0 to 100. The bar is shown on every update and hidden once
                // the page reports 100.
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    loadingView.visibility = View.VISIBLE
                    loadingView.progress = progress
                    if (progress == 100) {
                        loadingView.visibility = View.GONE
                    }
                }
            }

            webviewLyric.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY;

            webviewLyric.loadUrl(url)
        }

        setLightStatusBar(btnBack, this)

        var intentServiceMusic = Intent(this, MusicPlayerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The return value only says
        // whether the bind request was accepted, not whether the service has connected yet.
        mBound = bindService(intentServiceMusic, connection, Context.BIND_AUTO_CREATE);
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The listener is removed so the clipboard stops calling back into a destroyed activity.
        clipboard!!.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)

        // mBound is true once the bind was made, connected yet or not, and stays so through a
        // disconnect (the binding lasts until unbound). Any exception from unbinding is ignored.
        if (mBound) {
            try {
                unbindService(connection);
            } catch (e: Exception) {

            }
        }
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackPressed() {
        // Back first walks through the WebView's page history and only leaves the activity once
        // there is none left.
        if (webviewLyric.canGoBack()) {
            webviewLyric.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LyricEvent) {
    }
}
