package com.allenor.musicplayer.ui.activity.addsong

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.AdapterSelectSong
import com.allenor.musicplayer.adapter.AdapterSelectSongFromSearch
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.database.SongListDao
import com.allenor.musicplayer.database.SongListSqliteHelper
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Favorite
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.utils.AppUtils

import java.util.Locale

/**
 * Picks songs for the playlist under the extra "FAVORITE_DATA": every song of the device with a
 * checkbox, those already in the playlist checked (and kept). Select all checks or unchecks the
 * rest, the search field shows the matching songs in the second list, and continue adds the newly
 * checked songs to the playlist and finishes; back finishes without adding.
 */
class AddSongFavoriteActivity : BaseActivity(), AdapterSelectSong.OnSelectSongListener {

    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton
    @BindView(R.id.edt_search)
    lateinit var edtSearch: EditText
    @BindView(R.id.toolbar_option)
    lateinit var toolbarOption: LinearLayout
    @BindView(R.id.ckb_select_all)
    lateinit var ckbSelectAll: ImageButton
    @BindView(R.id.rv_add_song_to_favorite)
    lateinit var rvAddSongToFavorite: RecyclerView
    @BindView(R.id.rv_search_song)
    lateinit var rvSearchSong: RecyclerView
    @BindView(R.id.view_select_all)
    lateinit var viewSelectAll: LinearLayout
    @BindView(R.id.coordinator)
    lateinit var coordinator: CoordinatorLayout
    @BindView(R.id.btn_continue)
    lateinit var btnContinue: Button
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    var playlist: Favorite? = null
    lateinit var songListDao: SongListDao
    var lstSong: ArrayList<Song> = ArrayList()
    lateinit var adapter: AdapterSelectSong
    lateinit var searchAdapter: AdapterSelectSongFromSearch
    /**
     * True while select all is on: every song is checked.
     */
    var isSelectAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_song_favorite)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(coordinator, this)
        // Without the extra there is no table to write to, so the screen closes. The return keeps
        // the lateinit fields and playlist!! below from being reached.
        playlist = intent.getParcelableExtra("FAVORITE_DATA")
        if (playlist == null) {
            finish()
            return
        }
        songListDao = SongListDao(SongListSqliteHelper(this, playlist!!.favorite_id))
        adapter = AdapterSelectSong(this, lstSong, this)
        rvAddSongToFavorite.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAddSongToFavorite.adapter = adapter
        // Starts empty; search fills it.
        searchAdapter = AdapterSelectSongFromSearch(this, ArrayList(), this)
        rvSearchSong.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSearchSong.adapter = searchAdapter
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke over the whole song list.
                search(s.toString())
            }
        })
        // Search, Done and Enter only close the keyboard, because the results are already shown as
        // the text changes.
        edtSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                AppUtils.closeKeyboard(edtSearch)
                return@setOnEditorActionListener true
            }
            false
        }
        loadSongs()
    }

    /**
     * Reads the device's songs and the playlist's on a worker thread; the songs already in the
     * playlist come checked and marked defaultSelected, so continue does not add them again.
     */
    fun loadSongs() {
        Thread(Runnable {
            val songs = TrackLoader.query(this, "is_music != 0", null, "title")
            val inPlaylist = songListDao.getAllFavoriteSong()
            for (song in songs) {
                // contains uses Song.equals, so which songs count as already in the playlist
                // depends on how Song defines equality.
                if (inPlaylist.contains(song)) {
                    song.isSelected = true
                    song.defaultSelected = true
                }
            }
            // The lists and views are touched only here, on the UI thread.
            runOnUiThread {
                lstSong.clear()
                lstSong.addAll(songs)
                adapter.notifyDataSetChanged()
                // Re-applies any text typed while the songs were loading.
                search(edtSearch.text.toString())
                updateSelectAll()
            }
        }).start()
    }

    /**
     * Empty text shows every song; other text shows in the second list the songs whose title or
     * artist holds it, ignoring case.
     */
    fun search(text: String) {
        // Whitespace-only text counts as empty.
        val keyword = text.trim().lowercase(Locale.getDefault())
        if (keyword.isEmpty()) {
            rvSearchSong.visibility = View.GONE
            rvAddSongToFavorite.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
            tvEmpty.visibility = if (lstSong.size > 0) View.GONE else View.VISIBLE
            return
        }
        val found = ArrayList<Song>()
        for (song in lstSong) {
            // A null title or artist is read as empty and matches no keyword.
            if ((song.title ?: "").lowercase(Locale.getDefault()).contains(keyword)
                || (song.artist ?: "").lowercase(Locale.getDefault()).contains(keyword)) {
                found.add(song)
            }
        }
        searchAdapter.setListItem(found)
        rvAddSongToFavorite.visibility = View.GONE
        rvSearchSong.visibility = View.VISIBLE
        tvEmpty.visibility = if (found.size > 0) View.GONE else View.VISIBLE
    }

    fun onClickView(view: View) {
        when (view.id) {
            R.id.btn_back -> onBackPressed()
            R.id.btn_search, R.id.edt_search -> {
                edtSearch.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edtSearch, 0)
            }
            R.id.ckb_select_all -> {
                isSelectAll = !isSelectAll
                // Songs already in the playlist stay checked either way.
                for (song in lstSong) {
                    song.isSelected = isSelectAll || song.defaultSelected
                }
                adapter.notifyDataSetChanged()
                searchAdapter.notifyDataSetChanged()
                // This recomputes isSelectAll from the songs, so with no songs the toggle falls
                // back to off.
                updateSelectAll()
            }
            R.id.btn_continue -> addSongs()
        }
    }

    /**
     * Adds the songs checked here (not those already in the playlist) and finishes. As with
     * DialogFavorite, a song added to a list also goes into RECENTLY_ADDED.
     */
    fun addSongs() {
        var added = 0
        val recentlyAdded = SongListDao(SongListSqliteHelper(this, "RECENTLY_ADDED"))
        for (song in lstSong) {
            // A result of -1 counts as not added, and that song is also not copied into
            // RECENTLY_ADDED.
            if (song.isSelected && !song.defaultSelected && songListDao.insertFavoriteSong(song) != -1L) {
                added++
                if (playlist!!.favorite_id != "RECENTLY_ADDED") {
                    recentlyAdded.insertFavoriteSong(song)
                }
            }
        }
        // The message needs at least one song added, but the screen finishes either way.
        if (added > 0) {
            AppUtils.success(this, getString(R.string.allenor_txt_successful))
        }
        finish()
    }

    override fun onSelectSong(song: Song, position: Int) {
        // The two lists share the Song objects, so the other list only needs redrawing.
        if (rvSearchSong.visibility == View.VISIBLE) {
            // The search list is hidden otherwise, so only the main list needs redrawing.
            adapter.notifyDataSetChanged()
        }
        updateSelectAll()
    }

    /**
     * Select all shows on when every song is checked.
     */
    fun updateSelectAll() {
        // An empty list never counts as all selected.
        isSelectAll = lstSong.isNotEmpty() && lstSong.all { it.isSelected }
        ckbSelectAll.setImageResource(if (isSelectAll) R.drawable.frm_ic_check_on else R.drawable.frm_ic_check_off)
    }
}
