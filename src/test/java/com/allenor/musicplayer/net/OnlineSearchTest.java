package com.allenor.musicplayer.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenor.musicplayer.listener.LoadMoreListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.BillBoardArtist;
import com.allenor.musicplayer.net.listener.OnSearchResult;
import com.allenor.musicplayer.standin.StandInServer;
import com.allenor.musicplayer.testing.TestMedia;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.ConfigApp;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.Page;

/**
 * SearchUtils against the stand-in server: search and its next page, trending, the artist chart;
 * and the https config request of the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Results results = new Results();

    @Before
    public void setUp() throws Exception {
        // the singletons outlive the application of an earlier test
        ConfigApp.sInstance = null;
        VolleySingleton.mInstance = null;
        File music = temp.newFolder("music");
        TestMedia.wav(music, "Alice - Blue Moon.wav", 1.5);
        TestMedia.wav(music, "Alice - Blue Sky.wav", 1);
        TestMedia.wav(music, "Bob - Blue Rain.wav", 1);
        TestMedia.wav(music, "Bob - Red Rain.wav", 1);
        StandInServer.setMusicFolder(music);
        StandInServer.setPageSize(2);
        StandInServer.start();
    }

    @Test
    public void searchPagesAndTrending() {
        SearchUtils searchUtils = new SearchUtils(app, results, results);
        searchUtils.search(app, "blue");
        assertTrue(TestMedia.waitFor(() -> results.found != null, 10000));
        assertEquals("[Blue Moon/Alice/2000, Blue Sky/Alice/1000]", results.found.toString());
        assertNotNull(results.page);

        searchUtils.loadMore(app, "blue", results.page);
        assertTrue(TestMedia.waitFor(() -> results.more != null, 10000));
        assertEquals("[Blue Rain/Bob/1000]", results.more.toString());
        assertNull(results.morePage);
        // no further page: the listener hears of the failure
        searchUtils.loadMore(app, "blue", null);
        assertTrue(TestMedia.waitFor(() -> results.moreFailed, 10000));

        // uploaders match too
        results.found = null;
        searchUtils.search("bob", 0);
        assertTrue(TestMedia.waitFor(() -> results.found != null, 10000));
        assertEquals("[Blue Rain/Bob/1000, Red Rain/Bob/1000]", results.found.toString());

        results.found = null;
        searchUtils.trending(app, AppConstants.getListLocate(app).get(0).youtubeTrend);
        assertTrue(TestMedia.waitFor(() -> results.found != null, 10000));
        assertEquals(4, new HashSet<>(results.found).size());
    }

    @Test
    public void chartComesInRankOrder() throws Exception {
        File chart = temp.newFile("chart.json");
        Files.write(chart.toPath(), ("{\"entries\":["
                + "{\"rank\":2,\"artist\":\"Bob\",\"trend\":\"down\",\"weeksOnChart\":\"3\",\"image\":\"https://chart.example/images/bob.jpg\"},"
                + "{\"rank\":1,\"artist\":\"Alice\",\"trend\":\"up\",\"weeksOnChart\":\"12\",\"image\":\"\"},"
                + "{\"rank\":3,\"artist\":\"Carol\",\"trend\":\"re-entry\",\"weeksOnChart\":\"1\",\"image\":\"\"}]}").getBytes());
        StandInServer.setChartFile(chart);
        new SearchUtils(app, results, results).billBoardHot100(app);
        assertTrue(TestMedia.waitFor(() -> results.artists != null, 10000));
        List<String> artists = new ArrayList<>();
        for (BillBoardArtist artist : results.artists) {
            artists.add(artist.artistName + "/" + artist.trendCode + "/" + artist.weekOnChart);
        }
        assertEquals("[Alice/1/12, Bob/2/3, Carol/3/1]", artists.toString());
        assertEquals("https://chart.example/images/bob.jpg", results.artists.get(1).thumbNail);
    }

    /** The splash screen's config request: https, through the Fast Android Networking replacement. */
    @Test
    public void configComesOverHttps() {
        StandInServer.setConfigJson("{\"data_type\":0,\"disable_online\":false}");
        AtomicReference<Object> answer = new AtomicReference<>();
        AndroidNetworking.get("https://config.example/app/config.json").build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        answer.set(response.optBoolean("disable_online", true));
                    }

                    @Override
                    public void onError(ANError anError) {
                        answer.set(anError);
                    }
                });
        assertTrue(TestMedia.waitFor(() -> answer.get() != null, 10000));
        assertEquals(false, answer.get());
    }

    private static final class Results implements OnSearchResult, LoadMoreListener, SearchUtils.OnLoadArtistListener {
        volatile List<String> found;
        volatile Page page;
        volatile List<String> more;
        volatile Page morePage;
        volatile boolean moreFailed;
        volatile ArrayList<BillBoardArtist> artists;

        static List<String> titles(ArrayList<AudioExtract> list) {
            List<String> titles = new ArrayList<>();
            for (AudioExtract audio : list) {
                titles.add(audio.title + "/" + audio.artist + "/" + audio.duration);
            }
            return titles;
        }

        @Override
        public void onSearchSuccessful(ArrayList<AudioExtract> list, Page nextPage) {
            page = nextPage;
            found = titles(list);
        }

        @Override
        public void onSearchFailed(String error) {
            found = Collections.singletonList("failed: " + error);
        }

        @Override
        public void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page nextPage) {
            morePage = nextPage;
            more = titles(list);
        }

        @Override
        public void onLoadMoreFailed() {
            moreFailed = true;
        }

        @Override
        public void onLoadArtistSuccess(ArrayList<BillBoardArtist> list) {
            artists = list;
        }
    }
}
