/*
 * Builds the home screen: a banner pager that advances itself on a timer, a fixed grid of four
 * music categories, an artist chart list and, when the config data type is 0, a grid of trending
 * tracks for a region picked in a spinner. SearchUtils does the network loading and reports back
 * to this fragment through OnSearchResult for tracks and OnLoadArtistListener for the chart. The
 * chosen region's position and trending value are kept in PreferenceUtils, and trendingPos mirrors
 * that position in memory so a recreated view can reselect it without rerunning the locale match.
 * A sticky NetworkChange event restarts the loads once a connection is reported. onCreateView must
 * run before anything else, because it creates searchUtils, the adapters and the timer that the
 * callbacks and onDestroyView use.
 */
package com.allenor.musicplayer.ui.fragment.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.BillBoardArtistAdapter;
import com.allenor.musicplayer.adapter.GridAdapterCategory;
import com.allenor.musicplayer.adapter.GridAdapterTrending;
import com.allenor.musicplayer.adapter.SlidingImageAdapter;
import com.allenor.musicplayer.adapter.SpinnerTrendingAdapter;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.bus.NetworkChange;
import com.allenor.musicplayer.listener.LoadMoreListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.BillBoardArtist;
import com.allenor.musicplayer.model.Category;
import com.allenor.musicplayer.model.LocaleLanguage;
import com.allenor.musicplayer.net.SearchUtils;
import com.allenor.musicplayer.net.listener.OnSearchResult;
import com.allenor.musicplayer.ui.activity.artistbillboard.ArtistBillboardActivity;
import com.allenor.musicplayer.ui.activity.category.CategoryActivity;
import com.allenor.musicplayer.ui.activity.trending.TrendingActivity;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.GridSpacingItemDecoration;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.allenor.musicplayer.widget.PresentationViewPager;
import com.allenor.musicplayer.widget.ZoomOutPageTransformer;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.Page;

/**
 * Implements five callback interfaces, so the adapters and SearchUtils report clicks and results
 * straight to this fragment.
 */
public class HomeFragment extends BaseFragment implements OnSearchResult, GridAdapterTrending.OnTrendingClickItem, LoadMoreListener, BillBoardArtistAdapter.OnBillBoardItemClickListener, SearchUtils.OnLoadArtistListener {

    @BindView(R.id.rvRecommend)
    public RecyclerView rv_video_search;
    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;

    @BindView(R.id.tvNoResult)
    public TextView mTvEmpty;
    @BindView(R.id.proLoading)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.spin_language)
    public Spinner mSpinner;

    /**
     * Latest trending result, cleared and refilled on each non-empty search and handed to
     * mTrendingAdapter.
     */
    public ArrayList<AudioExtract> lstVideoFromSearch;

    public GridAdapterTrending mTrendingAdapter;
    @BindView(R.id.banner)
    public PresentationViewPager banner;

    @BindView(R.id.indicatorImage)
    public DotsIndicator indicatorImage;

    @BindView(R.id.rvArtistBillboard)
    public RecyclerView rvArtistBillBoard;
    @BindView(R.id.tvEmptyArtist)
    public TextView tvEmptyArtist;
    @BindView(R.id.btnSeeMoreArtist)
    public TextView btnSeeMoreArtist;

    public SlidingImageAdapter bannerAdapter;
    public SearchUtils searchUtils;


    public BillBoardArtistAdapter mBillBoardArtistAdapter;

    public SpinnerTrendingAdapter spinnerAdapter;

    /**
     * Position read back from preferences when loadTrending takes its later-run branch.
     */
    public int posSpinner;


    public long mLastClickTime;
    /**
     * -1 means no region has been resolved in this fragment instance yet; otherwise it is the
     * spinner index last applied.
     */
    public int trendingPos=-1;
    @BindView(R.id.imgError)
    public ImageView imgError;
    /**
     * Regions in spinner order; a spinner position indexes this list and is the value stored in
     * preferences.
     */
    public ArrayList<LocaleLanguage> lstLocal=new ArrayList<>();
    /**
     * Index of the next banner page; the Update runnable in onCreateView advances and resets it.
     */
    public int currentPage=0;
    /**
     * Chart artists, shared by mBillBoardArtistAdapter and the "see more" intent.
     */
    public ArrayList<BillBoardArtist> lstTop100=new ArrayList<>();
    public Timer swipeTimer;
    @BindView(R.id.loadingArtist)
    public AVLoadingIndicatorView loadingArtist;


    /**
     * Picks the spinner position for the trending grid: on first run by matching the device
     * locale, later from the stored position. It only shows the loading state and selects the row;
     * the fetch and the preference writes happen in the spinner's onItemSelected listener set up
     * in onCreateView.
     */
    public void loadTrending() {
        SharedPreferences mPref=PreferenceUtils.getInstance(getContext()).mPref;
        if(!mPref.getBoolean("com.allenor.musicplayer.FIRST_TRENDING", false)){
            // First run: pick the trending region that matches the device locale
            String mLocaleCurrent = Locale.getDefault().toString();
            final ArrayList<LocaleLanguage> lstLocal=AppConstants.getListLocate(getContext());
            int pos=0;
            // No match falls back to position 0.
            for (int i = 0; i < lstLocal.size(); i++) {
                LocaleLanguage mLocaleLanguage = lstLocal.get(i);
                if (mLocaleCurrent.equals(mLocaleLanguage.locate)) {
                    pos=i;
                    break;
                }
            }
            trendingPos=pos;
            PreferenceUtils.getInstance(getContext()).putPositionTrending(pos);
            // Reads the region from the field list filled in onCreateView; both lists come from
            // AppConstants.getListLocate, so pos names the same region in each.
            PreferenceUtils.getInstance(getContext()).setTrending(this.lstLocal.get(pos).youtubeTrend);
            PreferenceUtils.getInstance(getContext()).setFirstTrending(true);
            changeViewSearch();
            mSpinner.setSelection(pos);
        }else {
            changeViewSearch();
            posSpinner=PreferenceUtils.getInstance(getContext()).getPositionTrending();
            trendingPos=posSpinner;
            mSpinner.setSelection(posSpinner);
        }
    }
    /**
     * Sticky delivery passes on a NetworkChange posted before this subscriber registered; MAIN
     * mode lets the handler touch views.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void changeConection(NetworkChange event) {
        // Acts only for data type 0 and a connected event; in any other case the event is left
        // sticky.
        if(ConfigApp.getInstance(getContext()).getDataType()==0&&event.isConection){
            rv_video_search.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
            imgError.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            // The second argument is the fallback used when no trending value has been stored yet.
            searchUtils.trending(getContext(), PreferenceUtils.getInstance(getContext()).mPref.getString("com.allenor.musicplayer.TRENDING", "bp=4gIuCggvbS8wNHJsZhIiUExGZ3F1TG5MNTlhbVBud2pLbmNhZUp3MDYzZlU1M3Q0cA%3D%3D"));
            searchUtils.billBoardHot100(getContext());
            // Removing the sticky event stops the same connection change from being handled again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        lstVideoFromSearch = new ArrayList<>();
        // The fragment is both the search-result listener and the artist listener.
        searchUtils = new SearchUtils(getContext(), this,this);
        lstLocal=AppConstants.getListLocate(getContext());
        // Nested scrolling is off on all three lists, so they don't scroll on their own inside
        // their parent.
        rvArtistBillBoard.setNestedScrollingEnabled(false);
        rv_recommend.setNestedScrollingEnabled(false);
        rv_video_search.setNestedScrollingEnabled(false);

        mBillBoardArtistAdapter = new BillBoardArtistAdapter(getContext(), this,0);
       rvArtistBillBoard.setHasFixedSize(true);
       rvArtistBillBoard.setLayoutManager(new LinearLayoutManager(getContext()));
       rvArtistBillBoard.setAdapter(mBillBoardArtistAdapter);
       // The artist chart is requested whatever the data type; its result comes back in
       // onLoadArtistSuccess.
       searchUtils.billBoardHot100(getContext());
       // When online content is blocked a category click shows a warning instead of opening
       // CategoryActivity.
       recomendAdapter = new GridAdapterCategory(getContext(),category -> {
           if (ConfigApp.getInstance(getContext()).isBlockOnline()){
               AppUtils.warning(getContext(),getString(R.string.allenor_txt_block_content));
           }else{
               startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("com.allenor.musicplayer.category_intent",category));

           }
       });

        rv_recommend.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_recommend.setLayoutManager(manager);
        rv_recommend.addItemDecoration(new GridSpacingItemDecoration(2, 24, true, 0));
        rv_recommend.setAdapter(recomendAdapter);
        // The four categories are added after the adapter is attached, so notifyDataSetChanged is
        // needed to draw them.
        recomendAdapter.listCategories.add(new Category("Edm", "Edm music", R.drawable.frm_cate_3));
        recomendAdapter.listCategories.add(new Category("NCS", "NCS music", R.drawable.frm_cate_1));
        recomendAdapter.listCategories.add(new Category("R&B", "R&B music", R.drawable.frm_cate_2));
        recomendAdapter.listCategories.add(new Category("HipHop", "HipHop", R.drawable.frm_cate_4));
        recomendAdapter.notifyDataSetChanged();


        bannerAdapter = new SlidingImageAdapter(getContext(), new ArrayList<>(Arrays.asList(R.drawable.frm_banner_1, R.drawable.frm_banner_2, R.drawable.frm_banner_3)));
        banner.setAdapter(bannerAdapter);
        banner.setPageTransformer(true, new ZoomOutPageTransformer());
        banner.setDurationScroll(1000);
        // With three banner images this is 3 - 1 = 2, which keeps every page alive beside the
        // current one.
        banner.setOffscreenPageLimit(bannerAdapter.getCount() - 1);
        indicatorImage.setViewPager(banner);

        // Auto-advances the banner, going back to the first page after the last one
        final Handler handler = new Handler();
        final Runnable Update = () -> {

            // 3 is the number of banner drawables given to bannerAdapter above.
            if (currentPage == 3) {
                currentPage=0;
                banner.setCurrentItem(0);
            } else {
                banner.setCurrentItem(currentPage++,true);
            }
        };

        // The timer starts after 5 s and fires every 5 s. Its task runs on a background thread, so
        // it posts to the main-thread Handler before it touches the ViewPager. onDestroyView
        // cancels it, and the next view starts its own.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);


        if (ConfigApp.getInstance(getContext()).getDataType()==0) {
            mTrendingAdapter = new GridAdapterTrending(getContext(), this);
            rv_video_search.setAdapter(mTrendingAdapter);
            rv_video_search.setHasFixedSize(true);
            rv_video_search.addItemDecoration(new GridSpacingItemDecoration(3, 10, true, 0));
            rv_video_search.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The adapter's own selection callback does nothing; selection is handled by the
            // spinner listener below.
            spinnerAdapter=new SpinnerTrendingAdapter(getContext(),lstLocal, pos -> {

            });
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // On each selection: highlight the row, show loading, fetch that region's
                    // trending list and store position and value so later runs restore it.
                    spinnerAdapter.setSelectedItem(position);
                    LocaleLanguage mLanguage =lstLocal.get(position);
                    changeViewSearch();
                    searchUtils.trending(getContext(), mLanguage.youtubeTrend);
                    PreferenceUtils.getInstance(getContext()).putPositionTrending(position);
                    PreferenceUtils.getInstance(getContext()).setTrending(mLanguage.youtubeTrend);
                    PreferenceUtils.getInstance(getContext()).setFirstTrending(true);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            mSpinner.setAdapter(spinnerAdapter);



            // trendingPos starts at -1 for a new fragment instance, so this runs on first
            // creation. It also runs when the saved position differs from the one in memory;
            // otherwise a new view's spinner is moved back to that position.
            if (trendingPos==-1||trendingPos!=PreferenceUtils.getInstance(getContext()).getPositionTrending()){
                loadTrending();
            } else {
                mSpinner.setSelection(trendingPos);
            }
        } else {
            // Other data types get no trending grid: the spinner keeps no adapter and the empty
            // text and error image are shown.
            mProgressBar.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            imgError.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner timer, whose task would otherwise keep posting to this destroyed view's
        // pager.
        swipeTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    public GridAdapterCategory recomendAdapter;


    /**
     * The result may arrive off the main thread, so all view work is posted through runOnUiThread.
     */
    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> mList, Page mPage) {

        getActivity().runOnUiThread(() -> {
            // An empty result leaves the adapter's previous data in place and only shows the
            // no-result message.
            if (mList.size() > 0) {
                lstVideoFromSearch.clear();
               lstVideoFromSearch.addAll(mList);
                mTrendingAdapter.setData(lstVideoFromSearch);
               updateSearchViewResult();
                // A new region's list starts at the top instead of the old scroll offset.
                rv_video_search.scrollToPosition(0);
            } else {
                mTvEmpty.setText(getString(R.string.allenor_txt_no_search_result));
                mProgressBar.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                imgError.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * The message depends on connectivity: online gives "no result", offline asks the user to
     * check the connection.
     */
    @Override
    public void onSearchFailed(String mResponse) {
        mTvEmpty.setText(AppUtils.isOnline(getContext()) ? getString(R.string.allenor_txt_no_search_result) : getString(R.string.allenor_txt_check_connection));
        mProgressBar.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.VISIBLE);
    }

    /**
     * Decides from the adapter's list, not lstVideoFromSearch, whether to show the grid or the
     * empty state.
     */
    public final void updateSearchViewResult() {
        mProgressBar.setVisibility(View.GONE);
        if (mTrendingAdapter.mList.isEmpty()) {
            mTvEmpty.setText(getString(R.string.allenor_txt_no_search_result));
            mTvEmpty.setVisibility(View.VISIBLE);
            imgError.setVisibility(View.VISIBLE);
            rv_video_search.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            imgError.setVisibility(View.INVISIBLE);
            rv_video_search.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loading state shown before a trending fetch; updateSearchViewResult or onSearchFailed ends
     * it.
     */
    public void changeViewSearch() {
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        imgError.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Paging is not used on this screen, so both load-more callbacks do nothing.
     */
    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> mList, Page mPage) {

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void onClickItem(AudioExtract model, int pos) {
        // Playback is started through TrendingActivity's static helper with the tapped item.
        TrendingActivity.playOnline(getContext(), model);
    }

    /**
     * The chart callback fills lstTop100 (handed to ArtistBillboardActivity) and the home list,
     * which shows its first six.
     */
    @Override
    public void onLoadArtistSuccess(ArrayList<BillBoardArtist> artists) {
        lstTop100.clear();
        lstTop100.addAll(artists);
        mBillBoardArtistAdapter.setData(lstTop100);
        loadingArtist.setVisibility(View.GONE);
        // An empty chart shows tvEmptyArtist in place of the list.
        tvEmptyArtist.setVisibility(lstTop100.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickArtistBillboard(BillBoardArtist artist) {
        // Reuses CategoryActivity, but under the DATA_ARTIST extra rather than the category key.
        startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("DATA_ARTIST", artist));
    }

    @OnClick({R.id.btnSeeMoreArtist})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btnSeeMoreArtist:
                // Sends the whole chart as a serializable ArrayList; before onLoadArtistSuccess
                // runs it is empty.
                startActivity(new Intent(getContext(), ArtistBillboardActivity.class).putExtra( "DATA_BILLBOARD", lstTop100));
                break;
        }
    }
}
