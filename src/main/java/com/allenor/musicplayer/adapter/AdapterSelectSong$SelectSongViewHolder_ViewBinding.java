/*
 * Fills the five view fields of AdapterSelectSong's song-selection row holder from its item view:
 * a circular thumbnail, the title, the duration text, a selection checkbox and the root
 * ConstraintLayout. The ids match those in AdapterSelectSongFromSearch's holder binding.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterSelectSong$SelectSongViewHolder_ViewBinding implements Unbinder {
    public AdapterSelectSong$SelectSongViewHolder_ViewBinding(
            AdapterSelectSong.SelectSongViewHolder selectSongViewHolder, View view) {
        // Each lookup can fail. If the view with that id is missing or is not of the given class,
        // it throws, and the quoted field name goes into the error message. A row layout without
        // one of these views therefore fails when the holder is built.
        selectSongViewHolder.imgThumb =
                Utils.findRequiredViewAsType(view, 2131362847, "field 'imgThumb'", CircleImageView.class);
        selectSongViewHolder.tvTitle =
                Utils.findRequiredViewAsType(view, 2131364154, "field 'tvTitle'", TextView.class);
        selectSongViewHolder.tv_duration =
                Utils.findRequiredViewAsType(view, 2131364172, "field 'tv_duration'", TextView.class);
        selectSongViewHolder.ckbSelectSong =
                Utils.findRequiredViewAsType(view, 2131361985, "field 'ckbSelectSong'", CheckBox.class);
        selectSongViewHolder.parentLayout =
                Utils.findRequiredViewAsType(view, 2131363922, "field 'parentLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
    }
}
