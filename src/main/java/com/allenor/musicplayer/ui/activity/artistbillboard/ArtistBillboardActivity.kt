/*
 * Shows a vertical list of billboard artists received in the DATA_BILLBOARD extra. Tapping an
 * artist opens CategoryActivity with that artist passed as DATA_ARTIST. onCreate enlarges the
 * text, inflates and binds the views, attaches the adapter and then fills it.
 */
package com.allenor.musicplayer.ui.activity.artistbillboard

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.BillBoardArtistAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.model.BillBoardArtist
import com.allenor.musicplayer.ui.activity.category.CategoryActivity

class ArtistBillboardActivity : BaseActivity() {

    @BindView(2131363969)
    lateinit var rvArtist: RecyclerView

    lateinit var mAdapter: BillBoardArtistAdapter
    var lstBillBoard = arrayListOf<BillBoardArtist>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config: Configuration = resources.configuration
        // Text is scaled to 1.15 times the system default before setContentView, so inflated views
        // use the new size. With a density of 2.0, scaledDensity becomes 2.3.
        config.fontScale = 1.15f
        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = config.fontScale * metrics.density
        config.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(config, metrics)
        setContentView(R.layout.activity_artist_billboard)
        ButterKnife.bind(this)

        BaseActivity.setLightStatusBar(rvArtist, this)
        // Both the intent and the extra must be present; if the list is missing, this throws at
        // once.
        lstBillBoard = intent!!.getParcelableArrayListExtra<BillBoardArtist>("DATA_BILLBOARD")!!

        // Each tap starts CategoryActivity with the tapped artist. When no category extra is
        // present, that screen builds its title and search from the artist's name.
        mAdapter = BillBoardArtistAdapter(this, {
            startActivity(
                Intent(
                    this,
                    CategoryActivity::class.java
                ).putExtra("DATA_ARTIST", it)
            )
        }, 1)
        rvArtist.setHasFixedSize(true)
        rvArtist.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvArtist.adapter = mAdapter
        mAdapter.setData(lstBillBoard)


    }

    @OnClick
    fun onClick() {
        super.onBackPressed()
    }

}
