/*
 * Decides whether the storage-permission screen is needed at all. It first enlarges the font scale
 * for this activity's resources. If write access to external storage is not denied, it opens
 * MainActivity with show_ads set and finishes itself. Otherwise it puts one FragmentPermission
 * page into a pager that cannot be swiped. The pager setup at the end runs on both paths, so when
 * the permission is already granted it runs with an empty adapter just before the activity closes.
 */
package com.allenor.musicplayer.ui.activity.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.PagerAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.ui.activity.main.MainActivity
import com.allenor.musicplayer.ui.activity.permission.child.FragmentPermission
import com.allenor.musicplayer.widget.SwipeViewPager

class PermissionActivity : BaseActivity(), FragmentPermission.OnFragmentInteractionListener {

    lateinit var adapter: PagerAdapter
    @BindView(R.id.viewPager)
    lateinit var viewPager: SwipeViewPager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //check setup font
        val configuration =resources.configuration
        //custom size font
        configuration.fontScale = 1.15f
        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // sp text is scaled by scaledDensity, so it becomes density times 1.15. For example,
        // density 2.0 gives 2.3, which draws sp text 15% larger than the system default.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // densityDpi stays the display's density bucket.
        configuration.densityDpi = resources.displayMetrics.densityDpi
        // This must run before setContentView so that the inflated layout already picks up the
        // larger text.
        baseContext.resources.updateConfiguration(configuration, metrics)
        setContentView(R.layout.activity_permission)
        ButterKnife.bind(this)
        setLightStatusBar(viewPager, this)

        adapter = PagerAdapter(supportFragmentManager)
        // Any result but PERMISSION_DENIED means storage write is granted, and this screen hands
        // straight over to MainActivity.
        val check = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (check != PackageManager.PERMISSION_DENIED) {
            startActivity(Intent(this@PermissionActivity, MainActivity::class.java).putExtra("show_ads", true))
            overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out)
            finish()
        }
        // The permission page is added only when the check returns PERMISSION_DENIED. The adapter
        // then holds exactly one page.
        if (check == PackageManager.PERMISSION_DENIED) {
            adapter.addFragment(FragmentPermission(), "")
        }


        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = adapter.count - 1
        // With swiping off, the pager changes page only from code.
        viewPager.setSwipeEnable(false)
    }

}
