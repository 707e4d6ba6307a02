/*
 * Robolectric tests of the app's online screens against StandInServer, which setUp points at a
 * temporary folder of generated WAV files and a hand-written chart before starting it. An
 * AppRunner is built over that same folder. Each test launches a screen with runner.launch, waits
 * for its adapters to fill, and taps items with runner.click, whose return value is the activity
 * the tap opens. assertPlays then checks that the service's ExoPlayer holds the stream StreamInfo
 * resolves for the chosen track's URL and is set to play. Result counts follow from the file
 * names: twelve "Alice - Song n" files, one Bob file, one Dj mix, plus files some tests add while
 * they run. tearDown closes the runner and clears the server's chart file and page size.
 */
package com.allenor.musicplayer.ui;

import static com.allenor.musicplayer.testing.TestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.AppRunner;
import com.allenor.musicplayer.testing.TestMedia;
import com.allenor.musicplayer.ui.activity.artistbillboard.ArtistBillboardActivity;
import com.allenor.musicplayer.ui.activity.category.CategoryActivity;
import com.allenor.musicplayer.ui.activity.main.MainActivity;
import com.allenor.musicplayer.ui.activity.search.SearchActivity;
import com.allenor.musicplayer.ui.activity.trending.TrendingActivity;
import com.allenor.musicplayer.ui.fragment.home.HomeFragment;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The online screens as the app opens them, against the stand-in server on generated WAV files:
 * home, chart, categories, trending, search, and the service playing what they hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
    /**
     * Holds the music folder and the chart JSON; JUnit deletes both after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AppRunner runner;
    /**
     * Tests add files here while running, which changes what the server returns on the next
     * request.
     */
    private File music;

    @Before
    public void setUp() throws Exception {
        music = temp.newFolder("music");
        // Twelve Alice songs exceed the page size of ten, so category and search lists need a
        // second page to reach 12 or 13 rows.
        for (int i = 1; i <= 12; i++) {
            TestMedia.wav(music, "Alice - Song " + i + ".wav", 1);
        }
        TestMedia.wav(music, "Bob - Song Blocked.wav", 1);
        TestMedia.wav(music, "Dj - Edm Music Mix.wav", 1);
        // The chart JSON is built by hand; each entry gets rank i + 1 and the artist at index i.
        StringBuilder chart = new StringBuilder("{\"entries\":[");
        String[] artists = {"Alice", "Bob", "Carol", "Dave", "Eve", "Fay", "Gus", "Hal"};
        // written out of rank order: the app lists it by rank
        for (int i = artists.length - 1; i >= 0; i--) {
            // The loop starts at the last index, so only that first written entry goes without a
            // leading comma.
            chart.append(i == artists.length - 1 ? "" : ",").append("{\"rank\":").append(i + 1).append(",\"artist\":\"")
                    .append(artists[i]).append("\",\"trend\":\"up\",\"weeksOnChart\":\"2\",\"image\":\"\"}");
        }
        File chartFile = temp.newFile("chart.json");
        Files.write(chartFile.toPath(), chart.append("]}").toString().getBytes());
        // The server is configured before start, and the runner is built after start, so the app's
        // first requests see this chart, folder and page size.
        StandInServer.setChartFile(chartFile);
        StandInServer.setMusicFolder(music);
        StandInServer.setPageSize(10);
        StandInServer.start();
        runner = new AppRunner(music, true);
        // an online track repeats at its end, so the one asked for stays in the player
        runner.service.preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.action.loop_music", 1).commit();
        // the screens drop a tap within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        // Chart file and page size go back to null so later tests start from the server's
        // defaults.
        runner.close();
        StandInServer.setChartFile(null);
        StandInServer.setPageSize(null);
    }

    /**
     * Scrolls to the position and waits up to five seconds for its view holder to be bound,
     * failing the test if it never is.
     */
    private static View item(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null, 5000));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Scrolls down as a finger would, until the list holds count rows. */
    private static void scrollUntil(RecyclerView list, int count) {
        // Up to 400 steps of 20 pixels with a 20 ms wait each; the loop stops as soon as the
        // adapter holds exactly count rows, so overshooting also fails the assertion.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() != count; i++) {
            list.scrollBy(0, 20);
            waitFor(() -> false, 20);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** The service's player gets the stream the stand-in serves for the track of that title. */
    private void assertPlays(String title) throws Exception {
        MusicPlayerService service = runner.service;
        // Waits up to ten seconds for the service to take the track of that title as its current
        // online item.
        assertTrue(title, waitFor(() -> service.mCurrentOnline != null && title.equals(service.mCurrentOnline.title), 10000));
        // Resolves the same watch URL with StreamInfo (service id 0) and takes the first audio
        // stream's URL as the expected one.
        String stream = StreamInfo.getInfo(0, service.mCurrentOnline.urlVideo).audioStreams.get(0).url;
        assertTrue(stream, waitFor(() -> service.mExoPlayer.getCurrentMediaItem() != null
                && stream.equals(service.mExoPlayer.getCurrentMediaItem().localConfiguration.uri.toString()), 10000));
        // The matching media item must also be set to play, not merely loaded.
        assertTrue(service.mExoPlayer.getPlayWhenReady());
    }

    private static List<String> titles(List<AudioExtract> list) {
        List<String> titles = new ArrayList<>();
        for (AudioExtract audio : list) {
            // Null items stay null so the titles line up with the list's positions.
            titles.add(audio == null ? null : audio.title);
        }
        return titles;
    }

    @Test
    public void homeChartAndCategories() throws Exception {
        // The default locale is saved so it can be restored right after launch; only the launch
        // sees the Saudi Arabian locale.
        Locale locale = Locale.getDefault();
        // the device's region is the last of the list
        Locale.setDefault(new Locale("ar", "SA"));
        MainActivity main = runner.launch(MainActivity.class, new Intent());
        Locale.setDefault(locale);
        HomeFragment home = (HomeFragment) main.mainPagerAdapter.mFragmentList.get(0);
        // Position 19 is the last region of the list, picked from the locale at launch.
        assertEquals(19, PreferenceUtils.getInstance(runner.app).getPositionTrending());
        // 14 trending tiles are the 14 files; the home chart shows 6 of the 8 artists.
        assertTrue(waitFor(() -> home.mTrendingAdapter.getItemCount() == 14
                && home.mBillBoardArtistAdapter.getItemCount() == 6, 10000));
        String tile = home.mTrendingAdapter.mList.get(3).title;
        runner.click(item(home.rv_video_search, 3));
        assertPlays(tile);

        // coming back online reloads
        TestMedia.wav(music, "Carol - New Song.wav", 1);
        ConnectivityManager connectivity = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Going offline and then online again each sends the connectivity broadcast; pump lets the
        // app handle the offline one before the network comes back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runner.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runner.pump();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        runner.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> home.mTrendingAdapter.getItemCount() == 15, 10000));

        // the whole chart; an artist opens its category, which loads more on scroll
        ArtistBillboardActivity chart = (ArtistBillboardActivity) runner.click(home.btnSeeMoreArtist);
        // The full chart lists all eight artists, ordered by rank with Alice first even though the
        // file lists her last.
        assertEquals(8, chart.mAdapter.getItemCount());
        CategoryActivity alice = (CategoryActivity) runner.click(item(chart.rvArtist, 0));
        assertEquals("Alice", alice.tvTitle.getText().toString());
        // The first page holds ten Alice songs; scrolling loads the other two.
        assertTrue(waitFor(() -> alice.mYoutubeVideoAdapter.getItemCount() == 10, 10000));
        scrollUntil(alice.rvCategory, 12);

        // a category without results; refresh searches again
        CategoryActivity ncs = (CategoryActivity) runner.click(item(home.rv_recommend, 1));
        assertTrue(waitFor(() -> ncs.errorView.getVisibility() == View.VISIBLE, 10000));
        TestMedia.wav(music, "Ncs - Music Rise.wav", 1);
        // Refresh searches again and now finds the one new file.
        runner.click(ncs.findViewById(R.id.btn_refresh));
        assertTrue(waitFor(() -> ncs.mYoutubeVideoAdapter.getItemCount() == 1, 10000));
        runner.click(item(ncs.rvCategory, 0));
        assertPlays("Music Rise");
        // The follow button opens the search screen; the plus button finishes the category.
        assertTrue(runner.click(ncs.findViewById(R.id.btn_follow)) instanceof SearchActivity);
        runner.click(ncs.findViewById(R.id.btn_plus));
        assertTrue(ncs.isFinishing());
    }

    @Test
    public void trendingRegionsAndPlayNext() throws Exception {
        TrendingActivity trending = runner.launch(TrendingActivity.class, new Intent());
        // All 14 files fill the trending list for the default region.
        assertTrue(waitFor(() -> trending.trendingAdapter.getItemCount() == 14, 10000));
        List<String> first = titles(trending.listTrending);
        // Region row 3 is saved as the trending position and the list reloads with different
        // titles.
        runner.click(item(trending.rvNation, 3));
        assertEquals(3, PreferenceUtils.getInstance(runner.app).getPositionTrending());
        assertTrue(waitFor(() -> trending.rvTrending.getVisibility() == View.VISIBLE
                && !titles(trending.listTrending).equals(first), 10000));
        String title = trending.listTrending.get(2).title;
        runner.click(item(trending.rvTrending, 2));
        assertPlays(title);

        // play next: the first related track (the "Mix" playlist item is no track)
        MusicPlayerService service = runner.service;
        // Related tracks arrive once the chosen track plays; the check right after shows the "Mix
        // - " playlist entry was left out.
        assertTrue(waitFor(() -> !service.listOnLine.isEmpty(), 5000));
        assertTrue(titles(service.listOnLine).stream().noneMatch(t -> t.startsWith("Mix - ")));
        AudioExtract next = service.listOnLine.get(0);
        AudioExtract later = service.listOnLine.get(1);
        // The next_nolimited action plays the first related track.
        runner.app.startService(new Intent(runner.app, MusicPlayerService.class).setAction("com.allenor.musicplayer.action.next_nolimited"));
        runner.pump();
        assertPlays(next.title);

        // a tap, then at once one on a track that can't be had: the first one's answer, if it comes
        // after the second tap, is ignored
        AudioExtract gone = new AudioExtract(0, StandInServer.MEDIA + "/watch?v=gone", "Gone", 1000, 0, "Nobody");
        for (AudioExtract audio : new AudioExtract[]{later, gone}) {
            // Both commands go in back to back with start id 9, without waiting for the first
            // track to resolve.
            runner.serviceController.withIntent(new Intent(runner.app, MusicPlayerService.class)
                    .setAction("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER")
                    .putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", audio)).startCommand(0, 9);
        }
        // After parsing stops, a further second lets any late result arrive before checking that
        // the player stayed idle and the can't-play toast showed.
        assertTrue(waitFor(() -> !service.parseRunning, 5000));
        waitFor(() -> false, 1000);
        assertEquals(runner.app.getString(R.string.allenor_cant_play_this_song), ShadowToast.getTextOfLatestToast());
        // stopped for the track that can't be had, not playing the other one's stream
        assertEquals(Player.STATE_IDLE, service.mExoPlayer.getPlaybackState());

        // The search icon opens SearchActivity; the close icon finishes the trending screen.
        assertTrue(runner.click(trending.findViewById(R.id.imgSearch)) instanceof SearchActivity);
        runner.click(trending.findViewById(R.id.imgClose));
        assertTrue(trending.isFinishing());
    }

    @Test
    public void searchSuggestsPagesBlocksAndPlays() throws Exception {
        // The saved config lists BOB in listpub; later the search result for Bob's track is
        // refused with a toast.
        ConfigApp.getInstance(runner.app).savaConfigApp("{\"data_type\":0,\"disable_online\":false,\"listpub\":[\"BOB\"]}");
        // a screen whose physical dpi is not its density bucket's: dp sizes keep the bucket's scale
        int dpi = runner.app.getResources().getDisplayMetrics().densityDpi;
        // Physical xdpi is set to 1.5 times densityDpi; the activity must still report the
        // original densityDpi.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(dpi * 1.5f);
        SearchActivity search = runner.launch(SearchActivity.class, new Intent());
        assertEquals(dpi, search.getResources().getDisplayMetrics().densityDpi);
        // Two touches on the search box must not add text watchers, so the watcher count stays the
        // same.
        int watchers = shadowOf(search.mEdtSearch).getWatchers().size();
        for (int i = 0; i < 2; i++) {
            search.mEdtSearch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        assertEquals(watchers, shadowOf(search.mEdtSearch).getWatchers().size());
        // Typing Edm makes the suggestion list offer the Dj mix's title first.
        search.mEdtSearch.setText("Edm");
        assertTrue(waitFor(() -> search.rvSearchSuggest.getAdapter() != null
                && "Edm Music Mix".equals(search.rvSearchSuggest.getAdapter().getItem(0)), 10000));

        // the keyboard's search action; a second page on scroll
        search.mEdtSearch.setText("song");
        // The keyboard's search action runs the query; the first page holds ten rows and scrolling
        // brings the total to 13, the twelve Alice songs plus Bob's.
        search.mEdtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> search.searchMusicAdapter.getItemCount() == 10, 10000));
        assertEquals(View.VISIBLE, search.rv_video_search.getVisibility());
        scrollUntil(search.rv_video_search, 13);

        // Result 12 is Bob's: it gets the can't-play toast and the service takes no current online
        // track.
        runner.click(item(search.rv_video_search, 12));
        assertEquals(search.getString(R.string.allenor_cant_play_this_song), ShadowToast.getTextOfLatestToast());
        assertEquals(null, runner.service.mCurrentOnline);
        runner.click(item(search.rv_video_search, 11));
        assertPlays(search.searchMusicAdapter.lstAudio.get(11).title);

        // Clear empties the search box; tapping viewTouch finishes the screen.
        runner.click(search.findViewById(R.id.ic_clear));
        assertEquals("", search.mEdtSearch.getText().toString());
        runner.click(search.findViewById(R.id.viewTouch));
        assertTrue(search.isFinishing());
    }
}
