/*
 * Binds ActivityPlaylist's layout: it stores the add button, two lists, root layout and empty view
 * in the activity's fields. Clicks from the add-playlist and back buttons both go to one
 * onClick(View), which has to tell them apart by the view it gets.
 */
package com.allenor.musicplayer.ui.activity.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class ActivityPlaylist_ViewBinding implements Unbinder {
    public ActivityPlaylist_ViewBinding(final ActivityPlaylist target, View view) {
        // The description names both the field and the method, so a missing view's error message
        // points at both uses.
        View btnAddNewPlaylistView = Utils.findRequiredView(view, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist' and method 'onClick'");
        target.btn_add_new_playlist = Utils.castView(btnAddNewPlaylistView, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist'", Button.class);
        btnAddNewPlaylistView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rv_favorite = Utils.findRequiredViewAsType(view, R.id.rv_favorite, "field 'rv_favorite'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'emptyView'", TextView.class);
        target.rvMostPlaylist = Utils.findRequiredViewAsType(view, R.id.rvMostPlaylist, "field 'rvMostPlaylist'", RecyclerView.class);
        // The ad container is only required to exist; binding fails if the layout lacks it, but no
        // field receives it.
        Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", FrameLayout.class);
        // The back button gets a click listener but no field.
        Utils.findRequiredView(view, R.id.btnBack, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
