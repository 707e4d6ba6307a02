/*
 * Shows a list of trending audio for a chosen region and plays the item the user taps. A
 * horizontal list of locales from AppConstants picks the region. Starting the activity, tapping a
 * locale and pressing reload each call searchUtils.trending with that locale's youtubeTrend key,
 * and results return through onSearchSuccessful or onSearchFailed. changeViewSearch swaps between
 * the loading indicator and the result list around each request. The selected region index is
 * stored in preferences and in the nation adapter's index, and is read back at start.
 */
package com.allenor.musicplayer.ui.activity.trending;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.NationalTrendingAdapter;
import com.allenor.musicplayer.adapter.OnlineAudioAdapter;
import com.allenor.musicplayer.base.BaseActivity;
import com.allenor.musicplayer.listener.LoadMoreListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.LocaleLanguage;
import com.allenor.musicplayer.net.SearchUtils;
import com.allenor.musicplayer.net.listener.OnSearchResult;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.ui.activity.search.SearchActivity;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public class TrendingActivity extends BaseActivity implements OnlineAudioAdapter.OnItemSelected, OnSearchResult, LoadMoreListener {

    @BindView(R.id.rvTrending)
    public RecyclerView rvTrending;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.rvNation)
    public RecyclerView rvNation;
    @BindView(R.id.btnReload)
    public TextView btnReload;
    @BindView(R.id.loadingView)
    public AVLoadingIndicatorView loadingView;
    /**
     * Holds the same items as listTrending, so a position reported by this adapter is a valid
     * index into either list.
     */
    public OnlineAudioAdapter trendingAdapter;
    public NationalTrendingAdapter mNationalTrendingAdapter;
    public ArrayList<AudioExtract> listTrending = new ArrayList<>();
    public SearchUtils searchUtils;
    /**
     * Starts empty and is replaced in onCreate, so any lookup by position must come after
     * onCreate.
     */
    public ArrayList<LocaleLanguage> lstLocal = new ArrayList<>();
    @OnClick({R.id.btnReload, R.id.imgClose, R.id.imgSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReload:
                changeViewSearch(true);

                // Re-runs the last region's search. The stored trending position must be a valid
                // index into lstLocal, or get throws.
                searchUtils.trending(this, lstLocal.get(PreferenceUtils.getInstance(this).getPositionTrending()).youtubeTrend);
                break;
            case R.id.imgClose:
                onBackPressed();
                break;
            case R.id.imgSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw under the system bars, which is why marginNavigationBar is applied
        // to root below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_trending);
        ButterKnife.bind(this);


        trendingAdapter = new OnlineAudioAdapter(this, this);

        rvTrending.setHasFixedSize(true);
        rvTrending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTrending.setAdapter(trendingAdapter);

        // The activity is passed for all three arguments, so search and load-more results come
        // back to this class.
        searchUtils = new SearchUtils(this, this, this);


        lstLocal = AppConstants.getListLocate(this);

        // A tap on a locale starts its search first, then moves the highlight. Setting index and
        // calling notifyDataSetChanged redraws which item is marked. The position is then stored
        // so the next start reopens this region.
        mNationalTrendingAdapter = new NationalTrendingAdapter(this, lstLocal, (option, position) -> {
            changeViewSearch(true);
            String key = option.youtubeTrend;
            searchUtils.trending(TrendingActivity.this, key);
            mNationalTrendingAdapter.index = position;
            mNationalTrendingAdapter.notifyDataSetChanged();
            rvNation.smoothScrollToPosition(position);
            PreferenceUtils.getInstance(TrendingActivity.this).putInt("com.allenor.musicplayer.POSITION_TRENDING", position);
        });
        rvNation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNation.setHasFixedSize(true);
        rvNation.setAdapter(mNationalTrendingAdapter);
        // Restores the last chosen region. For example, a stored 2 scrolls to the third locale,
        // marks it, and searches with lstLocal.get(2).youtubeTrend.
        int pos = PreferenceUtils.getInstance(this).getPositionTrending();
        rvNation.scrollToPosition(pos);
        mNationalTrendingAdapter.index = pos;
        mNationalTrendingAdapter.notifyDataSetChanged();

        changeViewSearch(true);
        searchUtils.trending(TrendingActivity.this, lstLocal.get(pos).youtubeTrend);
        // margin bottom to fix navigation bar
        marginNavigationBar(root);
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> lst, Page page) {
        // listTrending is kept in step with the adapter list, because onClickItem reads
        // listTrending by the adapter's position. Each result replaces the previous one rather
        // than being appended.
        listTrending.clear();
        listTrending.addAll(lst);
        changeViewSearch(false);
        trendingAdapter.lstAudio.clear();
        trendingAdapter.lstAudio.addAll(lst);
        trendingAdapter.notifyDataSetChanged();
        rvTrending.smoothScrollToPosition(0);
    }

    @Override
    public void onSearchFailed(String message) {
        // changeViewSearch(false) hides btnReload, so the reload button has to be made visible
        // after that call or it would stay hidden.
        changeViewSearch(false);
        btnReload.setVisibility(View.VISIBLE);
    }

    /**
     * Extra pages are not appended here. Both the Page and the list are ignored.
     */
    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> lst, Page page) {

    }

    @Override
    public void onLoadMoreFailed() {
    }

    /**
     * true shows only the loading indicator. false shows only the result list. The reload button
     * is hidden in both cases and is shown only by onSearchFailed.
     */
    public final void changeViewSearch(boolean chooseLoad) {
        if (chooseLoad) {
            loadingView.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickItem(AudioExtract model, int pos) {
        // The track comes from listTrending by position, and the model argument is not used.
        playOnline(this, listTrending.get(pos));
    }

    /**
     * Opens the player and sends the track to the service only when online; otherwise it shows an
     * error.
     */
    public static void playOnline(Context context, AudioExtract track) {
        if (AppUtils.isOnline(context)) {
            context.startActivity(new Intent(context, PlayerActivity.class));
            // The service receives the track under an extra key that is the same string as the
            // action. AudioExtract must be Parcelable or Serializable for putExtra to accept it.
            Intent intent = new Intent(context, MusicPlayerService.class);
            intent.setAction("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER");
            intent.putExtra("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER", track);
            context.startService(intent);
        } else {
            AppUtils.error(context, context.getString(R.string.allenor_txt_check_connection));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
