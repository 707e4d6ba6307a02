/*
 * Fills the three view fields of a TabOfflineAdapter.TabHolder from its row view by resource id.
 * Each ButterKnife lookup throws if the view is missing or has the wrong type, naming the field in
 * the message.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class TabOfflineAdapter$TabHolder_ViewBinding implements Unbinder {
    /**
     * Calling this always throws, so these bindings cannot be released through the Unbinder.
     */
    public void unbind() {
        throw new IllegalStateException("Reference to unbind() was not removed!");
    }

    public TabOfflineAdapter$TabHolder_ViewBinding(TabOfflineAdapter.TabHolder tabHolder, View view) {
        tabHolder.imgThumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
        tabHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tabHolder.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    }
}
