/*
 * Searches for a category or artist keyword, shows the results in a paged list, and hands tapped
 * tracks to MusicPlayerService for online playback. onCreate resolves the category, starts the
 * first search and wires up the list. SearchUtils reports back through the onSearch* and
 * onLoadMore* callbacks, which switch between the list, error and loading views. nextPage, stored
 * on success, is the cursor for the next loadMore call. While the screen is visible, it binds to
 * the service so the service can drive the embedded player view.
 */
package com.allenor.musicplayer.ui.activity.category

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.OnlineAudioAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.listener.LoadMoreListener
import com.allenor.musicplayer.model.AudioExtract
import com.allenor.musicplayer.model.BillBoardArtist
import com.allenor.musicplayer.model.Category
import com.allenor.musicplayer.net.SearchUtils
import com.allenor.musicplayer.net.listener.OnSearchResult
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.activity.search.SearchActivity
import com.allenor.musicplayer.utils.AppUtils
import com.allenor.musicplayer.utils.ConfigApp
import com.allenor.musicplayer.widget.PlayerView
import com.orhanobut.logger.Logger
import com.wang.avi.AVLoadingIndicatorView

import java.net.MalformedURLException
import java.net.URL

import org.schabi.newpipe.extractor.Page

class CategoryActivity : BaseActivity(), OnSearchResult,
    OnlineAudioAdapter.OnItemSelected,
    OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener {

    lateinit var mYoutubeVideoAdapter: OnlineAudioAdapter

    var artist: BillBoardArtist? = null

    @BindView(R.id.rv_category)
    lateinit var rvCategory: RecyclerView


    @BindView(R.id.loadingView)
    lateinit var loadingView: AVLoadingIndicatorView

    @BindView(R.id.error_view)
    lateinit var errorView: LinearLayout

    var keyword: String? = null
    lateinit var searchUtils: SearchUtils
    /**
     * Paging cursor from the latest successful search or load-more. onLoadMore sends it back, so
     * it stays null until the first non-empty result arrives.
     */
    var nextPage: Page? = null

    @BindView(R.id.player_view)
    lateinit var playerView: PlayerView

    var mCategory: Category? = null
    /**
     * Time of the last recorded tap, from elapsedRealtime, used to drop repeat taps within one
     * second.
     */
    var mLastClickTime: Long = 0

    @BindView(R.id.img_artist)
    lateinit var imgArtist: ImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    /**
     * Set from bindService's return value and by the connection callbacks; onStop only unbinds
     * while it is true.
     */
    var mBound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config: Configuration = resources.configuration
        // Text is scaled to 1.15 times the system default before setContentView, so inflated views
        // use it. With a density of 2.0, scaledDensity becomes 2.3.
        config.fontScale = 1.15f
        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = config.fontScale * metrics.density
        config.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(config, metrics)

        setContentView(R.layout.activity_category)
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        ButterKnife.bind(this)
        artist = intent!!.getParcelableExtra<BillBoardArtist>("DATA_ARTIST")

        mCategory =
            intent!!.getParcelableExtra<Category>("com.allenor.musicplayer.category_intent")
        // Without a category extra, the artist extra is required: its name sets the title and both
        // text fields of a new Category, so a missing artist throws here.
        if (mCategory == null) {
            tvTitle.text = artist!!.artistName
            val artistName = artist!!.artistName
            mCategory = Category(artistName, artistName, R.drawable.frm_cate_1)

        } else {
            tvTitle.text = getString(R.string.allenor_txt_top_chart) + " " + mCategory!!.title
        }
        // The artist image appears whenever an artist was passed, even if a category was also
        // given. If the thumbnail URL is malformed, the error is printed and the image stays
        // empty.
        if (artist != null) {
            imgArtist.visibility = View.VISIBLE
            try {
                Glide.with(this).load(URL(artist!!.thumbNail)).into(imgArtist)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }

        BaseActivity.setLightStatusBar(tvTitle, this)

        playerView.setPlayerListener(this)
        keyword = mCategory!!.keyword
        searchUtils = SearchUtils(this, this, this)
        // Requests the first page (page 0) of results for the resolved keyword.
        searchUtils.search(keyword, 0)


        mYoutubeVideoAdapter = OnlineAudioAdapter(this, this)
        mYoutubeVideoAdapter.setOnLoadMoreListener(this)
        rvCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCategory.adapter = mYoutubeVideoAdapter
        rvCategory.setHasFixedSize(true)

        rvCategory.adapter = mYoutubeVideoAdapter
        rvCategory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (dy > 0) {
                    // While scrolling down, the adapter's loading row is shown when the
                    // second-to-last item becomes the last fully visible one. For example, with 20
                    // items this happens at position 18.
                    if (layoutManager!!.findLastCompletelyVisibleItemPosition() == mYoutubeVideoAdapter.itemCount - 2) {
                        mYoutubeVideoAdapter.showLoading()
                    }
                }
            }
        })

    }

    override fun onLoadMoreFailed() {
        loadingView.visibility = View.GONE
        // Removes the row at the last position and re-enables loading, as onLoadMoreSuccess also
        // does after appending.
        mYoutubeVideoAdapter.dismissLoading(mYoutubeVideoAdapter.itemCount - 1)
        mYoutubeVideoAdapter.setMoreLoading(true)
    }

    override fun onLoadMoreSuccess(lstNewData: ArrayList<AudioExtract?>?, nextPage: Page?) {
        // The new cursor replaces the old one, so the next load-more continues after these items.
        this.nextPage = nextPage
        errorView.visibility = View.GONE
        mYoutubeVideoAdapter.addItemMore(lstNewData)
        mYoutubeVideoAdapter.setMoreLoading(true)
    }

    override fun onResume() {
        super.onResume()
        val i = Intent(this, MusicPlayerService::class.java)
        // Binding on every resume lets the service reattach this screen's player view whenever it
        // returns to the foreground. onStop releases the binding, also one not yet connected.
        mBound = bindService(i, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onSearchSuccessful(items: ArrayList<AudioExtract?>?, nextPage: Page?) {
        // items must be non-null. An empty first page shows the error view instead of the list,
        // and nextPage is kept only when something was found.
        if (items!!.size > 0) {
            this.nextPage = nextPage
            mYoutubeVideoAdapter.setData(items)
            rvCategory.scrollToPosition(0)
            errorView.visibility = View.GONE
            rvCategory.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.VISIBLE
            rvCategory.visibility = View.GONE
        }
        loadingView.visibility = View.GONE
    }

    override fun onSearchFailed(msg: String?) {
        // A null message is logged as an empty string.
        Logger.e(msg ?: "")
        errorView.visibility = View.VISIBLE
        rvCategory.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    override fun onLoadMore() {
        // Continues the same keyword from the cursor saved by the last success.
        searchUtils.loadMore(this, keyword, nextPage)
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // Bound to MusicPlayerService: hand it this screen's player view
            val binder = service as MusicPlayerService.MusicServiceBinder
            val musicService = binder.service
            musicService.setCategoryPlayerView(playerView)
            musicService.setDataCategoryPlayerView()
            mBound = true
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            mBound = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Unbind from the service
        if (mBound) {
            // Any exception thrown by unbindService is caught and ignored.
            try {
                unbindService(connection)
            } catch (error: Exception) {

            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @OnClick
    fun onClick(view: View?) {
        // The back, search and refresh buttons share this handler, which dispatches on the view's
        // ID; other IDs do nothing.
        when (view!!.id) {
            R.id.btn_plus -> onBackPressed()
            R.id.btn_follow -> startActivity(
                Intent(this, SearchActivity::class.java)
            )
            // Refresh hides the error view, shows the spinner and repeats the first-page search.
            R.id.btn_refresh -> {
                errorView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                searchUtils.search(keyword, 0)
            }
        }
    }

    override fun onClickItem(audioExtract: AudioExtract, position: Int) {
        // When online playback is blocked in the app config, only a warning is shown and the tap
        // time is not recorded.
        if (ConfigApp.getInstance(this).isBlockOnline) {
            AppUtils.warning(this, getString(R.string.allenor_cant_not_play))
        } else {
            if (AppUtils.isOnline(this)) {
                // Taps less than 1000 ms after the last recorded one are dropped. For example, a
                // tap at 5600 ms following one at 5000 ms returns here without updating the time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                val intent = Intent(this, MusicPlayerService::class.java)
                intent.action = "com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER"
                intent.putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", audioExtract)
                // The track is sent to the service with the set-data action before PlayerActivity
                // opens.
                startService(intent)
                startActivity(Intent(this, PlayerActivity::class.java))
            } else {
                AppUtils.error(this, getString(R.string.allenor_txt_check_connection))
            }

            // Recorded after both the online and the offline branch, so an offline error also
            // starts the one-second window.
            mLastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
