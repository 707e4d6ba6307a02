package com.allenor.musicplayer.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.allenor.musicplayer.listener.LoadMoreListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.BillBoardArtist;
import com.allenor.musicplayer.net.listener.OnSearchResult;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.ExtractorHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Online lists for the screens: search and its later pages, a region's trending list and the
 * artist chart. The network work runs on the io scheduler; results come back on the main thread,
 * search and trending through OnSearchResult, later pages through LoadMoreListener, the chart
 * through OnLoadArtistListener.
 */
public class SearchUtils {
    /**
     * Artist chart, JSON {"entries":[{"rank","artist","trend","weeksOnChart","image"}]}, trend one
     * of "up", "down", "re-entry" (anything else shows no trend icon).
     */
    public static final String BILLBOARD_URL = "https://chart.example/charts/artist-100";

    /**
     * Settings are read through this; search, loadMore and trending replace it with the context
     * they get.
     */
    public Context mContext;
    public OnSearchResult onSearchResult;
    public LoadMoreListener loadMoreListener;

    /**
     * Receives the artist chart; billBoardHot100 hands it to the search listener or the load-more
     * listener, whichever implements this.
     */
    public interface OnLoadArtistListener {
        void onLoadArtistSuccess(ArrayList<BillBoardArtist> artists);
    }

    public SearchUtils(Context context, OnSearchResult onSearchResult, LoadMoreListener loadMoreListener) {
        this.mContext = context;
        this.onSearchResult = onSearchResult;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The first page of results (the callers ask for page 0).
     */
    public void search(String keyword, int page) {
        // page is not read; this always fetches the first page, and later pages go through
        // loadMore.
        searchFirstPage(keyword, SearchPageEventConsumer.INSTANCE);
    }

    /**
     * First page of results for the keyword; the context becomes the one settings are read from.
     */
    public void search(Context context, String keyword) {
        mContext = context;
        searchFirstPage(keyword, SearchEventConsumer.INSTANCE);
    }

    @SuppressLint("CheckResult")
    public void searchFirstPage(String keyword, BiConsumer<SearchInfo, Throwable> onEvent) {
        // Read on the calling thread before subscribing, so the io work never touches mContext.
        final int serviceId = getTypeSearch(mContext);
        final String filter = getFilter(mContext);
        // The same filter string is passed as the content filter list and as the sort filter.
        Single.fromCallable(() -> SearchInfo.getInfo(serviceId, keyword, Arrays.asList(filter), filter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(onEvent)
                .subscribe(this::parserSearch, this::onErrorSearch);
    }

    /**
     * The page the cursor points at, to LoadMoreListener; a null cursor (no more results) fails.
     */
    @SuppressLint("CheckResult")
    public void loadMore(Context context, String keyword, Page page) {
        mContext = context;
        String filter = getFilter(context);
        // Service and filter come from the context given here, so they follow the same settings as
        // searchFirstPage.
        ExtractorHelper.getMoreSearchItems(getTypeSearch(context), keyword, Arrays.asList(filter), filter, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(LoadMoreEventConsumer.INSTANCE)
                .subscribe(this::parserSearchMore, this::onErrorSearchMore);
    }

    /**
     * The trending list of a region; key is the region's trending key (LocaleLanguage.youtubeTrend).
     */
    @SuppressLint("CheckResult")
    public void trending(Context context, String key) {
        mContext = context;
        final int serviceId = getTypeSearch(context);
        // Trending results go through onSearchSuccessful like a search, with their nextPage as the
        // cursor.
        Single.fromCallable(() -> KioskInfo.getTrendingPage(serviceId, key))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(TrendingEventConsumer.INSTANCE)
                .subscribe(result -> onSearchResult.onSearchSuccessful(parser(result.items), result.nextPage),
                        this::onErrorSearch);
    }

    /**
     * Fetches the artist chart in rank order for OnLoadArtistListener; a failed request or an
     * unreadable chart delivers nothing.
     */
    public void billBoardHot100(Context context) {
        // Volley calls this on the main thread, so the listener may update views directly.
        StringRequest request = new StringRequest(Request.Method.GET, BILLBOARD_URL, response -> {
            ArrayList<BillBoardArtist> artists;
            try {
                artists = parserBillboard(response);
            } catch (JSONException e) {
                // An unreadable chart is dropped silently, like a failed request.
                return;
            }
            // onSearchResult wins when both implement the interface; if neither does, the chart is
            // dropped.
            if (onSearchResult instanceof OnLoadArtistListener) {
                ((OnLoadArtistListener) onSearchResult).onLoadArtistSuccess(artists);
            } else if (loadMoreListener instanceof OnLoadArtistListener) {
                ((OnLoadArtistListener) loadMoreListener).onLoadArtistSuccess(artists);
            }
        }, IgnoreVolleyErrorListener.INSTANCE);
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    public static ArrayList<BillBoardArtist> parserBillboard(String response) throws JSONException {
        // Throws JSONException when "entries" is missing or an entry lacks "artist"; one bad entry
        // loses the whole chart.
        JSONArray entries = new JSONObject(response).getJSONArray("entries");
        List<JSONObject> ranked = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            ranked.add(entries.getJSONObject(i));
        }
        // Missing ranks count as MAX_VALUE and sort last; the sort is stable, so ties keep JSON
        // order. E.g. ranks 3, none, 1 become 1, 3, none.
        ranked.sort((a, b) -> Integer.compare(a.optInt("rank", Integer.MAX_VALUE), b.optInt("rank", Integer.MAX_VALUE)));
        ArrayList<BillBoardArtist> artists = new ArrayList<>();
        for (JSONObject entry : ranked) {
            // trend codes as BillBoardArtistAdapter shows them: 1 up, 2 down, 3 re-entry
            int trend = Arrays.asList("up", "down", "re-entry").indexOf(entry.optString("trend")) + 1;
            // Any other trend text gives indexOf -1, so trend 0; e.g. "same" gives 0, "down" gives
            // 2. Missing weeksOnChart or image become "".
            artists.add(new BillBoardArtist(entry.getString("artist"), trend, entry.optString("weeksOnChart"),
                    entry.optString("image")));
        }
        return artists;
    }

    /**
     * The extractor service searched: the config's data type.
     */
    public int getTypeSearch(Context context) {
        // getFilter reads this too, so service and filter always follow the same config value.
        return ConfigApp.getInstance(context).getDataType();
    }

    /**
     * Content filter of a search: songs on service 0, everything on others.
     */
    public String getFilter(Context context) {
        return getTypeSearch(context) == 0 ? "music_songs" : "all";
    }

    public void parserSearch(SearchInfo searchInfo) {
        onSearchResult.onSearchSuccessful(parser(searchInfo.relatedItems), searchInfo.nextPage);
    }

    public void onErrorSearch(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the listener never gets
        // null.
        onSearchResult.onSearchFailed(String.valueOf(throwable.getMessage()));
    }

    public void parserSearchMore(ListExtractor.InfoItemsPage<?> infoItemsPage) {
        loadMoreListener.onLoadMoreSuccess(parser(infoItemsPage.items), infoItemsPage.nextPage);
    }

    public void onErrorSearchMore(Throwable throwable) {
        // The cause is dropped; the listener only learns that the page failed.
        loadMoreListener.onLoadMoreFailed();
    }

    /**
     * The tracks among the items, durations in milliseconds; other kinds of item are left out.
     */
    public static ArrayList<AudioExtract> parser(List<? extends InfoItem> items) {
        ArrayList<AudioExtract> audioExtracts = new ArrayList<>();
        for (InfoItem item : items) {
            if (item instanceof StreamInfoItem) {
                StreamInfoItem stream = (StreamInfoItem) item;
                // Extractor durations are seconds: 215 becomes 215000 ms, and -1 becomes -1000.
                // Every track gets id 0 and a fresh random thumbnail.
                audioExtracts.add(new AudioExtract(0, stream.url, stream.name, stream.duration * 1000L,
                        AppConstants.randomThumb(), stream.uploaderName));
            }
        }
        return audioExtracts;
    }
}
