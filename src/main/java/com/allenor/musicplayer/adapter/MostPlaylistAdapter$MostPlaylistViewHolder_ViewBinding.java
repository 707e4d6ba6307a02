/*
 * Fills MostPlaylistAdapter's holder with its ShapeableImageView thumbnail and name text, found by
 * id in the item view. Either lookup throws, naming the field, if the view is missing or of
 * another class.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;

public class MostPlaylistAdapter$MostPlaylistViewHolder_ViewBinding implements Unbinder {
    public MostPlaylistAdapter$MostPlaylistViewHolder_ViewBinding(
            MostPlaylistAdapter.MostPlaylistViewHolder mostPlaylistViewHolder, View view) {
        mostPlaylistViewHolder.imgThumb =
                Utils.findRequiredViewAsType(view, 2131362847, "field 'imgThumb'", ShapeableImageView.class);
        mostPlaylistViewHolder.tvName =
                Utils.findRequiredViewAsType(view, 2131364148, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
