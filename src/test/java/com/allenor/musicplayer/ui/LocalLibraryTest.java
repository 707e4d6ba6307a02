/*
 * Robolectric tests that drive the app's local-library screens through an AppRunner that setUp
 * builds with Screens.start() before each test and tearDown hands to Screens.stop(). Each test
 * opens an activity through the runner and uses TestMedia.waitFor to wait for its loads to land.
 * It then taps rows and menu entries through the Screens helpers and checks header counts, row
 * texts, files on disk, MediaStore rows, system settings and what the service played. The expected
 * numbers come from the library Screens.start() provides: three songs (Alpha, Beta, Gamma) in two
 * folders, Road and Sea, by two artists. One test replaces the runner with one built over the
 * public ringtones folder.
 */
package com.allenor.musicplayer.ui;

import static com.allenor.musicplayer.testing.Screens.inDialog;
import static com.allenor.musicplayer.testing.Screens.music;
import static com.allenor.musicplayer.testing.Screens.nextActivity;
import static com.allenor.musicplayer.testing.Screens.nextStarted;
import static com.allenor.musicplayer.testing.Screens.rowPopup;
import static com.allenor.musicplayer.testing.Screens.played;
import static com.allenor.musicplayer.testing.Screens.row;
import static com.allenor.musicplayer.testing.Screens.songMenu;
import static com.allenor.musicplayer.testing.Screens.text;
import static com.allenor.musicplayer.testing.Screens.yes;
import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.testing.Screens;
import com.allenor.musicplayer.testing.TestMedia;
import com.allenor.musicplayer.ui.activity.album.ActivityAlbum;
import com.allenor.musicplayer.ui.activity.artist.ActivityArtist;
import com.allenor.musicplayer.ui.activity.folder.ActivityFolder;
import com.allenor.musicplayer.ui.activity.main.MainActivity;
import com.allenor.musicplayer.ui.activity.song.ActivitySong;
import com.allenor.musicplayer.ui.fragment.libary.LibaryFragment;
import com.allenor.musicplayer.ui.fragment.offlinemusic.MusicOfflineFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The local library of Screens.start(): the offline hub, its screens, the music-files page, a song's menu. */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {
    /**
     * Reassigned by ringtoneOfASongInTheRingtonesFolderKeepsIt, so tearDown stops whichever runner
     * the test left in place.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = Screens.start();
    }

    @After
    public void tearDown() {
        Screens.stop(runner);
    }

    @Test
    public void hubCountsOnceAndOpensEachScreen() {
        ((BaseApplication) runner.app).favoriteDao.insertFavorite("Mine");
        ActivityController<MainActivity> controller = runner.open(MainActivity.class, new Intent());
        // Page 1 of the main pager is the offline hub whose rows are checked below.
        MusicOfflineFragment hub = (MusicOfflineFragment) controller.get().mainPagerAdapter.getItem(1);
        // two resumes before the folder scans come back
        controller.pause().resume().pause().resume();
        // Waits for at least five rows, then idles the main looper a second so results posted by
        // late scans are applied before the rows are read.
        assertTrue(waitFor(() -> hub.mOfflineAdapter.getItemCount() >= 5, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> rows = new ArrayList<>();
        // For each row this records its count text, taps it, and records what nextActivity
        // returns, so the list alternates count and opened screen.
        for (int i = 0; i < hub.mOfflineAdapter.getItemCount(); i++) {
            rows.add(text(row(hub.rvLocal, i), R.id.tv_count));
            row(hub.rvLocal, i).performClick();
            rows.add(nextActivity());
        }
        // Each count appears once in this string, so scan results from the doubled resume must not
        // add up or duplicate rows.
        assertEquals("[3 songs, .ui.activity.song.ActivitySong, 2 albums, .ui.activity.album.ActivityAlbum, "
                + "2 artists, .ui.activity.artist.ActivityArtist, 2 folders, .ui.activity.folder.ActivityFolder, "
                + "1 playlists, .ui.activity.playlist.ActivityPlaylist]", rows.toString());

        // the screen closed before a scan comes back
        PausedExecutorService scans = new PausedExecutorService();
        // AsyncTask work now queues in scans and runs only on runAll, so the scan started by this
        // resume is still pending when the activity is closed.
        ShadowPausedAsyncTask.overrideExecutor(scans);
        controller.pause().resume();
        controller.close();
        // Runs the scan after the activity is gone and idles so its result is delivered; the test
        // passes as long as nothing throws.
        scans.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void songsSearchPlayAndMenu() {
        ActivityController<ActivitySong> controller = runner.open(ActivitySong.class, new Intent());
        ActivitySong songs = controller.get();
        // musicPlayerService is set once the screen has bound the service; row taps that play need
        // it.
        assertTrue(waitFor(() -> songs.musicPlayerService != null, 5000));
        // Rows are in title order, so row 2 is Gamma.
        assertEquals("3 Songs Gamma", songs.tv_count_song_frgSong.getText() + " " + text(row(songs.rv_song, 2), R.id.tv_song_title));

        // Upper-case query still finds Gamma, so the search ignores case.
        songs.edtSearch.setText("GAM");
        assertTrue(waitFor(() -> songs.getSearchAdapter() != null && songs.getSearchAdapter().getItemCount() == 1, 5000));
        assertEquals(View.VISIBLE, songs.rvSearch.getVisibility());
        // No title matches, so the empty view shows.
        songs.edtSearch.setText("zz");
        assertTrue(waitFor(() -> songs.tvEmpty.getVisibility() == View.VISIBLE, 5000));
        // Clearing the search brings back the full list and hides the empty view.
        songs.btnDelete.performClick();
        assertEquals(View.VISIBLE + " " + View.GONE, songs.rv_song.getVisibility() + " " + songs.tvEmpty.getVisibility());

        // Row 1 is Beta; played reads the title the service is playing.
        row(songs.rv_song, 1).performClick();
        assertEquals("Beta", played(runner));
        // The play-all button starts from the first song, Alpha.
        songs.findViewById(R.id.img_play_song_frgSong).performClick();
        assertEquals("Alpha", played(runner));
        // play next puts the song after the one playing
        songMenu(songs.rv_song, 2, R.id.btn_play_next);
        // Alpha is playing at index 0 of the service's queue, so the chosen song lands at index 1.
        assertEquals("Gamma", runner.service.lstOffline.get(1).title);
        // without the write-settings grant it is asked for, and the ringtone set on coming back
        AppOpsManager ops = songs.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies the write-settings op, so the ringtone menu entry opens the system's
        // write-settings screen instead of writing.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), songs.getPackageName(), AppOpsManager.MODE_ERRORED);
        songMenu(songs.rv_song, 1, R.id.btn_set_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextActivity());
        // Granting and then resuming the screen makes it finish the pending ringtone request on
        // its own.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), songs.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertNotNull(Settings.System.getString(songs.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Ringtone set\nSongs: Beta", ShadowToast.getTextOfLatestToast());
        // again: the copy already has its media row, and the ringtone stays
        songMenu(songs.rv_song, 1, R.id.btn_set_ringtone);
        assertNotNull(Settings.System.getString(songs.getContentResolver(), Settings.System.RINGTONE));
        // nextStarted gives the chooser intent; the real share intent is in its EXTRA_INTENT, with
        // the subject built as "artist - title".
        songMenu(songs.rv_song, 1, R.id.btn_share_song);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bob - Beta", share.getStringExtra(Intent.EXTRA_SUBJECT));

        songs.btnBack.performClick();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void ringtoneOfASongInTheRingtonesFolderKeepsIt() throws Exception {
        // The default runner is stopped first because this test needs one whose library is the
        // ringtones folder.
        Screens.stop(runner);
        File tones = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        File bell = TestMedia.wav(tones, "Cy - Bell.wav", 1);
        // The file's length is kept so the test can prove setting the ringtone left the file's
        // bytes alone.
        long size = bell.length();
        runner = new AppRunner(tones, true);
        ActivitySong songs = runner.open(ActivitySong.class, new Intent()).get();
        assertTrue(waitFor(() -> songs.lstMusic.size() == 1, 5000));
        songMenu(songs.rv_song, 0, R.id.btn_set_ringtone);
        // An unchanged length shows the song was used where it lies, not rewritten.
        assertEquals(size, bell.length());
    }

    @Test
    public void albumDeleteReachesSongsScreen() {
        // The songs screen is opened and then stopped before the album delete, so its restart
        // later shows whether the delete reached a screen in the background.
        ActivityController<ActivitySong> songsController = runner.open(ActivitySong.class, new Intent());
        ActivitySong songs = songsController.get();
        assertTrue(waitFor(() -> songs.lstMusic.size() == 3, 5000));
        songsController.pause().stop();

        ActivityAlbum albums = runner.open(ActivityAlbum.class, new Intent()).get();
        assertTrue(waitFor(() -> albums.getLstAlbum().size() == 2 && albums.musicPlayerService != null, 5000));
        assertEquals("2 Albums", albums.tv_count_album.getText().toString());
        // Opening album row 1 (Sea) switches the header to "album - n Songs".
        row(albums.rv_album, 1).performClick();
        assertEquals("Sea - 1 Songs", albums.tv_count_album.getText().toString());
        // the last song of the songs screen goes from the album's menu
        songMenu(albums.rv_album, 0, R.id.btn_delete_song);
        yes();
        // The delete removes the file itself, and the MediaStore query next drops from three rows
        // to two.
        assertFalse(music("Sea/Anna - Gamma").exists());
        assertEquals(2, albums.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        // With its only song gone the album view shows zero and its empty view.
        assertEquals("Sea - 0 Songs " + View.VISIBLE, albums.tv_count_album.getText() + " " + albums.tvEmpty.getVisibility());
        // Back returns to the album list, whose header still reads two albums.
        albums.onBackPressed();
        assertEquals("2 Albums", albums.tv_count_album.getText().toString());
        // Album row 0 opens Road; its row 1 is Beta, which plays.
        row(albums.rv_album, 0).performClick();
        row(albums.rv_album, 1).performClick();
        assertEquals("Beta", played(runner));

        // Restarting the stopped songs screen reloads it: header and adapter both show two songs.
        songsController.restart().resume();
        assertEquals("2 Songs 2", songs.tv_count_song_frgSong.getText() + " " + songs.adapter.getItemCount());
    }

    @Test
    public void artistsAndFoldersListAndPlay() {
        ActivityArtist artists = runner.open(ActivityArtist.class, new Intent()).get();
        assertTrue(waitFor(() -> artists.getLstArtist().size() == 2 && artists.musicPlayerService != null, 5000));
        // Anna heads the artist list with two songs (Alpha and Gamma).
        View anna = row(artists.rv_artist, 0);
        assertEquals("2 Artists Anna 2 Songs", artists.tv_count_artist.getText() + " " + text(anna, R.id.tv_title) + " " + text(anna, R.id.tv_count));
        // Tapping an artist shows its songs in the same list, titled with the artist's name.
        anna.performClick();
        assertEquals("Anna", artists.mToolbar.getTitle().toString());
        row(artists.rv_artist, 1).performClick();
        assertEquals("Gamma", played(runner));
        // Back returns to the artist list with its header.
        artists.onBackPressed();
        assertEquals("2 Artists", artists.tv_count_artist.getText().toString());

        ActivityFolder folders = runner.open(ActivityFolder.class, new Intent()).get();
        assertTrue(waitFor(() -> folders.getLstFolder().size() == 2 && folders.musicPlayerService != null, 5000));
        View road = row(folders.rv_folder, 0);
        // A folder row's count text also carries the folder's full path after " - ".
        assertEquals("Road 2 Songs - " + music("Road/Anna - Alpha").getParent(), text(road, R.id.tv_title) + " " + text(road, R.id.tv_count));
        road.performClick();
        // Inside Road, row 1 is Beta.
        row(folders.rv_folder, 1).performClick();
        assertEquals("Beta", played(runner));
    }

    @Test
    public void musicFilesNewestFirstMenuDeleteThenTap() {
        MainActivity main = runner.open(MainActivity.class, new Intent()).get();
        // Page 2 of the main pager is the music-files list, sorted newest first: Beta at the top,
        // Alpha at the bottom.
        LibaryFragment files = (LibaryFragment) main.mainPagerAdapter.getItem(2);
        assertEquals("3 Songs Beta Alpha", files.tv_countsong.getText() + " " + text(row(files.rv_musicLocal, 0), R.id.tv_name_album)
                + " " + text(row(files.rv_musicLocal, 2), R.id.tv_name_album));
        // taps within a second of the start are dropped
        runner.run(Duration.ofSeconds(2));

        // Popup entry 0 of Alpha's row sets the ringtone, shown by the Done toast and the RINGTONE
        // setting.
        rowPopup(files.rv_musicLocal, 2, 0);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertNotNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        // Entry 1 of Gamma's row opens a dialog titled with the song's name.
        rowPopup(files.rv_musicLocal, 1, 1);
        assertEquals("Gamma", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        // Entry 3 of Beta's row asks to delete; confirming removes the file and the count drops to
        // two.
        rowPopup(files.rv_musicLocal, 0, 3);
        inDialog(R.id.allenor_btn_ok);
        assertFalse(music("Road/Bob - Beta").exists());
        assertEquals("2 Songs", files.tv_countsong.getText().toString());
        // With Beta gone, row 1 is Alpha.
        row(files.rv_musicLocal, 1).performClick();
        assertEquals("Alpha", played(runner));
    }
}
