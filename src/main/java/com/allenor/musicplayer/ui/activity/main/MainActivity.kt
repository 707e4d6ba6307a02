/*
 * Main screen that ties a three-page ViewPager, a bottom navigation bar, a side drawer of menu
 * actions and a player view backed by a bound music service. Bottom-bar taps reach the pager
 * through openTab, and pager page changes check the bar item at the same index, so the two stay in
 * step. Each onResume binds the service. The connection callback hands the player view and timer
 * text to the service, then calls initDataMain. onDestroy unbinds only while mBound is true, and
 * back presses step through drawer, first page and rate dialog before the default.
 */
package com.allenor.musicplayer.ui.activity.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.PagerAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.listener.IntentInterface
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.activity.search.SearchActivity
import com.allenor.musicplayer.ui.dialog.timer.DialogPickerListener
import com.allenor.musicplayer.ui.dialog.timer.DialogTimePicker
import com.allenor.musicplayer.ui.fragment.home.HomeFragment
import com.allenor.musicplayer.ui.fragment.offlinemusic.MusicOfflineFragment
import com.allenor.musicplayer.ui.fragment.libary.LibaryFragment
import com.allenor.musicplayer.utils.AppUtils
import com.allenor.musicplayer.utils.ConfigApp
import com.allenor.musicplayer.utils.RatePreferenceUtils
import com.allenor.musicplayer.widget.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity(), IntentInterface {

    // Bind view with ButterKnife
    @BindView(R.id.drawer)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.pager_home)
    lateinit var pagerHome: ViewPager

    @BindView(R.id.view_player)
    lateinit var viewPlayer: PlayerView

    @BindView(R.id.tv_timer)
    lateinit var tvTimer: TextView

    @BindView(R.id.navigation)
    lateinit var navigation: BottomNavigationView

    @BindView(R.id.menuRate)
    lateinit var menuRate: TextView

    /**
     * Assigned only when the rate dialog is built in onBackPressed, so it must not be read before
     * the first back press that shows it.
     */
    lateinit var dialogRating: Dialog

    /**
     * Null until the first connection callback; onResume uses it with a safe call to refresh data
     * for a service already connected on an earlier resume.
     */
    var musicPlayerService: MusicPlayerService? = null

    /**
     * Holds a menu item id, not a page index; a resource id is never 0, so the first selection
     * always differs and opens its tab.
     */
    var lastNavPos = 0

    /**
     * Compared against SystemClock.elapsedRealtime, not wall-clock time, so changing the device
     * clock does not affect the one-second debounce.
     */
    var mLastClickTime: Long = 0


    /**
     * Configuration View Pager and menu bottom Navigation
     */

    // ViewPager Adapter
    lateinit var mainPagerAdapter: PagerAdapter

    // player service
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The views are assigned to the service before initDataMain runs, so that call can
            // already use the activity's player view and timer text.
            val service = (binder as MusicPlayerService.MusicServiceBinder).service
            musicPlayerService = service
            service.mainPlayerview = viewPlayer
            service.tv_timmer = tvTimer
            service.initDataMain()
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing the flag makes onDestroy skip unbindService for a connection the system
            // reports as lost.
            mBound = false
        }

    }

    var mBound = false


    /**
     * menu
     */
    fun closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(
            GravityCompat.START
        )
    }

    override fun onBackPressed() {
        // The cases are tried in order: an open drawer is closed first, then any page but the
        // first returns to page 0, and only on page 0 can the rate dialog or default back run.
        if (drawer.isDrawerOpen(GravityCompat.START)) closeDrawer()
        else if (pagerHome.currentItem != 0) {
            pagerHome.currentItem = 0
        } else if (!ConfigApp.getInstance(this).isHideRate() && !RatePreferenceUtils.getInstance(this).mPref.getBoolean(
                "PREF_DONT_SHOW_RATE_gaudio",
                false
            ) && System.currentTimeMillis() - RatePreferenceUtils.getInstance(this).mPref
                .getLong(
                    "PREF_TIME_LATTER_30_MINgspro",
                    0L
                ) >= (60 * 30 * 1000L)
        ) {
            // The dialog is rebuilt on each qualifying back press. It shows only when rating is
            // not hidden by config and not marked as never-show, and at least 1,800,000 ms (30
            // minutes) have passed since "later". With the 0L default, a user who never chose
            // "later" gets the current epoch time as the difference, so the dialog shows.
            dialogRating = Dialog(this)
            dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogRating.setContentView(R.layout.rating_dialog)
            // Not cancelable, so back or outside taps cannot dismiss it; each of the three buttons
            // dismisses it and calls finishAffinity, which closes the app's task stack.
            dialogRating.setCancelable(false)
            dialogRating.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialogRating.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val btn_rate =
                dialogRating.findViewById<View>(R.id.btn_rate) as TextView
            val btn_not_rate =
                dialogRating.findViewById<View>(R.id.btn_not_rate) as TextView
            dialogRating.findViewById<View>(R.id.btn_cancel_rate)
                .setOnClickListener {
                    RatePreferenceUtils.getInstance(this)
                        .putBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE, true)
                    dialogRating.dismiss()
                    finishAffinity()
                }
            btn_rate.setOnClickListener {
                RatePreferenceUtils.getInstance(this)
                    .putBoolean(RatePreferenceUtils.PREF_DONT_SHOW_RATE, true)
                rateInStore()
                dialogRating.dismiss()
                finishAffinity()
            }
            btn_not_rate.setOnClickListener {
                // Storing the current time restarts the 30-minute wait, e.g. "later" at T makes a
                // back press at T plus 20 minutes fall through to the default back.
                RatePreferenceUtils.getInstance(this)
                    .putTime(
                        RatePreferenceUtils.PREF_TIME_LATTER_30_MIN,
                        System.currentTimeMillis()
                    )
                dialogRating.dismiss()
                finishAffinity()
            }
            dialogRating.show()
        } else super.onBackPressed()
    }

    @OnClick
    @SuppressLint("NonConstantResourceId")
    fun onClick(view: View) {
        // Cases that break out normally fall through to closeDrawer below; btnSeen and tvSearch
        // return early because they handle the drawer themselves or open another screen, and
        // unknown ids do nothing.
        when (view.id) {
            R.id.menuShare -> {
                val shareSubject = getString(R.string.allenor_txt_share_subject)
                val shareText =
                    getString(R.string.allenor_txt_share_content) + " https://play.google.com/store/apps/details?id=" + packageName

                try {
                    // One share intent is built per app that can handle the share, skipping the
                    // docs package. With three matches, one being docs, two intents remain: the
                    // first becomes the chooser target and the second goes into
                    // EXTRA_INITIAL_INTENTS. If every match is skipped, removeAt(0) throws and the
                    // catch falls back to a plain chooser.
                    val sharedInts: MutableList<Intent> = ArrayList<Intent>()
                    val resInfo = packageManager.queryIntentActivities(
                        AppUtils.createShareIntent(
                            shareSubject,
                            shareText
                        ), 0
                    )
                    // Throwing here sends an empty result straight to the catch, which still opens
                    // the system chooser.
                    if (resInfo.isEmpty()) {
                        throw Exception("No applications found")
                    }
                    for (info in resInfo) {
                        val shareIntent =
                            AppUtils.createShareIntent(shareSubject, shareText)
                        if (info.activityInfo.packageName.equals(
                                "com.google.android.apps.docs",
                                ignoreCase = true
                            )
                        ) {
                            continue
                        }
                        shareIntent.setPackage(info.activityInfo.packageName)
                        sharedInts.add(shareIntent)
                    }
                    val chooserIntent =
                        Intent.createChooser(
                            sharedInts.removeAt(0),
                            getString(R.string.allenor_txt_share)
                        )
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        sharedInts.toTypedArray()
                    )
                    startActivity(chooserIntent)
                } catch (e: Exception) {
                    startActivity(
                        Intent.createChooser(
                            AppUtils.createShareIntent(
                                shareSubject,
                                shareText

                            ), getString(R.string.allenor_txt_share)
                        )
                    )
                }
            }
            R.id.menuRate -> {
                rateInStore()
            }
            R.id.menuTraKhoa -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/privacy")
                    )
                )
            }
            R.id.menuTimer -> {
                // Both menuTimer and menuLove open PlayerActivity on a fixed tab (1 and 2) only
                // while the service reports running; otherwise the user only sees a message.
                if (MusicPlayerService.isServiceRunning) {
                    startActivity(
                        Intent(this, PlayerActivity::class.java).putExtra("TAB_POSITION", 1)
                    )
                } else {
                    showMessage(getString(R.string.allenor_play_music_first))
                }
            }

            R.id.menuLove -> {
                if (MusicPlayerService.isServiceRunning) {
                    startActivity(
                        Intent(this, PlayerActivity::class.java).putExtra("TAB_POSITION", 2)
                    )
                } else {
                    showMessage(getString(R.string.allenor_play_music_first))
                }
            }
            R.id.btnSeen -> {
                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(
                        GravityCompat.START
                    )
                } else {
                    drawer.openDrawer(GravityCompat.START)
                }
                return
            }
            R.id.tvSearch -> {
                // When online use is blocked by config, search is replaced by a warning and no
                // activity starts.
                if (ConfigApp.getInstance(this).isBlockOnline()) {
                    AppUtils.warning(
                        this@MainActivity,
                        resources.getString(R.string.allenor_cant_not_play)
                    )
                } else {
                    startActivity(Intent(this, SearchActivity::class.java))
                }
                return
            }
            else -> return
        }
        closeDrawer()
    }


    /**
     * set font fontScale
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration: Configuration =
            resources.configuration
        // Fixed 1.15 scale, e.g. density 2.0 gives scaledDensity 2.3; it is applied before
        // setContentView so the inflated layout uses the enlarged text.
        val fontScale = 1.15f
        configuration.fontScale = fontScale
        val metrics: DisplayMetrics =
            resources.displayMetrics
        val wm: WindowManager =
            getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // Keeps the density at the display's density bucket.
        configuration.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(configuration, metrics)
        setContentView(R.layout.activity_main)

        // Init ButterKnife
        ButterKnife.bind(this)

        setLightStatusBar(drawer, this)

        // The rate menu entry is shown under the same config check that gates the back-press rate
        // dialog.
        if (!ConfigApp.getInstance(this).isHideRate()
        ) {
            menuRate.visibility = View.VISIBLE
        }
        viewPlayer.setPlayerListener(this)

        // Returning true keeps the tapped item selected; openTab is skipped when the same item is
        // tapped again, but lastNavPos is always updated.
        navigation.setOnNavigationItemSelectedListener { item ->
            if (lastNavPos != item.itemId) openTab(item)

            lastNavPos = item.itemId
            true
        }
        // Fragment and title lists are filled in matching order, so index 0 to 2 here is the page
        // index that openTab and onPageSelected use.
        mainPagerAdapter = PagerAdapter(supportFragmentManager).apply {
            mFragmentList.add(HomeFragment())
            mFragmentTitleList.add("HOME")
            mFragmentList.add(MusicOfflineFragment())
            mFragmentTitleList.add("OFFLINE")
            mFragmentList.add(LibaryFragment())
            mFragmentTitleList.add("TUTORIAL")
        }
        pagerHome.adapter = mainPagerAdapter
        // With three pages this is 2, which keeps every page alive when switching tabs.
        pagerHome.offscreenPageLimit = mainPagerAdapter.count - 1
        pagerHome.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page position maps to the navigation item at the same index, so the fragment
                // order above must match the menu order.
                when (position) {
                    0 -> navigation.menu.getItem(0).isChecked = true
                    1 -> navigation.menu.getItem(1).isChecked = true
                    2 -> navigation.menu.getItem(2).isChecked = true
                    3 -> navigation.menu.getItem(3).isChecked = true
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding happens only after a bind (connected or not), and any exception it throws is
        // swallowed.
        if (mBound) try {
            unbindService(connection)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = Intent(
            this,
            MusicPlayerService::class.java
        )
        // Binding runs on every resume, and mBound records whether bindService accepted the
        // request, not whether a connection has arrived yet.
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
        musicPlayerService?.initDataMain()

    }

    /**
     * LibaryFragment, the third page, opens the player through its activity.
     */
    override fun startActivityIntent(intent: Intent) {
        startActivity(intent)
    }

    fun openTab(item: MenuItem) {
        when (item.itemId) {
            R.id.nav_advice -> {
                pagerHome.currentItem = 0
            }
            R.id.nav_offline -> {
                pagerHome.currentItem = 1
            }
            R.id.nav_playing -> {
                pagerHome.currentItem = 2
            }


            // ignore repeated taps within one second
            R.id.nav_online -> if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime()
                var menuId: Int
                // restore the bottom navigation selection to the current page
                val fakeOnPick = DialogPickerListener {
                    // Setting selectedItemId fires the navigation listener. Because lastNavPos is
                    // still nav_online, the id differs, and openTab moves the pager to the page it
                    // is already on. For example, page 1 resolves to nav_offline.
                    menuId = R.id.nav_advice
                    if (pagerHome.currentItem != 0) {
                        when {
                            pagerHome.currentItem == 1 -> menuId = R.id.nav_offline
                            pagerHome.currentItem == 2 -> menuId = R.id.nav_playing
                            else -> menuId = R.id.nav_advice
                        }
                    } else {
                        menuId = R.id.nav_advice
                    }
                    navigation.selectedItemId = menuId
                }

                // The pager does not change for this item; only the dialog opens, and the listener
                // passed in restores the bar when invoked.
                DialogTimePicker.showDialogTimePicker(this, fakeOnPick)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, which precedes onResume and therefore precedes each service bind.
        checkListPermission()
    }

}
