/*
 * Butter Knife binding for the banner row holder. The constructor looks up the ImageView with id
 * imgThumb in the row's view and throws if it is missing or is another type, but it keeps no
 * reference to the view, so unbind has nothing to release.
 */
package com.allenor.musicplayer.adapter.banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class BannerListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    public BannerListAdapter$BannerViewHolder_ViewBinding(BannerListAdapter$BannerViewHolder target, View source) {
        Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // nothing is held by this binding
    }
}
