/*
 * Butter Knife binder for the carousel holder: its constructor looks up the ImageView with id
 * imgThumb in the source view, failing with an exception if that view is missing, and unbind does
 * nothing.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class PageCarouselAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public PageCarouselAdapter$MyViewHolder_ViewBinding(PageCarouselAdapter$MyViewHolder target, View source) {
        ImageView imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
