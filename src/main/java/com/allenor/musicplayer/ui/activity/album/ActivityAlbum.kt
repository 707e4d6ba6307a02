package com.allenor.musicplayer.ui.activity.album

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.AlbumAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseSongListActivity
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Album
import com.allenor.musicplayer.model.Song

/**
 * The albums of the device in a grid, with their number. Tapping an album shows its songs in the
 * same list (by track number); a song plays the album from there through MusicPlayerService, and
 * back returns to the albums.
 */
class ActivityAlbum : BaseSongListActivity(), AlbumAdapter.OnAlbumClickListener {

    @BindView(R.id.rv_album)
    lateinit var rv_album: RecyclerView
    @BindView(R.id.tv_count_album)
    lateinit var tv_count_album: TextView
    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    /**
     * The adapter holds this same list, and the loader refills it in place with clear and addAll,
     * so the adapter is never rebuilt.
     */
    var lstAlbum: ArrayList<Album> = ArrayList()
    lateinit var albumAdapter: AlbumAdapter
    /**
     * Each album tap refills this list in place, and it is the list bindSongList hands to
     * songAdapter.
     */
    var lstSong: ArrayList<Song> = ArrayList()
    /**
     * The album whose songs are shown; null while the grid of albums shows.
     */
    var albumOpened: Album? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(btnBack, this)
        btnBack.setOnClickListener { onBackPressed() }
        // The adapter is built before showAlbums sets it on the view. Until the loader returns,
        // the list is empty and the empty text shows.
        albumAdapter = AlbumAdapter(this, lstAlbum, this)
        showAlbums()
        bindSongList(lstSong)
        loader()
    }

    /**
     * Reads the albums on a worker thread, sorted by name, and shows them on the UI thread.
     */
    override fun loader() {
        Thread(Runnable {
            val albums = loadAlbums(this)
            runOnUiThread {
                lstAlbum.clear()
                lstAlbum.addAll(albums)
                albumAdapter.notifyDataSetChanged()
                // A load that ends while an album's songs show only updates the data. The header
                // and empty text stay on the songs until back.
                if (albumOpened == null) {
                    showAlbums()
                }
            }
        }).start()
    }

    @SuppressLint("SetTextI18n")
    fun showAlbums() {
        albumOpened = null
        // onAlbumClick swaps in a vertical list, so the two-column grid is set again each time the
        // albums show.
        rv_album.layoutManager = GridLayoutManager(this, 2)
        rv_album.adapter = albumAdapter
        // For example, 12 albums read "12 " followed by the allenor_tit_album text.
        tv_count_album.text = lstAlbum.size.toString() + " " + getString(R.string.allenor_tit_album)
        tvEmpty.visibility = if (lstAlbum.size > 0) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onAlbumClick(album: Album, position: Int) {
        albumOpened = album
        lstSong.clear()
        // Only files MediaStore flags as music are kept. The album id is passed as a bound
        // argument, and rows are ordered by track number, then title.
        lstSong.addAll(TrackLoader.query(this, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND album_id = ?",
            arrayOf(album.id.toString()), "track, title"))
        songAdapter.setListItem(lstSong)
        rv_album.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_album.adapter = songAdapter
        showSongCount()
    }

    @SuppressLint("SetTextI18n")
    override fun showSongCount() {
        // This relies on albumOpened being set, as onAlbumClick does before it calls this.
        tv_count_album.text = albumOpened!!.name + " - " + lstSong.size + " " + getString(R.string.allenor_txt_songs)
        tvEmpty.visibility = if (lstSong.size > 0) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Back from an album's songs returns to the albums; from the albums it leaves the screen.
        if (albumOpened != null) {
            showAlbums()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The albums of MediaStore sorted by name; empty without the storage permission.
         */
        @JvmStatic
        fun loadAlbums(context: Context): ArrayList<Album> {
            val albums = ArrayList<Album>()
            // Without the storage permission the query throws SecurityException. That case and a
            // null cursor both give an empty list.
            val cursor = try {
                context.contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
                    null, null, "album")
            } catch (e: SecurityException) {
                null
            } ?: return albums
            // use closes the cursor even when getColumnIndexOrThrow throws for a missing column.
            cursor.use {
                while (it.moveToNext()) {
                    albums.add(Album(it.getLong(it.getColumnIndexOrThrow("_id")),
                        it.getString(it.getColumnIndexOrThrow("album")),
                        it.getString(it.getColumnIndexOrThrow("artist")),
                        it.getInt(it.getColumnIndexOrThrow("numsongs"))))
                }
            }
            return albums
        }
    }
}
