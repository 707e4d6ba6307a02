/*
 * Butter Knife binding for the nation row holder: the constructor finds the TextView with id
 * tvNation in the row view and assigns it to the holder's tvNation field, and unbind does nothing.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class NationalTrendingAdapter$NationalTrendingViewHolder_ViewBinding implements Unbinder {
    public NationalTrendingAdapter$NationalTrendingViewHolder_ViewBinding(NationalTrendingAdapter.NationalTrendingViewHolder target, View source) {
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tvNation, "field 'tvNation'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
