package com.allenor.musicplayer.ui.activity.artist

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseSongListActivity
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Artist
import com.allenor.musicplayer.model.Song

/**
 * The artists of the device, each with its number of songs, and their count. Tapping an artist
 * shows its songs in the same list under the artist's name; a song plays them from there through
 * MusicPlayerService, and back (toolbar or system) returns to the artists.
 */
class ActivityArtist : BaseSongListActivity() {

    @BindView(R.id.rv_artist)
    lateinit var rv_artist: RecyclerView
    @BindView(R.id.tv_count_artist)
    lateinit var tv_count_artist: TextView
    @BindView(R.id.toolBar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    /**
     * artistAdapter holds this same list, which the loader refills in place.
     */
    var lstArtist: ArrayList<Artist> = ArrayList()
    /**
     * Artist rows: icon, name and number of songs.
     */
    val artistAdapter = GroupAdapter(lstArtist, R.drawable.frm_ic_artist, { it.name },
        { it.numberOfTracks.toString() + " " + getString(R.string.allenor_txt_songs) }, { onArtistClick(it) })
    /**
     * Each artist tap refills this list in place, and it is the list bindSongList hands to
     * songAdapter.
     */
    var lstSong: ArrayList<Song> = ArrayList()
    /**
     * The artist whose songs are shown; null while the artists show.
     */
    var artistOpened: Artist? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(mToolbar, this)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        // Artists and songs share this vertical layout manager, so only the adapter is swapped
        // between them.
        rv_artist.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_artist.setHasFixedSize(true)
        showArtists()
        bindSongList(lstSong)
        loader()
    }

    /**
     * Reads the artists on a worker thread, sorted by name, and shows them on the UI thread.
     */
    override fun loader() {
        Thread(Runnable {
            val artists = loadArtists(this)
            runOnUiThread {
                lstArtist.clear()
                lstArtist.addAll(artists)
                artistAdapter.notifyDataSetChanged()
                // A load that ends while an artist's songs show only updates the data. The title,
                // count and empty text stay on the songs until back.
                if (artistOpened == null) {
                    showArtists()
                }
            }
        }).start()
    }

    @SuppressLint("SetTextI18n")
    fun showArtists() {
        artistOpened = null
        // onArtistClick put the artist's name in the title, so it is reset here.
        mToolbar.title = getString(R.string.allenor_txt_artist)
        rv_artist.adapter = artistAdapter
        tv_count_artist.text = lstArtist.size.toString() + " " + getString(R.string.allenor_txt_artist)
        tvEmpty.visibility = if (lstArtist.size > 0) View.GONE else View.VISIBLE
    }

    fun onArtistClick(artist: Artist) {
        artistOpened = artist
        mToolbar.title = artist.name
        lstSong.clear()
        // Only music files of this artist id are kept, bound as an argument and sorted by title.
        lstSong.addAll(TrackLoader.query(this, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND artist_id = ?",
            arrayOf(artist.id.toString()), "title"))
        songAdapter.setListItem(lstSong)
        rv_artist.adapter = songAdapter
        showSongCount()
    }

    @SuppressLint("SetTextI18n")
    override fun showSongCount() {
        // For example, 7 songs read "7 " followed by the allenor_txt_songs text.
        tv_count_artist.text = lstSong.size.toString() + " " + getString(R.string.allenor_txt_songs)
        tvEmpty.visibility = if (lstSong.size > 0) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Back from an artist's songs returns to the artists; from the artists it leaves the screen.
        if (artistOpened != null) {
            showArtists()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The artists of MediaStore sorted by name; empty without the storage permission.
         */
        @JvmStatic
        fun loadArtists(context: Context): ArrayList<Artist> {
            val artists = ArrayList<Artist>()
            val cursor = try {
                // Without the storage permission the query throws SecurityException, which gives
                // an empty list, as a null cursor does.
                context.contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null,
                    null, null, "artist")
            } catch (e: SecurityException) {
                null
            } ?: return artists
            // use closes the cursor even when a column is missing and getColumnIndexOrThrow
            // throws.
            cursor.use {
                while (it.moveToNext()) {
                    artists.add(Artist(it.getLong(it.getColumnIndexOrThrow("_id")),
                        it.getString(it.getColumnIndexOrThrow("artist")),
                        it.getInt(it.getColumnIndexOrThrow("number_of_albums")),
                        it.getInt(it.getColumnIndexOrThrow("number_of_tracks"))))
                }
            }
            return artists
        }
    }
}
