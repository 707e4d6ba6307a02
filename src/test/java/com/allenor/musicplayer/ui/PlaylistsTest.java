/*
 * Robolectric tests of playlists and favourites on the library from Screens.start(), reading the
 * BaseApplication DAOs directly to check what the screens stored. Playlists travel as Favorite
 * objects in a "playlist_name" extra. The built-in lists DEFAULT_FAVORITE, RECENTLY_ADDED,
 * LAST_PLAYED and MOST_PLAYED each have a SongListSqliteHelper table, which the tests read through
 * SongListDao. The helpers read a list's titles, fill and confirm the name dialog, and fetch the
 * Favorite from the last started intent.
 */
package com.allenor.musicplayer.ui;

import static com.allenor.musicplayer.testing.Screens.icon;
import static com.allenor.musicplayer.testing.Screens.idle;
import static com.allenor.musicplayer.testing.Screens.inDialog;
import static com.allenor.musicplayer.testing.Screens.nextStarted;
import static com.allenor.musicplayer.testing.Screens.played;
import static com.allenor.musicplayer.testing.Screens.row;
import static com.allenor.musicplayer.testing.Screens.songMenu;
import static com.allenor.musicplayer.testing.Screens.text;
import static com.allenor.musicplayer.testing.Screens.yes;
import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.database.SongListDao;
import com.allenor.musicplayer.database.SongListSqliteHelper;
import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.testing.Screens;
import com.allenor.musicplayer.ui.activity.ListSongActivity;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.ui.activity.addsong.AddSongFavoriteActivity;
import com.allenor.musicplayer.ui.activity.playlist.ActivityPlaylist;
import com.allenor.musicplayer.ui.activity.song.ActivitySong;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playlists and favourites on the library of Screens.start(). */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    private AppRunner runner;
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        runner = Screens.start();
        app = (BaseApplication) runner.app;
    }

    @After
    public void tearDown() {
        Screens.stop(runner);
    }

    /**
     * Binds each row through row() and collects its title text, so the result follows the
     * adapter's order.
     */
    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.tv_song_title));
        }
        return titles.toString();
    }

    /**
     * Types into the latest dialog's name field and presses its OK button; the dialog can stay
     * open if the name is refused.
     */
    private static void name(String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_playlist_name)).setText(name);
        inDialog(R.id.btn_ok_playlist);
    }

    /**
     * The Favorite carried by the most recently started intent, that is, the list the last tap
     * opened.
     */
    private static Favorite opened() {
        return nextStarted().getParcelableExtra("playlist_name");
    }

    @Test
    public void playlistsScreenTilesCreateRenameDelete() {
        ActivityPlaylist screen = runner.open(ActivityPlaylist.class, new Intent()).get();
        List<String> tiles = new ArrayList<>();
        // The first four tiles open the built-in lists, in the order asserted next.
        for (int i = 0; i < 4; i++) {
            row(screen.rvMostPlaylist, i).performClick();
            tiles.add(opened().favorite_id);
        }
        assertEquals("[DEFAULT_FAVORITE, RECENTLY_ADDED, LAST_PLAYED, MOST_PLAYED]", tiles.toString());
        // No user playlist exists yet, so the empty view shows.
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());

        screen.btn_add_new_playlist.performClick();
        // Leading and trailing spaces are dropped from the name, and the first playlist hides the
        // empty view.
        name(" Road trip ");
        assertEquals("Road trip " + View.GONE, text(row(screen.rv_favorite, 0), R.id.tvName) + " " + screen.emptyView.getVisibility());
        screen.btn_add_new_playlist.performClick();
        // The same name again is refused with a toast, the dialog stays open and the count stays
        // one.
        name("Road trip");
        assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, screen.adapter.getItemCount());

        // The row's popup offers rename; the opened list then carries the new name too.
        row(screen.rv_favorite, 0).findViewById(R.id.popup_menu_favorite).performClick();
        inDialog(R.id.btn_rename_playlist);
        name("Drive");
        row(screen.rv_favorite, 0).performClick();
        assertEquals("Drive Drive", text(row(screen.rv_favorite, 0), R.id.tvName) + " " + opened().name);
        // the old name is free again
        screen.btn_add_new_playlist.performClick();
        name("Road trip");
        assertEquals(2, screen.adapter.getItemCount());

        // Each pass deletes whatever sits in row 0, so two passes remove both playlists; the DAO
        // then holds none.
        for (int i = 0; i < 2; i++) {
            row(screen.rv_favorite, 0).findViewById(R.id.popup_menu_favorite).performClick();
            inDialog(R.id.btn_delete_playlist);
            yes();
        }
        assertEquals("0 " + View.VISIBLE + " 0", screen.adapter.getItemCount() + " " + screen.emptyView.getVisibility()
                + " " + app.favoriteDao.getAllFavorite().size());
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playlistSongsAddPlayRemoveAndEmpty() {
        // The new playlist is the only Favorite, so index 0 is it.
        app.favoriteDao.insertFavorite("Road trip");
        ActivityController<ListSongActivity> controller = runner.open(ListSongActivity.class,
                new Intent().putExtra("playlist_name", app.favoriteDao.getAllFavorite().get(0)));
        ListSongActivity list = controller.get();
        assertEquals("Road trip 0 Songs " + View.VISIBLE, list.tv_title.getText() + " " + list.tv_countSong.getText()
                + " " + list.tvEmpty.getVisibility());

        // Gamma found by the search, Alpha from the full list
        list.btnAddSong.performClick();
        // The add button's intent is opened as the add-songs screen, which waits for all three
        // songs.
        AddSongFavoriteActivity add = runner.open(AddSongFavoriteActivity.class, nextStarted()).get();
        assertTrue(waitFor(() -> add.getLstSong().size() == 3, 5000));
        // Lower-case "gam" finds only Gamma; ticking it in the search list, clearing the text and
        // ticking row 0 (Alpha) selects two songs.
        add.edtSearch.setText("gam");
        assertEquals(View.VISIBLE + " 1", add.rvSearchSong.getVisibility() + " " + add.searchAdapter.getItemCount());
        row(add.rvSearchSong, 0).performClick();
        add.edtSearch.setText("");
        row(add.rvAddSongToFavorite, 0).performClick();
        add.btnContinue.performClick();
        assertTrue(add.isFinishing());
        // Resuming the list reloads it from storage with the two added songs in title order.
        controller.pause().resume();
        idle();
        assertEquals("2 Songs [Alpha, Gamma]", list.tv_countSong.getText() + " " + titles(list.rvListSong));
        // Adding to a playlist also records both songs in RECENTLY_ADDED.
        assertEquals(2, new SongListDao(new SongListSqliteHelper(app, "RECENTLY_ADDED")).getAllFavoriteSong().size());

        // those in the playlist come checked and stay so; select all toggles the others
        list.btnAddSong.performClick();
        AddSongFavoriteActivity again = runner.open(AddSongFavoriteActivity.class, nextStarted()).get();
        assertTrue(waitFor(() -> again.getLstSong().size() == 3, 5000));
        StringBuilder checks = new StringBuilder();
        // Reads the three checkboxes, then presses select all after every third: Alpha and Gamma
        // start checked (101), select all checks Beta (111), a second press unchecks only Beta
        // (101).
        for (int round = 0; round < 9; round++) {
            checks.append(((CheckBox) row(again.rvAddSongToFavorite, round % 3).findViewById(R.id.ckbSelectSong)).isChecked() ? 1 : 0);
            if (round % 3 == 2) {
                again.ckbSelectAll.performClick();
                idle();
            }
        }
        assertEquals("101111101", checks.toString());
        again.findViewById(R.id.btn_back).performClick();
        assertTrue(again.isFinishing());
        idle();

        // Play all starts Alpha; row 1 then plays Gamma.
        list.findViewById(R.id.btnPlayAll).performClick();
        assertEquals("Alpha", played(runner));
        row(list.rvListSong, 1).performClick();
        assertEquals("Gamma", played(runner));
        // Removing row 0 from the playlist leaves only Gamma.
        songMenu(list.rvListSong, 0, R.id.btn_remove_from_playlist);
        assertEquals("[Gamma]", titles(list.rvListSong));

        list.btnMore.performClick();
        // A user playlist's more menu shows entry 1, the delete entry used next; the built-in
        // lists below hide it.
        assertTrue(list.popup.getMenu().getItem(1).isVisible());
        list.popup.getMenu().performIdentifierAction(R.id.item_delete_playlist, 0);
        yes();
        assertEquals("0 Songs " + View.VISIBLE, list.tv_countSong.getText() + " " + list.tvEmpty.getVisibility());
    }

    @Test
    public void heartAndListsThatFillFromUse() {
        ActivitySong songs = runner.open(ActivitySong.class, new Intent()).get();
        assertTrue(waitFor(() -> songs.musicPlayerService != null, 5000));
        // Plays Beta, Alpha, Beta, idling a second before each tap so none falls within a second
        // of the previous one.
        for (int position : new int[]{1, 0, 1}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(songs.rv_song, position).performClick();
            played(runner);
        }

        PlayerActivity player = runner.open(PlayerActivity.class, new Intent()).get();
        SongListDao favourites = new SongListDao(new SongListSqliteHelper(app, "DEFAULT_FAVORITE"));
        // The player shows Beta, the last played; the first tap adds it to DEFAULT_FAVORITE and
        // the second removes it, with the heart icon following each time.
        player.btnFavorite.performClick();
        assertEquals("Added to favourites Beta " + R.drawable.shape_favorite_on, ShadowToast.getTextOfLatestToast() + " "
                + favourites.getAllFavoriteSong().get(0).title + " " + icon(player.btnFavorite));
        idle();
        player.btnFavorite.performClick();
        assertEquals("Removed from favourites 0 " + R.drawable.shape_favorite_off, ShadowToast.getTextOfLatestToast() + " "
                + favourites.getAllFavoriteSong().size() + " " + icon(player.btnFavorite));
        // added from the player's menu (which has no delete), the heart follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.findViewById(R.id.btn_more).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_song).getVisibility());
        inDialog(R.id.btn_add_to_playlist);
        // Row 0 of the add-to-playlist list is taken as the favourites list; the heart shows on
        // after it.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_playlist_add), 0).performClick();
        idle();
        assertEquals(R.drawable.shape_favorite_on, icon(player.btnFavorite));

        List<String> lists = new ArrayList<>();
        // The built-in lists are opened with a Favorite whose id and name are both the list id.
        for (String id : new String[]{"MOST_PLAYED", "LAST_PLAYED", "RECENTLY_ADDED"}) {
            ListSongActivity list = runner.open(ListSongActivity.class, new Intent().putExtra("playlist_name", new Favorite(id, id))).get();
            list.btnMore.performClick();
            lists.add(list.tv_title.getText() + " " + titles(list.rvListSong) + " " + list.btnAddSong.getVisibility()
                    + " " + list.popup.getMenu().getItem(1).isVisible());
        }
        // Beta, played twice and last, leads both played lists; 8 is View.GONE, so none of these
        // lists shows an add button or the delete entry.
        assertEquals("[Most played [Beta, Alpha] 8 false, Recently played [Beta, Alpha] 8 false, "
                + "Recently added [Beta] 8 false]", lists.toString());
    }
}
