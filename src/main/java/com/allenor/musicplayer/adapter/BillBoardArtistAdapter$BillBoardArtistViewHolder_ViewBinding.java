/*
 * Fills BillBoardArtistAdapter's row holder with the rank text, the artist name, a
 * ShapeableImageView thumbnail, the trend icon and the weeks-on-chart text, all looked up by id in
 * the item view. The ids match the @BindView annotations on the holder, whose constructor calls
 * ButterKnife.bind.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;

public class BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding implements Unbinder {
    public BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding(
            BillBoardArtistAdapter.BillBoardArtistViewHolder billBoardArtistViewHolder, View view) {
        // Each lookup throws if the view is absent or of another class, and the quoted field name
        // appears in the message. A layout missing any of the five views fails as soon as a holder
        // is created.
        billBoardArtistViewHolder.tvNumber =
                Utils.findRequiredViewAsType(view, 2131364149, "field 'tvNumber'", TextView.class);
        billBoardArtistViewHolder.tvArtist =
                Utils.findRequiredViewAsType(view, 2131364142, "field 'tvArtist'", TextView.class);
        billBoardArtistViewHolder.imgThumb =
                Utils.findRequiredViewAsType(view, 2131362847, "field 'imgThumb'", ShapeableImageView.class);
        billBoardArtistViewHolder.imgTrendUp =
                Utils.findRequiredViewAsType(view, 2131362849, "field 'imgTrendUp'", ImageView.class);
        billBoardArtistViewHolder.tvWekOnTrend =
                Utils.findRequiredViewAsType(view, 2131364156, "field 'tvWekOnTrend'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
