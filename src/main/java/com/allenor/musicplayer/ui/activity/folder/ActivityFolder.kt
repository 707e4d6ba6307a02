package com.allenor.musicplayer.ui.activity.folder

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.SongAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseActivityLoader
import com.allenor.musicplayer.listener.OnItemSongClickListener
import com.allenor.musicplayer.loader.TrackLoader
import com.allenor.musicplayer.model.Folder
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.activity.folder.loader.ScanningFolderAsync
import com.allenor.musicplayer.ui.dialog.DialogMoreListener
import com.allenor.musicplayer.ui.dialog.DialogMoreSongUtil

import java.io.File

/**
 * The folders that hold music, each with its number of songs and its path. Tapping a folder shows
 * the songs right in it in the same list under the folder's name; a song plays them from there
 * through MusicPlayerService, and back (toolbar or system) returns to the folders.
 */
class ActivityFolder : BaseActivityLoader(), ScanningFolderAsync.OnScanningFolderListener,
    OnItemSongClickListener, DialogMoreListener {

    @BindView(R.id.rv_folder)
    lateinit var rv_folder: RecyclerView
    @BindView(R.id.toolBar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    var lstFolder: ArrayList<Folder> = ArrayList()
    val folderAdapter = FolderAdapter()
    var lstSong: ArrayList<Song> = ArrayList()
    lateinit var songAdapter: SongAdapter
    /**
     * The folder whose songs are shown; null while the folders show.
     */
    var folderOpened: Folder? = null

    @JvmField var musicPlayerService: MusicPlayerService? = null
    var mBound = false
    var dialogMoreSong: DialogMoreSongUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(mToolbar, this)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        songAdapter = SongAdapter(this, lstSong, this)
        dialogMoreSong = DialogMoreSongUtil(this, this, false)
        rv_folder.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_folder.setHasFixedSize(true)
        showFolders()
        bindService(Intent(this, MusicPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
        loader()
    }

    /**
     * Scans the folders off the main thread; onScanningFolderDone gets them sorted by name.
     */
    override fun loader() {
        ScanningFolderAsync(this, this).execute()
    }

    override fun onScanningFolderDone(folders: ArrayList<Folder>) {
        lstFolder.clear()
        lstFolder.addAll(folders)
        folderAdapter.notifyDataSetChanged()
        if (folderOpened == null) {
            showFolders()
        }
    }

    fun showFolders() {
        folderOpened = null
        mToolbar.title = getString(R.string.allenor_tit_folder)
        rv_folder.adapter = folderAdapter
        tvEmpty.visibility = if (lstFolder.size > 0) View.GONE else View.VISIBLE
    }

    fun onFolderClick(folder: Folder) {
        folderOpened = folder
        mToolbar.title = folder.name
        lstSong.clear()
        // LIKE also matches subfolders (and takes _ as any character), so only the songs whose
        // parent is the folder itself are kept, as the folder's count has them.
        for (song in TrackLoader.query(this, MediaStore.Audio.Media.IS_MUSIC + " != 0 AND _data LIKE ?",
            arrayOf(folder.path + File.separator + "%"), "title")) {
            if (folder.path == File(song.mSongPath).parent) {
                lstSong.add(song)
            }
        }
        songAdapter.setListItem(lstSong)
        rv_folder.adapter = songAdapter
        tvEmpty.visibility = if (lstSong.size > 0) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // Back from a folder's songs returns to the folders; from the folders it leaves the screen.
        if (folderOpened != null) {
            showFolders()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Folder rows: icon, name, and number of songs with the folder's path.
     */
    inner class FolderAdapter : RecyclerView.Adapter<FolderAdapter.FolderHolder>() {
        inner class FolderHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imgThumb: ImageView = view.findViewById(R.id.img_thumb)
            val tvTitle: TextView = view.findViewById(R.id.tv_title)
            val tvCount: TextView = view.findViewById(R.id.tv_count)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder {
            return FolderHolder(LayoutInflater.from(this@ActivityFolder).inflate(R.layout.item_local, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val folder = lstFolder[position]
            holder.imgThumb.setImageResource(R.drawable.frm_ic_folder)
            holder.tvTitle.text = folder.name
            // For example "4 Songs - /sdcard/Music".
            holder.tvCount.text = folder.count.toString() + " " + getString(R.string.allenor_txt_songs) + " - " + folder.path
            holder.itemView.setOnClickListener { onFolderClick(folder) }
        }

        override fun getItemCount(): Int = lstFolder.size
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
     * Plays the folder's songs from the tapped one: the queue is replaced, the current song
     * stopped, and the service loads the new queue before the player screen opens.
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
            tvEmpty.visibility = if (lstSong.size > 0) View.GONE else View.VISIBLE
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
}
