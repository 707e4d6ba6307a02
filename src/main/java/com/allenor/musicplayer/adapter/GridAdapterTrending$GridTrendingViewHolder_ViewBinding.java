/*
 * Fills GridAdapterTrending's grid holder with its thumbnail, title and duration views, found by
 * id in the item view. Each lookup throws, naming the field, when the view is missing or of
 * another class.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GridAdapterTrending$GridTrendingViewHolder_ViewBinding implements Unbinder {
    public GridAdapterTrending$GridTrendingViewHolder_ViewBinding(
            GridAdapterTrending.GridTrendingViewHolder gridTrendingViewHolder, View view) {
        gridTrendingViewHolder.mThumb =
                Utils.findRequiredViewAsType(view, 2131362847, "field 'mThumb'", ImageView.class);
        gridTrendingViewHolder.tvTitle =
                Utils.findRequiredViewAsType(view, 2131364185, "field 'tvTitle'", TextView.class);
        gridTrendingViewHolder.tvDuration =
                Utils.findRequiredViewAsType(view, 2131364172, "field 'tvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
