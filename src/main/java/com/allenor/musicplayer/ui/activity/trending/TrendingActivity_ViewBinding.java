/*
 * Looks up TrendingActivity's views inside a given root view and assigns them to its public
 * fields. It also routes clicks on the reload, close and search views to the activity's onClick.
 * unbind clears those fields and the stored target, and a second call to unbind throws.
 */
package com.allenor.musicplayer.ui.activity.trending;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrendingActivity_ViewBinding implements Unbinder {

    private TrendingActivity target;

    public TrendingActivity_ViewBinding(TrendingActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type, so the layout must contain every id
        // bound here.
        target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.rvNation = Utils.findRequiredViewAsType(source, R.id.rvNation, "field 'rvNation'", RecyclerView.class);

        View view;
        // btnReload is both stored in a field and given a click listener, so it is looked up first
        // and then cast.
        view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onClick'");
        target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", TextView.class);
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding the click to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);

        // imgClose and imgSearch are not kept in fields. They only receive listeners that call
        // onClick.
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TrendingActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are nulled. The click listeners stay on the views.
        target.rvTrending = null;
        target.root = null;
        target.rvNation = null;
        target.btnReload = null;
        target.loadingView = null;

    }
}
