package com.allenor.musicplayer.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.allenor.musicplayer.R
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.base.BaseSongListActivity
import com.allenor.musicplayer.database.SongListDao
import com.allenor.musicplayer.database.SongListSqliteHelper
import com.allenor.musicplayer.model.Favorite
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.utils.AppUtils
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The songs of one playlist, the model.Favorite under the extra "playlist_name": the favourites
 * (DEFAULT_FAVORITE), the three automatic lists (RECENTLY_ADDED, LAST_PLAYED, MOST_PLAYED, sorted
 * by what they mean) or a user playlist. Play all starts from the top, a song plays the list from
 * there. The favourites and user playlists take songs from AddSongFavoriteActivity, shown on
 * return; a user playlist can be emptied from the More popup.
 */
class ListSongActivity : BaseSongListActivity() {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar
    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView
    @BindView(R.id.tv_countSong)
    lateinit var tv_countSong: TextView
    @BindView(R.id.rvListSong)
    lateinit var rvListSong: RecyclerView
    @BindView(R.id.imgThumb)
    lateinit var imgThumb: CircleImageView
    @BindView(R.id.btnMore)
    lateinit var btnMore: ImageButton
    @BindView(R.id.btnAddSong)
    lateinit var btnAddSong: Button
    @BindView(R.id.tvEmpty)
    lateinit var tvEmpty: TextView
    @BindView(R.id.loadingView)
    lateinit var loadingView: AVLoadingIndicatorView

    /**
     * Refilled in place, never replaced, because this same object was handed to bindSongList and
     * the adapter.
     */
    @JvmField var lstAudio: ArrayList<Song> = ArrayList()
    @JvmField var playlist: Favorite? = null
    @JvmField var popup: PopupMenu? = null
    lateinit var songListDao: SongListDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_song)
        ButterKnife.bind(this)
        BaseActivity.setLightStatusBar(mToolbar, this)
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        bindSongList(lstAudio)
        rvListSong.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvListSong.setHasFixedSize(true)
        rvListSong.adapter = songAdapter
        // Item 0 sorts the shown songs by title; item 1 empties the playlist after a yes. The
        // binding shows item 1 only for the favourites and user playlists.
        popup = PopupMenu(this, btnMore)
        popup!!.menuInflater.inflate(R.menu.menu_list_song, popup!!.menu)
        popup!!.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.item_sort_title -> {
                    // Null titles sort as empty, so they come first. The order lasts only until
                    // the next onResume, because setDataIntent then reloads the songs in database
                    // order.
                    lstAudio.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title ?: "" })
                    songAdapter.notifyDataSetChanged()
                }
                R.id.item_delete_playlist -> AppUtils.dialogAskDelete(this,
                    ListSongActivityFavoriteDeleteListener(this), getString(R.string.allenor_delete_playlist) + "?").show()
            }
            // Every item click counts as handled.
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return, so songs added in AddSongFavoriteActivity show at once.
        setDataIntent()
    }

    /**
     * Reads the playlist from the intent and shows its title, picture, songs and count. The
     * automatic lists come sorted: recently added and recently played by TIME_ADDED, most played
     * by COUNT_PLAYING, the highest first.
     */
    @SuppressLint("SetTextI18n")
    fun setDataIntent() {
        playlist = intent.getParcelableExtra("playlist_name")
        // With no extra the screen shows the favourites, so playlist may be null only on this
        // path.
        val id = playlist?.favorite_id ?: "DEFAULT_FAVORITE"
        when (id) {
            "DEFAULT_FAVORITE" -> {
                tv_title.text = getString(R.string.allenor_txt_favorite_song)
                imgThumb.setImageResource(R.drawable.frm_playlist_1)
            }
            "RECENTLY_ADDED" -> {
                tv_title.text = getString(R.string.allenor_txt_favorite_recently_added)
                imgThumb.setImageResource(R.drawable.frm_playlist_2)
            }
            "LAST_PLAYED" -> {
                tv_title.text = getString(R.string.allenor_txt_favorite_recently_played)
                imgThumb.setImageResource(R.drawable.frm_playlist_3)
            }
            "MOST_PLAYED" -> {
                tv_title.text = getString(R.string.allenor_txt_favorite_most_playing)
                imgThumb.setImageResource(R.drawable.frm_playlist_4)
            }
            else -> {
                // Reached only with a non-null playlist, since a null playlist maps to
                // DEFAULT_FAVORITE above.
                tv_title.text = playlist!!.name
                imgThumb.setImageResource(R.drawable.frm_ic_playlist)
            }
        }
        val automatic = id == "RECENTLY_ADDED" || id == "LAST_PLAYED" || id == "MOST_PLAYED"
        // The automatic lists fill themselves, so songs cannot be added to them by hand.
        btnAddSong.visibility = if (automatic) View.GONE else View.VISIBLE
        // Opened for this id on every resume; each list reads its own table.
        songListDao = SongListDao(SongListSqliteHelper(this, id))
        val songs = when (id) {
            "RECENTLY_ADDED", "LAST_PLAYED" -> songListDao.getAllFavoriteSong("CAST(TIME_ADDED AS INTEGER) DESC")
            "MOST_PLAYED" -> songListDao.getAllFavoriteSong("COUNT_PLAYING DESC")
            else -> songListDao.getAllFavoriteSong()
        }
        lstAudio.clear()
        lstAudio.addAll(songs)
        songAdapter.setListItem(lstAudio)
        showSongCount()
    }

    @SuppressLint("SetTextI18n")
    override fun showSongCount() {
        tv_countSong.text = lstAudio.size.toString() + " " + getString(R.string.allenor_txt_songs)
        // Empty text shows when the count is 0.
        tvEmpty.visibility = if (lstAudio.size > 0) View.GONE else View.VISIBLE
    }

    /**
     * The song's options include removing the song from this playlist.
     */
    override fun shownPlaylist(): Favorite? = playlist

    override fun onDeleteSongSuccessFull(item: Song) {
        // The file is gone, so the song leaves this playlist's table too.
        songListDao.deleteFavoriteSong(item)
        removeSong(item)
    }

    override fun onDeleteSongFromPlaylist(item: Song) {
        // DialogMoreSongUtil has already taken the song out of the playlist's table.
        removeSong(item)
    }
}
