package com.allenor.musicplayer.lyrics;

import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.database.lyric.LyricsDao;
import com.allenor.musicplayer.database.lyric.LyricsHelper;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.testing.TestMedia;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.ui.fragment.lyric_player.HomePlayerFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

/**
 * The lyrics page of the player (second page of HomePlayerFragment) and the browser search it
 * opens, against the stand-in lyric search.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricsPageTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppRunner runner;
    private LyricsFragment page;
    /**
     * The queue handed to the service: index 0 is the playable WAV, index 1 the text file.
     */
    private final ArrayList<Song> songs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File music = temp.newFolder("music");
        songs.add(TestMedia.song(1, "Blue Moon", TestMedia.wav(music, "Singer - Blue Moon.wav", 1)));
        // The second song's file holds text, not audio; the second test expects its saved lyric in
        // the lyrics table rather than in a tag.
        File broken = new File(music, "Singer - Broken.wav");
        Files.write(broken.toPath(), "not audio".getBytes());
        songs.add(TestMedia.song(2, "Broken", broken));
        File lyrics = temp.newFolder("lyrics");
        // Named by title so the search for "Blue Moon" finds it; the page is expected to drop the
        // [ar:] line and the time tags and keep the "&" as written.
        Files.write(new File(lyrics, "Blue Moon.lrc").toPath(),
                "[ar:Singer]\n[00:01.00]Line one\n[00:02.50]Line & two\n".getBytes());
        StandInServer.setLyricsFolder(lyrics);
        StandInServer.start();
        // true grants the storage permissions the app asks for.
        runner = new AppRunner(music, true);
        // The song must be playing before the screen opens, so the page starts on "Blue Moon",
        // which the first asserts read.
        play(0);
        PlayerActivity player = runner.launch(PlayerActivity.class, new Intent());
        // Pumping lets the pager fragments come up; the page lookup below depends on them.
        runner.pump();
        // The player's first pager fragment is HomePlayerFragment; index 1 of its own pager is the
        // lyrics page.
        page = (LyricsFragment) ((HomePlayerFragment) player.adapterPagerControl.mFragmentList.get(0))
                .pagerAdapter.mFragmentList.get(1);
    }

    @After
    public void tearDown() {
        // Closing the runner ends the screens, the service and the settings singletons before the
        // folder is unset.
        runner.close();
        StandInServer.setLyricsFolder(null);
    }

    private void play(int pos) {
        // The service is driven directly; pump then delivers any service command or screen it
        // started.
        runner.service.setListMusic(songs, pos);
        runner.service.playOffline();
        // held still: the player would reach the end of the song and move on at once
        runner.service.mExoPlayer.pause();
        runner.pump();
    }

    @Test
    public void findOnlineShowsServedLyricOrError() {
        assertEquals(View.VISIBLE, page.lyricsSearchView.getVisibility());
        assertEquals("Blue Moon", page.edtNameSong.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the click stops at the no-internet toast. The saved network is
        // restored afterwards so the later searches go out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.requireView().findViewById(R.id.btn_find_lyric).performClick();
        assertEquals(runner.app.getString(R.string.allenor_no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        page.edtNameSong.setText("Nothing Known");
        page.requireView().findViewById(R.id.btn_find_lyric).performClick();
        assertTrue(waitFor(() -> page.lyricsSearchView.getVisibility() == View.VISIBLE, 10000));
        assertEquals(runner.app.getString(R.string.allenor_txt_no_search_result), ShadowToast.getTextOfLatestToast());

        // the served .lrc keeps its time tags: detected as synchronized, shown as plain lines
        page.edtNameSong.setText("Blue Moon");
        page.requireView().findViewById(R.id.btn_find_lyric).performClick();
        assertTrue(waitFor(() -> page.scrollView.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Line one\nLine & two", page.tvLyric.getText().toString());
    }

    @Test
    public void browserCopySavesToTagTableOrOnlineTrack() {
        // a screen whose physical dpi is not its density's
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(300);
        // tag of a file that takes one
        copyAndSave("Copied words");
        // The lyric is read back from the file's own tag.
        assertEquals("Copied words", LyricsFragment.readLyricTag(new File(songs.get(0).mSongPath)));
        assertEquals("Copied words", page.tvLyric.getText().toString());

        // the lyrics table when the file takes no tag
        play(1);
        assertEquals("Broken", page.edtNameSong.getText().toString());
        copyAndSave("Table words");
        // The tag write fails on the text file, so the first table row is expected to hold this
        // song.
        LyricsDao.LyricSong row = new LyricsDao(new LyricsHelper(runner.app)).getAllLyric().get(0);
        assertEquals(Arrays.asList(songs.get(1).mSongPath, "Table words", 999), Arrays.asList(row.pathSong, row.lyric, row.type));
        assertEquals("Table words", page.tvLyric.getText().toString());

        // the service keeps it for the online track of that title
        runner.service.playOnline(new AudioExtract(0, StandInServer.MEDIA + "/watch?v=none", "Far Song", 1000, 0, "Singer"));
        runner.pump();
        copyAndSave("Online words");
        assertEquals("Far Song", runner.service.mLyricOnlineModel.title);
        assertEquals("Online words", page.tvLyric.getText().toString());
    }

    private void copyAndSave(String text) {
        page.requireView().findViewById(R.id.btn_search_web).performClick();
        // The search-web click starts BrowserLyricActivity, which pump opens and returns.
        BrowserLyricActivity browser = (BrowserLyricActivity) runner.pump();
        assertEquals(1f, browser.getResources().getDisplayMetrics().density, 0f);
        ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("lyric", text));
        // Putting text on the clipboard is expected to bring up the save prompt; saving finishes
        // the browser.
        assertEquals(View.VISIBLE, browser.viewAskSaveLyric.getVisibility());
        runner.click(browser.findViewById(R.id.btn_save));
        assertTrue(browser.isFinishing());
    }
}
