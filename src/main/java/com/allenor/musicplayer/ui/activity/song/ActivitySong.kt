/*
 * Shows the device's songs as a list, loaded by TrackLoader on a background thread, with a search
 * box that runs SearchLoader on each text change and shows its results in a second RecyclerView.
 * The loaded list arrives through onAudioLoadedSuccessful, which fills the shared lstMusic,
 * updates the count and only then binds MusicPlayerService. Once connected, the service gets this
 * screen's adapter and RecyclerView; until then musicPlayerService is null and taps on songs do
 * nothing. A tap replaces the service's queue and opens PlayerActivity, while deletes reported by
 * the dialog or by EventBus remove rows and refresh the count.
 */
package com.allenor.musicplayer.ui.activity.song

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.SongAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseActivityLoader
import com.allenor.musicplayer.bus.CloseDialog
import com.allenor.musicplayer.bus.NotifyDeleteMusic
import com.allenor.musicplayer.listener.OnItemSongClickListener
import com.allenor.musicplayer.listener.SongListenner
import com.allenor.musicplayer.loader.SearchLoader
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Favorite
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.dialog.DialogFavoriteListener
import com.allenor.musicplayer.ui.dialog.DialogMoreListener
import com.allenor.musicplayer.ui.dialog.DialogMoreSongUtil
import com.allenor.musicplayer.utils.AppUtils
import com.wang.avi.AVLoadingIndicatorView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for the main list, the loader callback, and the listener for the
 * more-options and favorite dialogs.
 */
class ActivitySong : BaseActivityLoader(),OnItemSongClickListener,
    SongListenner,DialogMoreListener,DialogFavoriteListener{

    /**
     * Holds the loaded songs; the same list is handed to adapter, so it is cleared and refilled
     * rather than replaced.
     */
    lateinit var lstMusic :ArrayList<Song>
    lateinit var adapter: SongAdapter
    /**
     * Null until the first search returns; a new adapter is built for every result set.
     */
    var searchAdapter : SongAdapter? = null

    @BindView(R.id.tv_count_song_frgSong)
    lateinit var tv_count_song_frgSong: TextView
    @BindView(R.id.rv_song)
    lateinit var rv_song : RecyclerView
    @BindView(R.id.rvSearch)
    lateinit var rvSearch : RecyclerView
    @BindView(R.id.edtSearch)
    lateinit var edtSearch : EditText
    @BindView(R.id.btnDelete)
    lateinit var btnDelete : ImageButton
    @BindView(R.id.progressBar)
    lateinit var progressBar: AVLoadingIndicatorView
    @BindView(R.id.tvEmpty)
    lateinit var tvEmpty : TextView
    @BindView(R.id.btnBack)
    lateinit var btnBack : ImageButton

    /**
     * Set in onServiceConnected and never cleared here, so it stays null until the binding
     * connects.
     */
    @JvmField var musicPlayerService : MusicPlayerService? = null
    /**
     * Holds the result of bindService, then true or false as the connection comes and goes;
     * onDestroy unbinds only when it is true.
     */
    var mBound = false

    var dialogMoreSong : DialogMoreSongUtil? = null

    /**
     * Holds the latest track-load or search thread, so each new search thread can join the one
     * before it.
     */
    var loadThread: Thread? = null

    lateinit var searchLoader: SearchLoader

    lateinit var trackLoader : TrackLoader
    /**
     * As a sticky subscriber it also gets a CloseDialog posted before it registered.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun closeDialog(close : CloseDialog){
        if (close.isClose){
            if (dialogMoreSong != null && dialogMoreSong!!.dialogMore != null
                && dialogMoreSong!!.dialogMore.isShowing){
                dialogMoreSong!!.dialogMore.dismiss()
            }
            // Re-posting a sticky CloseDialog(false) replaces the true one, so a subscriber that
            // registers later is not told to close again.
            EventBus.getDefault().postSticky(CloseDialog(false))
        }
    }
    /**
     * Shows the spinner, then loads the tracks off the main thread; the result comes back through
     * onAudioLoadedSuccessful.
     */
    override fun loader() {
        if (progressBar != null){
            progressBar.visibility = View.VISIBLE
            progressBar.show()
        }
        trackLoader = TrackLoader(this,this)
        trackLoader.sortorder = "title_key"

        loadThread = Thread(Runnable {
            trackLoader.loadInBackground()
        })
        loadThread?.start()
    }
    /**
     * The font scale is set before setContentView, so the inflated layout already uses the larger
     * text size.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration: Configuration = resources.configuration
        configuration.fontScale = 1.15f //0.85 small size, 1 normal size, 1,15 bigger etc
        val metrics: DisplayMetrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // Text is sized by scaledDensity, so on a density of 2.0 this gives 1.15 × 2.0 = 2.3
        // pixels per sp.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // densityDpi stays the display's density bucket.
        configuration.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(configuration, metrics)
        setContentView(R.layout.fragment_song)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(btnBack,this)
        btnBack.setOnClickListener { onBackPressed() }
        // The list starts empty and is filled when the track loader reports back.
        lstMusic = ArrayList()
        adapter = SongAdapter(this,lstMusic,this)
        rv_song.setLayoutManager(LinearLayoutManager(this,RecyclerView.VERTICAL,false))
        rv_song.setHasFixedSize(true)
        rv_song.setAdapter(adapter)
        // Loading starts before the dialog and search loader are created, but its result is posted
        // to the UI thread, so it can only be handled after onCreate returns.
        loader()
        dialogMoreSong = DialogMoreSongUtil(this,this, false)
        // The callback may run off the main thread, so every view change is posted with
        // runOnUiThread.
        searchLoader = SearchLoader ({ songsFound ->
            runOnUiThread {
                // With matches, the results and count are shown; with none, the empty text is
                // shown instead.
                if (songsFound.size > 0) {
                    rvSearch.visibility = View.VISIBLE
                    tvEmpty.visibility = View.GONE
                    tv_count_song_frgSong.visibility = View.VISIBLE
                }
                else {
                    rvSearch.visibility = View.INVISIBLE
                    tvEmpty.visibility = View.VISIBLE
                    tv_count_song_frgSong.visibility = View.GONE
                }
                searchAdapter = SongAdapter(this@ActivitySong,songsFound,object : OnItemSongClickListener{
                    // Same rules as the activity's own onMoreClick, but for a row in the search
                    // results.
                    override fun onMoreClick(song: Song, pos: Int) {
                        if (musicPlayerService == null){
                            return
                        }
                        if (musicPlayerService!!.lstOffline.isNotEmpty()){
                            if (song.mSongPath == musicPlayerService!!.getCurrentItem().mSongPath){
                                dialogMoreSong!!.showDialogMore(song, true,null, false)
                            }else {
                                dialogMoreSong!!.showDialogMore(song, false,null, true)
                            }
                        }else {
                            dialogMoreSong!!.showDialogMore(song, false,null, false)

                        }
                    }

                    // Same steps as the activity's onItemSongClick: the search result list becomes
                    // the service's queue.
                    override fun onItemSongClick(lstItem: ArrayList<Song>, pos: Int) {
                        if (musicPlayerService == null){
                            return
                        }
                        musicPlayerService!!.lstOffline.clear()
                        musicPlayerService!!.lstOffline.addAll(lstItem)
                        musicPlayerService!!.songPos = pos
                        musicPlayerService!!.songPos = pos  // set pos vào service
                        musicPlayerService!!.stopSong()
                        //set data
                        val intent = Intent(this@ActivitySong,MusicPlayerService::class.java)
                        intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER")
                        startService(intent)
                        // mở play activity
                        startActivity(Intent(this@ActivitySong,PlayerActivity::class.java))
                    }
                })

                rvSearch.setHasFixedSize(true)
                rvSearch.setLayoutManager(LinearLayoutManager(this))
                rvSearch.setAdapter(searchAdapter)
            }
        },this)
        // Search results use the same sort order as the full list.
        searchLoader.sortorder = "title_key"
        edtSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text hides the full list and starts a search; clearing the box
                // brings the full list and count back.
                if (s!!.length > 0) {
                    btnDelete.setImageResource(R.drawable.frm_ic_close)
                    rv_song.visibility = View.GONE
                    rvSearch.visibility = View.VISIBLE
                    // Trimming drops leading and trailing characters up to the space, so "  abc "
                    // is searched as "abc".
                    val keyword = edtSearch.text.toString().trim { it <= ' ' }
                    searchLoader.name = keyword
                    // Every text change starts a new search thread. loadThread only keeps the
                    // most recent one; each waits for the one before it, so the last results
                    // shown are the latest keyword's.
                    val previous = loadThread
                    loadThread = Thread(Runnable {
                        previous?.join()
                        searchLoader.loadInBackground()
                    })
                    loadThread?.start()

                    tv_count_song_frgSong.visibility = View.GONE
                } else {
                    btnDelete.setImageResource(R.drawable.frm_ic_search)
                    rvSearch.visibility = View.INVISIBLE
                    tvEmpty.visibility = View.GONE
                    rv_song.visibility = View.VISIBLE

                    tv_count_song_frgSong.visibility = View.VISIBLE
                }
            }

        })

        // Handles the Search or Done IME action and an Enter key-down; any other key returns false
        // so it goes on to normal handling.
        edtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // An empty box only shows an error; otherwise the keyboard is closed, since the
                // search already runs as the user types.
                if (TextUtils.isEmpty(edtSearch.text.toString())) {
                    AppUtils.error(this@ActivitySong, this@ActivitySong
                        .getString(R.string.allenor_enter_search_text))
                } else {
                    AppUtils.closeKeyboard(edtSearch)
                }
                // Returning true marks the action as handled.
                return@OnEditorActionListener true
            }
            false
        })

        // Clearing the text goes through onTextChanged with length 0, which brings the full list
        // back; the keyboard is then shown so the user can type again.
        btnDelete.setOnClickListener(View.OnClickListener {
            if (edtSearch.text.length > 0) {
                edtSearch.setText("")
                val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edtSearch, 0)
            }
        })

    }
    /**
     * Called by the track loader; the list, spinner and count are only touched on the UI thread.
     */
    @SuppressLint("SetTextI18n")
    override fun onAudioLoadedSuccessful(lstAudio: ArrayList<Song>) {
        loadThread = null
        runOnUiThread(Runnable {
            lstMusic.clear()
            lstMusic.addAll(lstAudio)
            adapter.setListItem(lstMusic)
            progressBar.visibility = View.GONE
            progressBar.hide()
            // The service is bound only after the list is filled, so the adapter it receives
            // already holds the songs.
            bindService()
            // The count reads as the number followed by the songs string, for example "42 " and
            // then the text.
            tv_count_song_frgSong.setText(lstMusic.size.toString()+" "+getString(R.string.allenor_txt_songs))
            // An empty device library shows the empty text in place of the list.
            tvEmpty.visibility = if (lstMusic.size > 0) View.GONE else View.VISIBLE
        })

    }
    /**
     * BIND_AUTO_CREATE creates the service if it isn't running; a false result leaves mBound false
     * and onServiceConnected never runs.
     */
    fun bindService(){
        val intent = Intent(this,MusicPlayerService::class.java)
        mBound = bindService(intent,connection, Context.BIND_AUTO_CREATE)
    }
    /**
     * On connect, the service is given this screen's adapter and RecyclerView so it can drive the
     * playing-song indicator. mBound is set by the bind, so onDestroy also releases a binding
     * that never connected.
     */
    val connection = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as MusicPlayerService.MusicServiceBinder
            musicPlayerService = binder.service
            musicPlayerService!!.adapterSong = adapter
            musicPlayerService!!.rv_song = rv_song
            musicPlayerService!!.initAdapterControlFrgSong()
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
        }

    }

    /**
     * Sticky, so a NotifyDeleteMusic posted before this screen registered still removes the song.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun onDeleteSong(notify : NotifyDeleteMusic){
        val song = notify.song
        // From the end down, so removing a row leaves the indices still to visit in place.
        for (i in lstMusic.size - 1 downTo 0){
            val currSong = lstMusic[i]
            // Songs match by path, so every entry with that path is removed, not only the same
            // object.
            if (currSong.mSongPath == song.mSongPath){
                adapter.removeAt(adapter.lstAudio.indexOf(currSong))
                // The count is read back from the adapter's list after each removal.
                tv_count_song_frgSong.setText(adapter.lstAudio.size.toString()+" "+getString(R.string.allenor_txt_songs))
            }
        }
    }

    /**
     * Playlist and favorite callbacks do nothing on this screen.
     */
    override fun onDeleteSongFromPlaylist(song: Song) {

    }

    override fun deletePlaylistDone(lstId: Int) {

    }

    /**
     * Called by the more-options dialog after a delete; the row is removed from the full list and,
     * when a search has run, from the search results.
     */
    override fun onDeleteSongSuccessFull(song: Song) {
        if (lstMusic.contains(song)) {
            adapter.removeAt(adapter.lstAudio.indexOf(song))
            searchAdapter?.removeAt(searchAdapter?.lstAudio!!.indexOf(song))
            tv_count_song_frgSong.setText(adapter.lstAudio.size.toString()+" "+getString
                (R.string.allenor_txt_songs))
        }
    }

    override fun onCreateNewPlaylist(favorite: Favorite?) {

    }

    override fun onUpdatePlaylist(pos: Int, favorite: Favorite?) {

    }

    /**
     * Opens the system screen for changing write settings for this app and keeps the chosen song
     * in ringtone.
     */
    override fun onNeedPermisionWriteSetting(song: Song) {
        val intent: Intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.setData(Uri.parse("package:" + getPackageName()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ringtone = song
    }

    override fun onCreatePlaylistFromDialog(song: Song) {
        throw NullPointerException()
    }

    /**
     * Clearing the service's references means it no longer points at this screen's views once it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The service lets go of this screen's list.
        musicPlayerService?.adapterSong = null
        musicPlayerService?.rv_song = null
        if (mBound){
            // Any exception from unbinding is caught and ignored.
            try {
                unbindService(connection)
            }catch (e : Exception){

            }
        }
    }

    /**
     * Queues the song to play after the current one; it expects the service to be connected and
     * song to be non-null.
     */
    override fun onAddToPlayNext(song: Song?) {
      musicPlayerService!!.addSongToNext(song!!)
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * The tapped list becomes the service's queue and songPos its starting index; the current song
     * is stopped before the set-data action is sent to the service.
     */
    override fun onItemSongClick(list: ArrayList<Song>, songPos: Int) {
        if (musicPlayerService == null){
            return
        }
        musicPlayerService!!.lstOffline.clear()
        musicPlayerService!!.lstOffline.addAll(list)
        musicPlayerService!!.songPos = songPos
        musicPlayerService!!.songPos = songPos
        musicPlayerService!!.stopSong()
        //set data
        val intent = Intent(this,MusicPlayerService::class.java)
        intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER")
        // Sent as a started-service intent, so the service acts on it through its start command,
        // not through the binding.
        startService(intent)
        // mở play activity
        startActivity(Intent(this,PlayerActivity::class.java))
    }

    /**
     * The dialog is told whether the song is the one now playing (second argument) and whether
     * other songs are queued (fourth argument). For example, with a non-empty queue and a
     * different song, this passes false and true; with an empty queue it passes false and false.
     */
    override fun onMoreClick(song: Song, pos: Int) {
        if (musicPlayerService == null){
            return
        }
        if (musicPlayerService!!.lstOffline.isNotEmpty()){
            if (song.mSongPath == musicPlayerService!!.getCurrentItem().mSongPath){
                dialogMoreSong!!.showDialogMore(song, true,null,false)
            }else {
                dialogMoreSong!!.showDialogMore(song, false,null,true)
            }
        }else {
            dialogMoreSong!!.showDialogMore(song, false,null,false)
        }
    }

}
