/*
 * Drives the full-screen player: track title and artist, times, a seek bar, transport buttons,
 * shuffle and loop toggles, a three-page fragment pager kept in step with a bottom navigation bar,
 * and a sliding now-playing list. Play, pause, previous and next go to MusicPlayerService as
 * action intents through startService, while the bound connection hands this screen's views and
 * list adapter to the service, which then fills them. Shuffle and loop modes live in shared
 * preferences; onCreate reads them to pick the icons, and the buttons rewrite them. The service is
 * bound in onResume and unbound in onStop or on leaving. Handlers that use musicPlayerService with
 * !! rely on that connection having completed.
 */
package com.allenor.musicplayer.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.NowPlayingAdapter
import com.allenor.musicplayer.adapter.PagerAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseApplication
import com.allenor.musicplayer.bus.AddToLoveSong
import com.allenor.musicplayer.bus.EndSong
import com.allenor.musicplayer.bus.FinishDownload
import com.allenor.musicplayer.bus.StopService
import com.allenor.musicplayer.database.SongListDao
import com.allenor.musicplayer.database.SongListSqliteHelper
import com.allenor.musicplayer.listener.OnItemNowPlayingOnlineClick
import com.allenor.musicplayer.listener.OnItemSongClickListener
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.main.MainActivity
import com.allenor.musicplayer.ui.dialog.DialogMoreListener
import com.allenor.musicplayer.ui.dialog.DialogMoreSongUtil
import com.allenor.musicplayer.ui.dialog.DialogTooltipHeadphone
import com.allenor.musicplayer.ui.fragment.bassbosster.FragmentBassBosster
import com.allenor.musicplayer.ui.fragment.equalizer.FragmentEqualizer
import com.allenor.musicplayer.ui.fragment.lyric_player.HomePlayerFragment
import com.allenor.musicplayer.utils.PreferenceUtils
import com.allenor.musicplayer.widget.SwipeViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.wang.avi.AVLoadingIndicatorView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the song-menu listener for its own dialog and as the click listener for the now-playing
 * adapter, so taps in either end up in the overrides below.
 */
class PlayerActivity : BaseActivity(), DialogMoreListener, OnItemSongClickListener, OnItemNowPlayingOnlineClick {

    /**
     * Overwritten in onCreate with the "notify" extra, which is null when the launching intent
     * lacks it; onBackPressed opens MainActivity only when it is non-null.
     */
    var ACTION_NOTIFICATION: String? = "none"
    /**
     * Holds the service's own lstOffline list, not a copy, once onServiceConnected runs.
     */
    lateinit var lstAudioPlay: ArrayList<Song>
    var position: Int = 0
    @JvmField var musicPlayerService: MusicPlayerService? = null
    /**
     * True between a successful bindService and the next unbind or disconnect; guards
     * unbindService in onStop and onBackPressed.
     */
    var mBound = false
    lateinit var llManager: LinearLayoutManager
    lateinit var adapterPagerControl: PagerAdapter
    lateinit var adapter: NowPlayingAdapter
    lateinit var preferenceUtils: PreferenceUtils
    lateinit var dialogMoreSongUtil: DialogMoreSongUtil
    /**
     * Elapsed-realtime stamp of the last accepted tap on the more button, used for a one-second
     * debounce.
     */
    var mLastClickTime: Long = 0
    lateinit var songListSqliteHelper: SongListSqliteHelper
    lateinit var songListDao: SongListDao


    @BindView(R.id.sliding_layout)
    lateinit var mSliding: SlidingUpPanelLayout
    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView
    @BindView(R.id.tv_artist)
    lateinit var tv_artist: TextView
    @BindView(R.id.btn_playPause)
    lateinit var btn_playPause: ImageView
    @BindView(R.id.tv_duration)
    lateinit var tv_duration: TextView
    @BindView(R.id.tv_timePlaying)
    lateinit var tv_timePlaying: TextView
    @BindView(R.id.btn_more)
    lateinit var btn_more: ImageView


    @BindView(R.id.seekBarSmall)
    lateinit var seekBarSmall: AppCompatSeekBar
    @BindView(R.id.btnBack)
    lateinit var btnBack: ImageButton
    @BindView(R.id.btnFavorite)
    lateinit var btnFavorite: ImageButton
    @BindView(R.id.btn_shuffle)
    lateinit var btn_shuffle: ImageView
    @BindView(R.id.btn_loop)
    lateinit var btn_loop: ImageView


    @BindView(R.id.rv_nowPlaying)
    lateinit var rv_nowPlaying: RecyclerView

    @BindView(R.id.pagerControl)
    lateinit var pagerControl: SwipeViewPager

    @BindView(R.id.navigation)
    lateinit var navigation: BottomNavigationView

    @BindView(R.id.viewLoading)
    lateinit var viewLoading: LinearLayout

    @BindView(R.id.bufferView)
    lateinit var bufferView: AVLoadingIndicatorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Force a larger font scale for this screen
        val overrideConfiguration = resources.configuration
        overrideConfiguration.fontScale = 1.15f

        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // For example, density 2.0 gives scaledDensity 2.3, so 14sp text becomes 32.2 px instead
        // of 28 px.
        metrics.scaledDensity = overrideConfiguration.fontScale * metrics.density
        // Density dpi stays the display's density bucket, so dp sizes keep their usual scale.
        overrideConfiguration.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(overrideConfiguration, metrics)

        setContentView(R.layout.activity_player)
        BaseApplication.setContext(this)
        // Must follow setContentView, because the @BindView fields can only be resolved once the
        // layout exists.
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(btnBack, this)
        ACTION_NOTIFICATION = intent.getStringExtra("notify")
        btn_shuffle.setOnTouchListener(PlayerActivityTouchListener.INSTANCE)
        songListSqliteHelper = SongListSqliteHelper(this, "DEFAULT_FAVORITE")
        songListDao = SongListDao(songListSqliteHelper)
        // Attaches the same long-click listener to the view of every bottom navigation item, found
        // by the item's id.
        for (i in 0 until navigation.menu.size()) {
            findViewById<View>(navigation.menu.getItem(i).itemId).setOnLongClickListener(PlayerActivityLongClickListener.INSTANCE)
        }
        dialogMoreSongUtil = DialogMoreSongUtil(this, this, true)
        preferenceUtils = PreferenceUtils.getInstance(this)

        tv_name.isSelected = true
        // Shuffle defaults to off when the key has never been written.
        if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false)) {
            btn_shuffle.setImageResource(R.drawable.shape_ic_shuffle_on)
        } else {
            btn_shuffle.setImageResource(R.drawable.shape_ic_shuffle)
        }

        // Loop mode is 0 (off), 1 (one song) or 999 (all songs); any other stored value leaves the
        // icon from the layout unchanged.
        if (preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0) == 0) {
            btn_loop.setImageResource(R.drawable.shape_ic_loop)
        } else {
            if (preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0) == 1) {
                btn_loop.setImageResource(R.drawable.shape_ic_loop_one)
            } else {
                if (preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0) == 999) {
                    btn_loop.setImageResource(R.drawable.shape_ic_loop_all)
                }
            }
        }
        seekBarSmall.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; progress set in code does not feed back into the
                // player.
                if (fromUser) {
                    if (musicPlayerService != null) {
                        if (musicPlayerService!!.mExoPlayer != null) {
                            // The bar's progress is passed straight to seekTo, so it is treated as
                            // a position in milliseconds.
                            musicPlayerService!!.mExoPlayer.seekTo(progress.toLong())
                            if (musicPlayerService!!.songPos == musicPlayerService!!.lstOffline.size - 1) {
                                musicPlayerService!!.mExoPlayer.playWhenReady
                            }
                            // If the player is not set to play when ready, playback is restarted
                            // after the seek.
                            if (!musicPlayerService!!.mExoPlayer.playWhenReady) {
                                musicPlayerService!!.playSong()
                            }
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        adapterPagerControl = PagerAdapter(supportFragmentManager)
        adapterPagerControl.addFragment(HomePlayerFragment(), getString(R.string.allenor_txt_tit_song))
        adapterPagerControl.addFragment(FragmentEqualizer(), getString(R.string.allenor_tit_album))
        adapterPagerControl.addFragment(FragmentBassBosster(), getString(R.string.allenor_txt_tit_artist))
        pagerControl.adapter = adapterPagerControl
        // With three pages this is 2, so every fragment stays alive while the others are shown.
        pagerControl.offscreenPageLimit = adapterPagerControl.count - 1
        pagerControl.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 0 checks the first navigation item and returns early, so the headphone tooltip
            // appears only after moving to page 1 or 2.
            override fun onPageSelected(position: Int) {
                when (position) {
                    1 -> navigation.menu.getItem(1).isChecked = true
                    2 -> navigation.menu.getItem(2).isChecked = true
                    3 -> navigation.menu.getItem(3).isChecked = true
                    else -> {
                        navigation.menu.getItem(0).isChecked = true
                        return
                    }

                }
                showToolTipHeadphone()
            }

        })
        // Returning false stops the view from marking the item selected itself, so each branch
        // checks the matching item explicitly; any item other than albums or artists goes to page
        // 0.
        navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.item_albums -> {
                    navigation.menu.getItem(1).isChecked = true
                    pagerControl.currentItem = 1
                }

                R.id.item_artists -> {
                    navigation.menu.getItem(2).isChecked = true
                    pagerControl.currentItem = 2
                }

                else -> {
                    navigation.menu.getItem(0).isChecked = true
                    pagerControl.currentItem = 0
                }

            }
            return@setOnNavigationItemSelectedListener false
        }
        // The "TAB_POSITION" extra picks the opening page, defaulting to 0; a change here also
        // fires onPageSelected.
        pagerControl.currentItem = intent.getIntExtra("TAB_POSITION", 0)
    }

    @OnClick(R.id.btnBack, R.id.btn_NextBig, R.id.btn_playPause, R.id.btn_priveBig,
            R.id.btn_now_Playing, R.id.btn_more, R.id.btn_loop, R.id.btn_shuffle)
    fun onClickControl(view: View) {
        when (view.id) {
            R.id.btnBack -> onBackPressed()
            R.id.btn_now_Playing -> {
                if (mSliding.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSliding.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                }
            }
            // Transport actions go through startService with an action string, so they do not
            // depend on the binding being ready.
            R.id.btn_playPause -> {
                val playPause = Intent(this, MusicPlayerService::class.java)
                playPause.action = "com.allenor.musicplayer.action.playpause"
                startService(playPause)
            }
            R.id.btn_priveBig -> {
                val priv = Intent(this, MusicPlayerService::class.java)
                priv.action = "com.allenor.musicplayer.action.prive"
                startService(priv)
            }
            R.id.btn_NextBig -> {
                val next = Intent(this, MusicPlayerService::class.java)
                next.action = "com.allenor.musicplayer.action.next"
                startService(next)
            }
            R.id.btn_more -> {
                // Taps within 1000 ms of the last accepted one are ignored, and the stamp is not
                // updated for them.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return
                // musicPlayerService must already be connected here; the dialog opens only when
                // there is a current song.
                if (musicPlayerService!!.curentSong != null) {
                    dialogMoreSongUtil.showDialogMore(musicPlayerService!!.curentSong, true, null,false)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
            }
            R.id.btn_loop -> {
                // Each tap moves the loop mode 0 → 999 → 1 → 0; a value outside these three goes
                // to 0. The icon is changed together with the stored value.
                if (preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0) == 0) {
                    preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 999).apply()
                    btn_loop.setImageResource(R.drawable.shape_ic_loop_all)
                } else {
                    if (preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0) == 999) {
                        preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 1).apply()
                        btn_loop.setImageResource(R.drawable.shape_ic_loop_one)
                    } else {
                        preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 0).apply()
                        btn_loop.setImageResource(R.drawable.shape_ic_loop)
                    }
                }
            }
            R.id.btn_shuffle -> {
                // Toggles the stored shuffle flag and swaps the icon so it matches the new value.
                if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false)) {
                    val myEdit = preferenceUtils.mPref.edit()
                    myEdit.putBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false)
                    myEdit.apply()
                    btn_shuffle.setImageResource(R.drawable.shape_ic_shuffle)
                } else {
                    val myEdit = preferenceUtils.mPref.edit()
                    myEdit.putBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", true)
                    myEdit.apply()
                    btn_shuffle.setImageResource(R.drawable.shape_ic_shuffle_on)
                }
            }

        }
    }

    /**
     * When streaming, only the tapped related track is sent to the service. Offline, the whole
     * list replaces the service's queue.
     */
    override fun onItemSongClick(list: ArrayList<Song>, songPos: Int) {
        // The online branch reads the track from the service's listOnLine at songPos, not from the
        // list passed in.
        if (musicPlayerService!!.IS_PLAYING_ONLINE) {
            val intent = Intent(this, MusicPlayerService::class.java)
            intent.action = "com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER"
            intent.putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", musicPlayerService!!.listOnLine[songPos])
            startService(intent)
        } else {
            // The queue is refilled in place, so lstAudioPlay and the adapter's data, which share
            // this list, see the new songs.
            musicPlayerService!!.lstOffline.clear()
            musicPlayerService!!.lstOffline.addAll(list)
            // Position and queue are set and the current song stopped before the intent, so the
            // service starts from songPos.
            musicPlayerService!!.songPos = songPos
            musicPlayerService!!.stopSong()
            val intent = Intent(this, MusicPlayerService::class.java)
            intent.action = "com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER"
            startService(intent)
        }
        // Collapses the now-playing panel after a pick so the player controls show again.
        if (mSliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED)
            mSliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun onBackPressed() {
        // With the panel expanded, the first back press only collapses it; the next one leaves the
        // screen.
        if (mSliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            if (mBound) {
                // Exceptions from unbinding are ignored, and mBound is cleared either way.
                try {
                    unbindService(connection)
                } catch (e: Exception) {

                }
                mBound = false
            }
            // A screen opened with the "notify" extra opens MainActivity before finishing.
            if (ACTION_NOTIFICATION != null)
                startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(this, MusicPlayerService::class.java)
        // Binds on every resume; BIND_AUTO_CREATE creates the service if it is not running, and
        // mBound records whether the bind request was accepted.
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        if (mBound) {
            try {
                unbindService(connection)
            } catch (e: Exception) {

            }
            mBound = false
        }
        super.onStop()
    }


    /**
     * Runs on each new binding, so the adapter, layout manager and view hand-off are rebuilt every
     * time the screen resumes.
     */
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            musicPlayerService = (binder as MusicPlayerService.MusicServiceBinder).service
            mBound = true
            lstAudioPlay = musicPlayerService!!.lstOffline
            position = musicPlayerService!!.songPos
            adapter = NowPlayingAdapter(this@PlayerActivity, this@PlayerActivity, this@PlayerActivity)

            llManager = LinearLayoutManager(this@PlayerActivity, LinearLayoutManager.VERTICAL, false)
            rv_nowPlaying.layoutManager = llManager
            rv_nowPlaying.setHasFixedSize(true)
            rv_nowPlaying.adapter = adapter
            adapter.notifyAllData(lstAudioPlay)
            // Scrolls the list so the service's current song position is in view.
            rv_nowPlaying.scrollToPosition(position)
            // Hand the player views over to the service so it can keep them updated
            musicPlayerService!!.viewLoadingNowPlaying = viewLoading
            musicPlayerService!!.bufferView = bufferView
            musicPlayerService!!.tv_name = tv_name
            musicPlayerService!!.tv_artist = tv_artist
            musicPlayerService!!.btn_play_pause_PlayerAct = btn_playPause
            musicPlayerService!!.tv_duration = tv_duration
            musicPlayerService!!.tv_time_playing = tv_timePlaying
            musicPlayerService!!.rv_nowPlaying = rv_nowPlaying
            musicPlayerService!!.adapterNowPlaying = adapter
            musicPlayerService!!.seekBarSmall = seekBarSmall
            musicPlayerService!!.btnfavorite = btnFavorite
            // Called only after every view field is assigned, since the service fills those views
            // from here on.
            musicPlayerService!!.initDataPlayerActivity()
            // While streaming, the more and favorite buttons are hidden, matching the online
            // branch of onItemSongClick.
            if (musicPlayerService!!.IS_PLAYING_ONLINE) {
                btn_more.visibility = View.INVISIBLE
                btnFavorite.visibility = View.INVISIBLE
            } else {
                btn_more.visibility = View.VISIBLE
                btnFavorite.visibility = View.VISIBLE
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only clears the flag; musicPlayerService keeps pointing at the old service object.
            mBound = false
        }

    }

    /**
     * Sticky, so a favorite change posted while this screen was absent is still delivered when it
     * subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAddToLoveSong(song: AddToLoveSong) {
        // The refresh runs only once the service is connected.
        if (musicPlayerService != null) {
            musicPlayerService!!.refreshLoveSong()
            musicPlayerService!!.initDataPlayerActivity()
        }
        // With no service yet the safe call yields null, which is not true, so the favorite button
        // stays visible.
        if (musicPlayerService?.IS_PLAYING_ONLINE == true) {
            btnFavorite.visibility = View.INVISIBLE
        } else {
            btnFavorite.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun EndSong(song: EndSong) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshData(download: FinishDownload) {
    }

    override fun onStart() {
        super.onStart()
        checkListPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the context registered in onCreate so the application holds no reference to this
        // finished screen.
        BaseApplication.setContext(null)
    }

    fun showToolTipHeadphone() {
        // Shows the tooltip whenever the preference is false or missing; nothing in this screen
        // sets it.
        if (!preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_TOOLTIP_HEADPHONE", false)) {
            DialogTooltipHeadphone(this@PlayerActivity).show()
        }
    }

    override fun onDeleteSongSuccessFull(song: Song) {

    }

    override fun onDeleteSongFromPlaylist(song: Song) {
    }

    override fun onAddToPlayNext(song: Song) {
        // Relies on the service being connected; the song is handed to the service's
        // addSongToNext.
        musicPlayerService!!.addSongToNext(song)
    }

    override fun onNeedPermisionWriteSetting(song: Song) {
        // Opens the system screen for granting write-settings access to this package; NEW_TASK
        // starts it in its own task.
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // The song is stored in ringtone while the user is on the settings screen.
        ringtone = song
    }

    override fun onMoreClick(song: Song?, mode: Int) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onStopService(service: StopService) {
        // A sticky StopService(true) closes the screen, unless it is already finishing.
        if (service.stop) {
            if (!isFinishing) {
                finish()
            }
            // Posting a sticky StopService(false) replaces the sticky true event, so a player
            // screen that registers later is not closed at once.
            EventBus.getDefault().postSticky(StopService(false))
        }
    }


}
