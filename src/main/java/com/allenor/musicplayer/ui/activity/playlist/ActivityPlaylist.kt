/*
 * Shows the user's playlists from the favorites database in a vertical list, with a two-column
 * grid of four built-in lists above it. Opening an entry of either kind starts ListSongActivity
 * with a Favorite under the extra "playlist_name". Callbacks from DialogFavorite change the
 * adapter in place. A sticky CreatePlaylist event reloads the whole list through querryDb. A
 * sticky NotifyDeleteMusic event removes a song from every loaded playlist's own song table.
 * onCreate must run first, because querryDb and the event handlers use lateinit fields that it
 * sets.
 */
package com.allenor.musicplayer.ui.activity.playlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.MostPlaylistAdapter
import com.allenor.musicplayer.adapter.PlaylistAdapter
import com.allenor.musicplayer.base.BaseActivity
import com.allenor.musicplayer.bus.CreatePlaylist
import com.allenor.musicplayer.bus.NotifyDeleteMusic
import com.allenor.musicplayer.database.FavoriteDao
import com.allenor.musicplayer.database.FavoriteSqliteHelper
import com.allenor.musicplayer.database.SongListDao
import com.allenor.musicplayer.database.SongListSqliteHelper
import com.allenor.musicplayer.listener.OnFavoriteClickListener
import com.allenor.musicplayer.model.Favorite
import com.allenor.musicplayer.model.MostPlaylist
import com.allenor.musicplayer.model.Song
import com.allenor.musicplayer.ui.activity.ListSongActivity
import com.allenor.musicplayer.ui.dialog.DialogFavorite
import com.allenor.musicplayer.ui.dialog.DialogFavoriteListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityPlaylist : BaseActivity(), DialogFavoriteListener, OnFavoriteClickListener {
    lateinit var dialogFavorite: DialogFavorite
    lateinit var adapter: PlaylistAdapter
    /**
     * querryDb replaces this list with a new object rather than refilling it, so the adapter only
     * sees the current list because updateData hands it over each time.
     */
    var lstPlaylist: ArrayList<Favorite> = ArrayList()
    lateinit var sqliteHelper: FavoriteSqliteHelper
    /**
     * These two stay uninitialized until onDeleteSong runs, which rebuilds them once per playlist.
     */
    lateinit var songListSqliteHelper: SongListSqliteHelper
    lateinit var favoriteDao: FavoriteDao
    lateinit var songListDao: SongListDao
    lateinit var mostAdapter: MostPlaylistAdapter

    @JvmField @BindView(R.id.rv_favorite) var rv_favorite: RecyclerView? = null
    @JvmField @BindView(R.id.root) var root: ConstraintLayout? = null
    @JvmField @BindView(R.id.emptyView) var emptyView: TextView? = null
    @JvmField @BindView(R.id.rvMostPlaylist) var rvMostPlaylist: RecyclerView? = null
    @JvmField @BindView(R.id.btn_add_new_playlist) var btn_add_new_playlist: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get and fix dimensions according to font size when customized
        val configuration = resources.configuration
        // Text scale is fixed at 1.15 whatever the user's system font setting is.
        configuration.fontScale = 1.15f
        val metrics = resources.displayMetrics
        val wm =
            (getSystemService(WINDOW_SERVICE) as WindowManager)
        wm.defaultDisplay.getMetrics(metrics)
        // With a density of 2.0, this gives a scaledDensity of 1.15 × 2.0 = 2.3, so sp-sized text
        // is drawn 15% larger than dp sizes.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // densityDpi stays the display's density bucket, so dp-based sizes keep their usual
        // scale.
        configuration.densityDpi =
            resources.displayMetrics.densityDpi
        // This runs before setContentView so that the layout is inflated with the adjusted
        // metrics.
        baseContext.resources.updateConfiguration(configuration, metrics)
        setContentView(R.layout.fragment_playlist)
        ButterKnife.bind(this)
        // The !! on bound views holds only after ButterKnife.bind has filled them.
        setLightStatusBar(root!!, this)
        sqliteHelper = FavoriteSqliteHelper(this)
        favoriteDao = FavoriteDao(this, sqliteHelper)
        dialogFavorite = DialogFavorite(this, this)
        adapter = PlaylistAdapter(this, this.lstPlaylist, this)
        rv_favorite!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_favorite!!.setHasFixedSize(true)
        rv_favorite!!.adapter = adapter
        rvMostPlaylist!!.isNestedScrollingEnabled = false
        rv_favorite!!.isNestedScrollingEnabled = false
        // This needs favoriteDao and adapter to be assigned first, which the lines above do.
        querryDb()

        // The order of these four entries must match the positions handled in the when below,
        // because the click listener receives only the index.
        val title: ArrayList<MostPlaylist> = ArrayList()
        title.add(MostPlaylist(getString(R.string.allenor_txt_favorite_song), R.drawable.frm_playlist_1))
        title.add(MostPlaylist(getString(R.string.allenor_txt_favorite_recently_added), R.drawable.frm_playlist_2))
        title.add(MostPlaylist(getString(R.string.allenor_txt_favorite_recently_played), R.drawable.frm_playlist_3))
        title.add(MostPlaylist(getString(R.string.allenor_txt_favorite_most_playing), R.drawable.frm_playlist_4))
        mostAdapter = MostPlaylistAdapter(this, title, MostPlaylistAdapter.MostPlaylistOnClickListener { position: Int ->
            rvMostPlaylist!!.smoothScrollToPosition(position)
            var playlist: Favorite? = null
            // Position 0, and any index outside 1 to 3, falls through to the default favorites
            // list. Each built-in list uses the same string as both of its Favorite arguments.
            playlist = when (position) {
                1 -> {
                    Favorite("RECENTLY_ADDED", "RECENTLY_ADDED")
                }
                2 -> {
                    Favorite("LAST_PLAYED", "LAST_PLAYED")
                }
                3 -> {
                    Favorite("MOST_PLAYED", "MOST_PLAYED")
                }
                else -> {
                    Favorite("DEFAULT_FAVORITE", "DEFAULT_FAVORITE")
                }
            }
            val intent = Intent(this, ListSongActivity::class.java)
            intent.putExtra("playlist_name", playlist)
            startActivity(intent)
        });
        rvMostPlaylist!!.setHasFixedSize(true)
        rvMostPlaylist!!.layoutManager = GridLayoutManager(this, 2)
        rvMostPlaylist!!.adapter = mostAdapter
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDeleteSong(music: NotifyDeleteMusic) {
        // xoa khoi playlist
        val song = music.song
        // Each playlist has its own SongListSqliteHelper built from its favorite_id, so the song
        // is deleted table by table. Only playlists currently held in lstPlaylist are touched, and
        // an empty list means nothing is deleted.
        for (i in lstPlaylist.indices) {
            songListSqliteHelper = SongListSqliteHelper(this, lstPlaylist[i].favorite_id)
            songListDao = SongListDao(songListSqliteHelper)
            songListDao.deleteFavoriteSong(song)
        }
    }


    override fun onMoreClick(position: Int, playlist: Favorite) {
        // show dialog more
        dialogFavorite.showDialogMore(playlist, position)
    }

    override fun onCreateNewPlaylist(newPlaylist: Favorite) {}
    /**
     * The adapter removes the row first, so the item count checked here already excludes it and
     * the empty view appears when the last playlist goes.
     */
    override fun deletePlaylistDone(position: Int) {
        adapter.deletePlaylist(position)
        if (adapter.getItemCount() > 0) {
            rv_favorite!!.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
        } else {
            rv_favorite!!.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
        }
    }

    override fun onCreatePlaylistFromDialog(song: Song) {
        dialogFavorite.showDialogAddSong(song)
    }

    /**
     * Only the one adapter row is updated. The database is not queried again.
     */
    override fun onUpdatePlaylist(position: Int, editPlaylist: Favorite) {
        adapter.updatePlaylist(editPlaylist, position)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCreatePlaylist(playlist: CreatePlaylist?) {
        querryDb()
    }

    fun querryDb() {
        // This clears the old list object, which the adapter still references until updateData
        // gives it the new one.
        lstPlaylist.clear()
        lstPlaylist = favoriteDao.allFavorite
        adapter.updateData(lstPlaylist)
        if (lstPlaylist.size > 0) {
            rv_favorite!!.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
        } else {
            rv_favorite!!.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.btn_add_new_playlist, R.id.btnBack)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_add_new_playlist -> dialogFavorite.showDialogCreateFavorite(
                0,
                null
            )
            // This calls the base back handling directly instead of any override in this class.
            R.id.btnBack -> super.onBackPressed()
            else -> {
            }
        }
    }

    /**
     * Only favorite is passed on to the next screen. The position and the two views are not read.
     */
    override fun onItemFavoriteClick(
        position: Int,
        favorite: Favorite,
        imageFavorite: ImageView,
        playlistName: TextView
    ) {
        val intent = Intent(this, ListSongActivity::class.java)
        intent.putExtra("playlist_name", favorite)
        startActivity(intent);
    }

    override fun onResume() {
        super.onResume()
    }


}
