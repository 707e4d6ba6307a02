package com.allenor.musicplayer.ui.activity.album

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.MediaStore
import android.provider.Settings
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
import com.allenor.musicplayer.adapter.SongAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseActivityLoader
import com.allenor.musicplayer.listener.OnItemSongClickListener
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Album
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.dialog.DialogMoreListener
import com.allenor.musicplayer.ui.dialog.DialogMoreSongUtil

/**
 * The albums of the device in a grid, with their number. Tapping an album shows its songs in the
 * same list (by track number); a song plays the album from there through MusicPlayerService, and
 * back returns to the albums.
 */
class ActivityAlbum : BaseActivityLoader(), AlbumAdapter.OnAlbumClickListener,
    OnItemSongClickListener, DialogMoreListener {

    @BindView(R.id.rv_album)
    lateinit var rv_album: RecyclerView
    @BindView(R.id.tv_count_album)
    lateinit var tv_count_album: TextView
    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    var lstAlbum: ArrayList<Album> = ArrayList()
    lateinit var albumAdapter: AlbumAdapter
    var lstSong: ArrayList<Song> = ArrayList()
    lateinit var songAdapter: SongAdapter
    /**
     * The album whose songs are shown; null while the grid of albums shows.
     */
    var albumOpened: Album? = null

    @JvmField var musicPlayerService: MusicPlayerService? = null
    var mBound = false
    var dialogMoreSong: DialogMoreSongUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(btnBack, this)
        btnBack.setOnClickListener { onBackPressed() }
        albumAdapter = AlbumAdapter(this, lstAlbum, this)
        songAdapter = SongAdapter(this, lstSong, this)
        dialogMoreSong = DialogMoreSongUtil(this, this, false)
        showAlbums()
        bindService(Intent(this, MusicPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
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
                if (albumOpened == null) {
                    showAlbums()
                }
            }
        }).start()
    }

    @SuppressLint("SetTextI18n")
    fun showAlbums() {
        albumOpened = null
        rv_album.layoutManager = GridLayoutManager(this, 2)
        rv_album.adapter = albumAdapter
        tv_count_album.text = lstAlbum.size.toString() + " " + getString(R.string.allenor_tit_album)
        tvEmpty.visibility = if (lstAlbum.size > 0) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onAlbumClick(album: Album, position: Int) {
        albumOpened = album
        lstSong.clear()
        lstSong.addAll(TrackLoader.query(this, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND album_id = ?",
            arrayOf(album.id.toString()), "track, title"))
        songAdapter.setListItem(lstSong)
        rv_album.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_album.adapter = songAdapter
        showSongCount()
    }

    @SuppressLint("SetTextI18n")
    fun showSongCount() {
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

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            musicPlayerService = (service as MusicPlayerService.MusicServiceBinder).service
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mBound) {
            try {
                unbindService(connection)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Plays the album from the tapped song: the queue is replaced, the current song stopped, and
     * the service loads the new queue before the player screen opens.
     */
    override fun onItemSongClick(list: ArrayList<Song>, position: Int) {
        if (musicPlayerService == null) {
            return
        }
        musicPlayerService!!.setListMusic(list, position)
        musicPlayerService!!.songPos = position
        musicPlayerService!!.stopSong()
        val intent = Intent(this, MusicPlayerService::class.java)
        intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER")
        startService(intent)
        startActivity(Intent(this, PlayerActivity::class.java))
    }

    override fun onMoreClick(song: Song, position: Int) {
        if (musicPlayerService == null) {
            return
        }
        if (musicPlayerService!!.lstOffline.isNotEmpty()) {
            if (song.mSongPath == musicPlayerService!!.getItemIndex()?.mSongPath) {
                dialogMoreSong!!.showDialogMore(song, true, null, false)
            } else {
                dialogMoreSong!!.showDialogMore(song, false, null, true)
            }
        } else {
            dialogMoreSong!!.showDialogMore(song, false, null, false)
        }
    }

    override fun onAddToPlayNext(item: Song) {
        musicPlayerService!!.addSongToNext(item)
    }

    override fun onDeleteSongSuccessFull(item: Song) {
        if (lstSong.contains(item)) {
            songAdapter.removeAt(lstSong.indexOf(item))
            showSongCount()
        }
    }

    override fun onDeleteSongFromPlaylist(item: Song) {

    }

    override fun onNeedPermisionWriteSetting(item: Song) {
        // The song waits in ringtone while the user grants the write-settings permission.
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        intent.setData(Uri.parse("package:" + getPackageName()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        ringtone = item
    }

    companion object {
        /**
         * The albums of MediaStore sorted by name; empty without the storage permission.
         */
        @JvmStatic
        fun loadAlbums(context: Context): ArrayList<Album> {
            val albums = ArrayList<Album>()
            val cursor = try {
                context.contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
                    null, null, "album")
            } catch (e: SecurityException) {
                null
            } ?: return albums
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
