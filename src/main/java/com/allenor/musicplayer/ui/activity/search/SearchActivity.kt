/*
 * Runs the search screen. The user types a query, sees remote completions while typing, submits it
 * to get a result list that loads more pages on scroll, and taps a result to start playback.
 * Typing sends a Volley request per change, and each submit path (button, keyboard action,
 * suggestion tap, or a "SEARCH_DATA" extra) goes through searchUtils.search. The activity
 * implements the callback interfaces through which search, load-more and suggestion outcomes come
 * back, and those callbacks switch which of the result list, suggestion list, progress bar and
 * empty text is visible. Shared state is nextPage, isLoadmore and mLastKeyword, and the player
 * view is handed to MusicPlayerService once the binding made in onResume connects.
 */
package com.allenor.musicplayer.ui.activity.search

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.OnlineAudioAdapter
import com.allenor.musicplayer.adapter.SugestionsAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.listener.LoadMoreListener
import com.allenor.musicplayer.listener.OnClickedItemSearchListener
import com.allenor.musicplayer.listener.OnItemClickedSearch
import com.allenor.musicplayer.listener.SugestionsInterface
import com.allenor.musicplayer.model.AudioExtract
import com.allenor.musicplayer.net.RequestSugestion
import com.allenor.musicplayer.net.SearchUtils
import com.allenor.musicplayer.net.VolleySingleton
import com.allenor.musicplayer.net.listener.OnSearchResult
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.utils.AppUtils
import com.allenor.musicplayer.utils.ConfigApp
import com.allenor.musicplayer.utils.ExtractorHelper
import com.allenor.musicplayer.widget.PlayerView
import com.wang.avi.AVLoadingIndicatorView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Arrays

import org.json.JSONException
import org.json.JSONObject
import org.schabi.newpipe.extractor.Page

class SearchActivity : BaseActivity(), SugestionsInterface, OnItemClickedSearch, OnSearchResult,
    OnlineAudioAdapter.OnItemSelected, OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener {

    @BindView(R.id.edt_search)
    @JvmField
    var mEdtSearch: EditText? = null
    @BindView(R.id.rv_search_video)
    @JvmField
    var rv_video_search: RecyclerView? = null
    /**
     * Declared lateinit rather than nullable, so reading it before binding throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    @BindView(R.id.rvSearchSuggest)
    lateinit var rvSearchSuggest: ListView
    @BindView(R.id.tv_empty_search)
    @JvmField
    var mTvEmpty: TextView? = null
    @BindView(R.id.progress_bar)
    @JvmField
    var mProgressBar: AVLoadingIndicatorView? = null
    @BindView(R.id.searchPlayerView)
    lateinit var searchPlayerView: PlayerView
    @BindView(R.id.btnSearch)
    @JvmField
    var btnSearch: ImageView? = null


    lateinit var requestSugestion: RequestSugestion
    lateinit var onItemClickedSearch: OnClickedItemSearchListener
    lateinit var searchMusicAdapter: OnlineAudioAdapter
    /**
     * Holds the elapsedRealtime of the last result tap that started playback, and onClickItem
     * measures its 1000 ms debounce from it.
     */
    var mLastClickTime: Long = 0
    /**
     * Starts as the intent's "SEARCH_DATA" extra, becomes null when the field is emptied, and is
     * overwritten with each submitted keyword.
     */
    var mLastKeyword: String? = ""
    /**
     * Filled from the config's "listpub" array in onCreate and matched against a result's title
     * and artist before playback.
     */
    var listPubBlock: ArrayList<String> = ArrayList()
    var textWatcher: TextWatcher? = null
    /**
     * Page token from the latest successful search or load-more, and passed as the continuation to
     * getMoreSearchItems.
     */
    var nextPage: Page? = null
    /**
     * Cleared when a search starts and on every search or load-more outcome; the scroll listener
     * only shows the loading row while it is false and then sets it, so at most one loading row
     * appears per outcome.
     */
    var isLoadmore = true
    var mBound: Boolean = false
    lateinit var searchUtils: SearchUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The font scale is forced to SCREEN_SCALE before setContentView so the inflated layout
        // uses the scaled text size; for example a density of 2.0 gives scaledDensity 1.15 × 2.0 =
        // 2.3.
        var configuration = resources.configuration
        configuration.fontScale = SCREEN_SCALE.toFloat() //0.85 small size, 1 normal size, 1,15 big etc
        var metrics = resources.displayMetrics
        var wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        configuration.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(configuration, metrics)
        setContentView(R.layout.activity_search)
        ButterKnife.bind(this@SearchActivity)
        BaseActivity.setLightStatusBar(mEdtSearch, this)
        var lstBlockString: ArrayList<String> = ArrayList()
        // An empty config skips parsing, and a config without a "listpub" array or with bad JSON
        // raises JSONException, which is caught, so in either case the block list stays empty and
        // no result is blocked.
        if (ConfigApp.getInstance(this).getConfigApp().isNotEmpty()) {
            try {
                var jsonObject1 = JSONObject(ConfigApp.getInstance(this).getConfigApp())
                var jsonArray = jsonObject1.getJSONArray("listpub")
                for (i in 0 until jsonArray.length()) {
                    lstBlockString.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        listPubBlock = lstBlockString
        // Null when the intent carries no extra, and the check before the initial search handles
        // that.
        mLastKeyword = intent.getStringExtra("SEARCH_DATA")
        searchPlayerView.setPlayerListener(this)
        requestSugestion = RequestSugestion(this, this)
        onItemClickedSearch = OnClickedItemSearchListener(this)
        searchUtils = SearchUtils(this, this, this)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                mTvEmpty!!.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // Completions are only requested for text under 20 characters, so longer text
                // keeps the last suggestion list. The keyword is URL-encoded, so "a b" is sent as
                // "a+b". A failed request is dropped by the empty error listener.
                if (s.length < 20) {
                    // Ask the suggestion service for completions of the typed text
                    val keyword = s.toString()
                    val url = "http://suggestqueries.google.com/complete/search?client=toolbar&q=" +
                            URLEncoder.encode(keyword, "UTF-8")
                    val request = StringRequest(Request.Method.GET, url,
                        { response -> requestSugestion.parseXML(response) },
                        { })
                    VolleySingleton.getInstance(requestSugestion.context).addToRequestQueue(request)
                }
                // Emptying the field drops the remembered keyword and shows the result list again
                // instead of suggestions.
                if (TextUtils.isEmpty(mEdtSearch!!.text)) {
                    mLastKeyword = null
                    rvSearchSuggest.visibility = View.GONE
                    rv_video_search!!.visibility = View.VISIBLE
                } else {
                    rvSearchSuggest.visibility = View.VISIBLE
                    rv_video_search!!.visibility = View.GONE
                }
            }
        }
        mEdtSearch!!.addTextChangedListener(textWatcher)
        // Both submit paths hide suggestions first, then either warn about empty text or start the
        // search; whitespace-only text is not empty to TextUtils.isEmpty and is searched.
        btnSearch!!.setOnClickListener {
            rvSearchSuggest.visibility = View.GONE
            rv_video_search!!.visibility = View.VISIBLE
            if (TextUtils.isEmpty(queryKeyword)) {
                AppUtils.error(this@SearchActivity, getString(R.string.allenor_enter_search_text))
            } else {
                onBtnSearchClick(queryKeyword)
            }
        }
        mEdtSearch!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                if (event == null || !event.isShiftPressed) {
                    // the user is done typing.
                    rvSearchSuggest.visibility = View.GONE
                    rv_video_search!!.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(queryKeyword)) {
                        AppUtils.error(this@SearchActivity, getString(R.string.allenor_enter_search_text))
                        AppUtils.closeKeyboard(mEdtSearch)
                    } else {
                        onBtnSearchClick(queryKeyword)
                    }

                    return@setOnEditorActionListener true // consume.
                }
            }
            // Other actions are left for the EditText to handle normally.
            false
        }
        // The activity is both the adapter's item listener and its load-more listener, so taps
        // reach onClickItem and paging reaches onLoadMore.
        searchMusicAdapter = OnlineAudioAdapter(this, this)
        searchMusicAdapter.onLoadMoreListener = this@SearchActivity
        rv_video_search!!.setHasFixedSize(true)
        rv_video_search!!.layoutManager = LinearLayoutManager(this)
        rv_video_search!!.adapter = searchMusicAdapter
        rv_video_search!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Only downward scrolls (dy > 0) are checked.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0) {
                    val lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Fires when the second-to-last item is fully visible; with 20 items that is
                    // index 18.
                    if (lastPosition == searchMusicAdapter.itemCount - 2) {
                        if (!isLoadmore) {
                            searchMusicAdapter.showLoading()
                            isLoadmore = true
                        }
                    }
                }
            }
        })
        // setText fires the text watcher, which requests completions and shows the suggestion
        // list; onBtnSearchClick runs after it and hides that list again.
        if (!TextUtils.isEmpty(mLastKeyword) && mLastKeyword!!.isNotEmpty()) {
            mEdtSearch!!.setText(mLastKeyword)
            mEdtSearch!!.setSelection(mLastKeyword!!.length)
            onBtnSearchClick(mLastKeyword!!)
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = currentFocus
            if (view != null) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } else {
            // With no keyword passed in, the field gets focus and the soft keyboard is kept
            // visible.
            mEdtSearch!!.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }


    /**
     * Removes the loading row, which is the last adapter item at itemCount - 1, and re-enables the
     * adapter's more-loading flag.
     */
    override fun onLoadMoreFailed() {
        isLoadmore = false
        searchMusicAdapter.dismissLoading(searchMusicAdapter.itemCount - 1)
        searchMusicAdapter.isMoreLoading = true
    }

    /**
     * Stores the new continuation, which may be null, and appends the page to the existing items
     * instead of replacing them.
     */
    override fun onLoadMoreSuccess(lstVideos: ArrayList<AudioExtract>, nextPage: Page?) {
        isLoadmore = false
        this.nextPage = nextPage
        searchMusicAdapter.addItemMore(lstVideos)
        searchMusicAdapter.isMoreLoading = true
    }

    /**
     * The query comes from the edit text at call time, not from mLastKeyword. The extraction runs
     * on the io scheduler and its result or error is delivered on the main thread to searchUtils.
     */
    override fun onLoadMore() {
        searchUtils.mContext = this
        ExtractorHelper.getMoreSearchItems(
            searchUtils.getTypeSearch(this), queryKeyword,
            Arrays.asList(searchUtils.getFilter(searchUtils.mContext)),
            searchUtils.getFilter(searchUtils.mContext), nextPage
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> searchUtils.parserSearchMore(result) },
                { throwable -> searchUtils.onErrorSearchMore(throwable) })
    }

    /**
     * Replaces the whole adapter list, so a new search discards earlier pages.
     */
    override fun onSearchSuccessful(lstVideos: ArrayList<AudioExtract>, nextPage: Page?) {
        isLoadmore = false
        searchMusicAdapter.lstAudio.clear()
        searchMusicAdapter.lstAudio.addAll(lstVideos)
        searchMusicAdapter.notifyDataSetChanged()
        // nextPage is only updated when results arrived, so an empty result leaves the previous
        // continuation in place.
        if (lstVideos.size > 0) {
            this.nextPage = nextPage
            rv_video_search!!.scrollToPosition(0)
            rvSearchSuggest.visibility = View.GONE
            if (searchMusicAdapter.lstAudio.isEmpty()) {
                mTvEmpty!!.text = getString(R.string.allenor_txt_no_search_result)
                mTvEmpty!!.visibility = View.VISIBLE
                rv_video_search!!.visibility = View.GONE
            } else {
                mTvEmpty!!.visibility = View.GONE
                rv_video_search!!.visibility = View.VISIBLE
            }
            mProgressBar!!.visibility = View.GONE
            mTvEmpty!!.visibility = View.GONE
        } else {
            mTvEmpty!!.text = getString(R.string.allenor_txt_no_search_result)
            rv_video_search!!.visibility = View.GONE
            rvSearchSuggest.visibility = View.GONE
            mTvEmpty!!.visibility = View.VISIBLE
            mProgressBar!!.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh adapter for each response; a tap on a row goes through onItemClickedSearch,
     * which was built with this activity.
     */
    override fun onSuccesSearch(suggestions: ArrayList<String>) {
        val adapter = SugestionsAdapter(this, suggestions, onItemClickedSearch)
        rvSearchSuggest.adapter = adapter
        adapter.notifyDataSetChanged()
        mTvEmpty!!.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unbind only happens once onResume has bound and set mBound. Any exception from it
        // is ignored.
        if (mBound) {
            try {
                unbindService(connection)
            } catch (ignored: Exception) {
            }

        }
    }


    /**
     * The message is chosen by the connectivity state at the time of failure: no-results when
     * online, check-connection when offline.
     */
    override fun onSearchFailed(message: String) {
        isLoadmore = false
        mTvEmpty!!.text = if (AppUtils.isOnline(this@SearchActivity)) getString(R.string.allenor_txt_no_search_result) else
            getString(R.string.allenor_txt_check_connection)
        mProgressBar!!.visibility = View.GONE
        mTvEmpty!!.visibility = View.VISIBLE
    }

    /**
     * Returns the raw field text without trimming.
     */
    val queryKeyword: String
        get() {
            return mEdtSearch!!.text.toString()
        }

    /**
     * Shows the progress bar and hides both lists until a search callback decides what to show;
     * mLastKeyword is only updated after the search call is issued.
     */
    fun onBtnSearchClick(keyWord: String) {
        AppUtils.closeKeyboard(mEdtSearch)
        mProgressBar!!.visibility = View.VISIBLE
        rvSearchSuggest.visibility = View.GONE
        rv_video_search!!.visibility = View.GONE
        isLoadmore = false
        mTvEmpty!!.visibility = View.GONE
        searchUtils.search(this, keyWord)
        mLastKeyword = keyWord
    }


    /**
     * Suggestion-tap path. setText fires the text watcher, which shows the suggestion list and
     * requests completions for the tapped text; the steps after it hide the list again and start
     * the search.
     */
    fun onClick(keyWord: String) {
        mEdtSearch!!.setText(keyWord)
        mEdtSearch!!.setSelection(keyWord.length)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEdtSearch!!.windowToken, 0)
        rvSearchSuggest.visibility = View.GONE
        rv_video_search!!.visibility = View.GONE
        mTvEmpty!!.visibility = View.GONE
        isLoadmore = false
        mProgressBar!!.visibility = View.VISIBLE
        searchUtils.search(this, keyWord)
        mLastKeyword = keyWord
    }

    /**
     * A binding is requested on every resume; BIND_AUTO_CREATE creates the service if it is not
     * running, and mBound records whether bindService accepted the request.
     */
    override fun onResume() {
        var intent = Intent(this@SearchActivity, MusicPlayerService::class.java)
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
        super.onResume()
    }

    override fun onClickItem(audio: AudioExtract, position: Int) {
        // A tap within 1000 ms of the last accepted tap is ignored; with an accepted tap at 5000
        // ms, a tap at 5800 is dropped and one at 6100 proceeds. Only taps that start playback
        // update the timestamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        // The checks run in order: the global online block flag, then connectivity, then the block
        // list; each failure shows its own message.
        if (!ConfigApp.getInstance(this).isBlockOnline) {
            if (AppUtils.isOnline(this)) {
                if (!AppUtils.isContainsBlock(listPubBlock, audio.title, audio.artist)) {
                    mLastClickTime = SystemClock.elapsedRealtime()
                    val playerIntent = Intent(this, MusicPlayerService::class.java)
                    // The same string serves as both the intent action and the extra key under
                    // which the audio is passed.
                    playerIntent.action = "com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER"
                    playerIntent.putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", audio)
                    startService(playerIntent)
                    val intent = Intent(this, PlayerActivity::class.java)
                    startActivity(intent)
                } else {
                    AppUtils.error(this, getString(R.string.allenor_cant_play_this_song))
                }
            } else {
                AppUtils.error(this, getString(R.string.allenor_txt_check_connection))
            }
        } else {
            AppUtils.warning(this, getString(R.string.allenor_txt_block_content))
        }
    }


    /**
     * ButterKnife wires both view ids to this method during bind.
     */
    @OnClick(R.id.ic_clear, R.id.viewTouch)
    override fun onClick(view: View) {
        when (view.id) {
            R.id.viewTouch -> onBackPressed()
            R.id.ic_clear -> {
                // setText("") runs the text watcher, which clears mLastKeyword, sends a completion
                // request for the empty text and shows the result list; the lines after it hide
                // every list, so the screen is left blank.
                mEdtSearch!!.setText("")
                rvSearchSuggest.visibility = View.GONE
                rv_video_search!!.visibility = View.GONE
                mProgressBar!!.visibility = View.GONE
                mTvEmpty!!.visibility = View.GONE
            }

        }
    }

    companion object {
        /**
         * Applied as the configuration fontScale in onCreate.
         */
        private const val SCREEN_SCALE = 1.15
    }

    /** Defines callbacks for service binding, passed to bindService()  */
    val connection = object : ServiceConnection {

        // Hands the activity's PlayerView to the service and asks it to fill that view.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Cast the IBinder to reach the running MusicPlayerService instance
            val binder = service as MusicPlayerService.MusicServiceBinder
            val musicService = binder.service
            musicService!!.searchPlayerView = searchPlayerView
            musicService.setDataSearchPlayerView()
            // mBound is set again here, after the view is handed over, so onDestroy knows a binding
            // exists to release.
            mBound = true
        }

        // Android calls this when the connection to the service is lost, not on unbindService, so
        // mBound only drops here in that case.
        override fun onServiceDisconnected(className: ComponentName) {
            mBound = false
        }
    }
}
