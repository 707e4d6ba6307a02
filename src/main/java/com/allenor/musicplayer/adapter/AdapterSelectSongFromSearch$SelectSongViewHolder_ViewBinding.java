/*
 * Sets up AdapterSelectSongFromSearch's selection row holder with a circular thumbnail, the title,
 * the duration, a checkbox and the parent ConstraintLayout, each found by id in the item view. The
 * ids are the same as in AdapterSelectSong's holder binding.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterSelectSongFromSearch$SelectSongViewHolder_ViewBinding implements Unbinder {
    public AdapterSelectSongFromSearch$SelectSongViewHolder_ViewBinding(
            AdapterSelectSongFromSearch.SelectSongViewHolder selectSongViewHolder, View view) {
        selectSongViewHolder.imgThumb = Utils.findRequiredViewAsType(view, 2131362847, "field 'imgThumb'", CircleImageView.class);
        selectSongViewHolder.tvTitle = Utils.findRequiredViewAsType(view, 2131364154, "field 'tvTitle'", TextView.class);
        selectSongViewHolder.tv_duration = Utils.findRequiredViewAsType(view, 2131364172, "field 'tv_duration'", TextView.class);
        // The checkbox must really be a CheckBox. A view of another class at that id makes this
        // lookup throw, with 'ckbSelectSong' named in the message, before the parent layout is
        // bound.
        selectSongViewHolder.ckbSelectSong = Utils.findRequiredViewAsType(view, 2131361985, "field 'ckbSelectSong'", CheckBox.class);
        selectSongViewHolder.parentLayout =
                Utils.findRequiredViewAsType(view, 2131363922, "field 'parentLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
