/*
 * Binds SearchActivity's layout: the search box, result and suggestion lists, empty text, progress
 * indicator, player view and search button go into the activity's fields. The ad view and banner
 * container are only required to exist. Two views that have no fields, viewTouch and one found by
 * a raw id, send their clicks to the activity's single onClick(View).
 */
package com.allenor.musicplayer.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity_ViewBinding(final SearchActivity target, View view) {
        // Some views here are found by raw integer ids rather than R.id names, so they must match
        // ids in the layout that is inflated.
        target.mEdtSearch = Utils.findRequiredViewAsType(view, 2131362047, "field 'mEdtSearch'", EditText.class);
        target.rv_video_search = Utils.findRequiredViewAsType(view, 2131363955, "field 'rv_video_search'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(view, 2131364173, "field 'mTvEmpty'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
        target.rvSearchSuggest = Utils.findRequiredViewAsType(view, R.id.rvSearchSuggest, "field 'rvSearchSuggest'", ListView.class);
        target.searchPlayerView = Utils.findRequiredViewAsType(view, R.id.searchPlayerView, "field 'searchPlayerView'", PlayerView.class);
        Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", FrameLayout.class);
        // Required only so binding fails if the banner container is missing; the result is not
        // kept.
        Utils.findRequiredViewAsType(view, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
        target.btnSearch = Utils.findRequiredViewAsType(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
        // This listener and the next one call the same onClick, which receives the clicked view.
        Utils.findRequiredView(view, R.id.viewTouch, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // A raw id again; binding throws if the layout has no view with it.
        Utils.findRequiredView(view, 2131361908, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
