package com.allenor.musicplayer.ui.activity.folder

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
import com.allenor.musicplayer.model.Folder
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.ui.activity.folder.loader.ScanningFolderAsync

import java.io.File

/**
 * The folders that hold music, each with its number of songs and its path. Tapping a folder shows
 * the songs right in it in the same list under the folder's name; a song plays them from there
 * through MusicPlayerService, and back (toolbar or system) returns to the folders.
 */
class ActivityFolder : BaseSongListActivity(), ScanningFolderAsync.OnScanningFolderListener {

    @BindView(R.id.rv_folder)
    lateinit var rv_folder: RecyclerView
    @BindView(R.id.toolBar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.tv_empty)
    lateinit var tvEmpty: TextView

    /**
     * folderAdapter holds this same list, which onScanningFolderDone refills in place.
     */
    var lstFolder: ArrayList<Folder> = ArrayList()
    /**
     * Folder rows: icon, name, and number of songs with the folder's path, for example
     * "4 Songs - /sdcard/Music".
     */
    val folderAdapter = GroupAdapter(lstFolder, R.drawable.frm_ic_folder, { it.name },
        { it.count.toString() + " " + getString(R.string.allenor_txt_songs) + " - " + it.path }, { onFolderClick(it) })
    var lstSong: ArrayList<Song> = ArrayList()
    /**
     * The folder whose songs are shown; null while the folders show.
     */
    var folderOpened: Folder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(mToolbar, this)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        rv_folder.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_folder.setHasFixedSize(true)
        showFolders()
        bindSongList(lstSong)
        loader()
    }

    /**
     * Scans the folders off the main thread; onScanningFolderDone gets them sorted by name.
     */
    override fun loader() {
        // A new task is needed for each load, because an AsyncTask runs only once.
        ScanningFolderAsync(this, this).execute()
    }

    /**
     * This runs on the UI thread through onPostExecute. While a folder's songs show, only the data
     * changes.
     */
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
        // onFolderClick put the folder's name in the title, so it is reset here.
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
            // For example, "/sdcard/Music" gives the pattern "/sdcard/Music/%". That matches
            // "/sdcard/Music/a.mp3" and "/sdcard/Music/Live/b.mp3", and this check keeps only the
            // first.
            if (folder.path == File(song.mSongPath).parent) {
                lstSong.add(song)
            }
        }
        songAdapter.setListItem(lstSong)
        rv_folder.adapter = songAdapter
        showSongCount()
    }

    /**
     * This screen has no count text, so only the empty text follows the song list.
     */
    override fun showSongCount() {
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
}
