package com.allenor.musicplayer.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenor.musicplayer.R

import com.allenor.musicplayer.adapter.SongAdapter
import com.allenor.musicplayer.listener.OnItemSongClickListener
import com.allenor.musicplayer.model.Favorite
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.service.MusicPlayerService
import com.allenor.musicplayer.ui.activity.PlayerActivity
import com.allenor.musicplayer.ui.dialog.DialogMoreListener
import com.allenor.musicplayer.ui.dialog.DialogMoreSongUtil

/**
 * Base of the screens that list local songs (albums, artists, folders, playlists): binds
 * MusicPlayerService, plays the list from a tapped song, shows a song's options and takes a
 * deleted song out of the list. The screen calls bindSongList once its views are bound.
 */
abstract class BaseSongListActivity : BaseActivityLoader(), OnItemSongClickListener, DialogMoreListener {

    /**
     * Null until onServiceConnected delivers the binder.
     */
    @JvmField var musicPlayerService: MusicPlayerService? = null
    /**
     * Tells onDestroy whether to unbind.
     */
    var mBound = false
    var dialogMoreSong: DialogMoreSongUtil? = null
    lateinit var songAdapter: SongAdapter

    /**
     * Shows the number of songs after one is taken out of the list.
     */
    abstract fun showSongCount()

    /**
     * The playlist shown, whose songs' options include removing them from it; none here.
     */
    open fun shownPlaylist(): Favorite? = null

    /**
     * Makes the adapter of the given songs and the options dialog, and binds the service.
     */
    fun bindSongList(songs: ArrayList<Song>) {
        // The adapter keeps songs by reference, so removeSong edits the screen's own list.
        songAdapter = SongAdapter(this, songs, this)
        dialogMoreSong = DialogMoreSongUtil(this, this, false)
        // bindService returns false when the service cannot be bound, and onDestroy then skips the
        // unbind.
        mBound = bindService(Intent(this, MusicPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder must be the local MusicServiceBinder; any other binder throws
            // ClassCastException here.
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
                // Caught because unbinding a connection the system no longer holds throws
                // IllegalArgumentException.
                unbindService(connection)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Plays the list from the tapped song: the queue is replaced, the current song stopped, and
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
        // startService delivers this action to the bound service's onStartCommand. The string must
        // match the one the service checks.
        intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER")
        startService(intent)
        startActivity(Intent(this, PlayerActivity::class.java))
    }

    /**
     * The flags depend on the queue. The song playing now gets true as the second argument. Any
     * other song in a non-empty queue gets true as the last argument. With an empty queue, both
     * are false.
     */
    override fun onMoreClick(song: Song, position: Int) {
        if (musicPlayerService == null) {
            return
        }
        if (musicPlayerService!!.lstOffline.isNotEmpty()) {
            // Songs are matched by file path, so a different Song object for the same file counts
            // as the one playing.
            if (song.mSongPath == musicPlayerService!!.getCurrentItem()?.mSongPath) {
                dialogMoreSong!!.showDialogMore(song, true, shownPlaylist(), false)
            } else {
                dialogMoreSong!!.showDialogMore(song, false, shownPlaylist(), true)
            }
        } else {
            dialogMoreSong!!.showDialogMore(song, false, shownPlaylist(), false)
        }
    }

    override fun onAddToPlayNext(item: Song) {
        musicPlayerService!!.addSongToNext(item)
    }

    /**
     * Takes the song out of the shown list, if there, and shows the new count.
     */
    fun removeSong(item: Song) {
        val songs = songAdapter.lstAudio
        if (songs.contains(item)) {
            // contains and indexOf both use Song.equals, and only the first match is removed.
            songAdapter.removeAt(songs.indexOf(item))
            showSongCount()
        }
    }

    override fun onDeleteSongSuccessFull(item: Song) {
        removeSong(item)
    }

    override fun onDeleteSongFromPlaylist(item: Song) {

    }

    override fun onNeedPermisionWriteSetting(item: Song) {
        // The song waits in ringtone while the user grants the write-settings permission.
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package: URI opens the write-settings page for this app alone.
        intent.setData(Uri.parse("package:" + getPackageName()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        ringtone = item
    }

    /**
     * Rows (item_local) of the groups a screen lists, such as artists or folders: the icon, the
     * name and count text the screen gives, and a tap that opens the group.
     */
    inner class GroupAdapter<T>(val groups: ArrayList<T>, val icon: Int, val name: (T) -> String?,
        val count: (T) -> String, val open: (T) -> Unit) : RecyclerView.Adapter<GroupAdapter<T>.GroupHolder>() {
        inner class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imgThumb: ImageView = view.findViewById(R.id.img_thumb)
            val tvTitle: TextView = view.findViewById(R.id.tv_title)
            val tvCount: TextView = view.findViewById(R.id.tv_count)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
            // Inner class, so the rows can inflate with the activity as their context.
            return GroupHolder(LayoutInflater.from(this@BaseSongListActivity).inflate(R.layout.item_local, parent, false))
        }

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            val group = groups[position]
            holder.imgThumb.setImageResource(icon)
            holder.tvTitle.text = name(group)
            holder.tvCount.text = count(group)
            // Captures the bound group, not the position, so a tap opens the group the row shows.
            holder.itemView.setOnClickListener { open(group) }
        }

        override fun getItemCount(): Int = groups.size
    }
}
