/*
 * Binds AlbumAdapter's grid holder fields (thumbnail, album name and count text) from the item
 * view by id. Each lookup throws, naming the field, if the view is missing or of another class.
 */
package com.allenor.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlbumAdapter$GridHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$GridHolder_ViewBinding(AlbumAdapter.GridHolder gridHolder, View view) {
        gridHolder.img_thumb = Utils.findRequiredViewAsType(view, 2131362848, "field 'img_thumb'", ImageView.class);
        gridHolder.tv_name_album = Utils.findRequiredViewAsType(view, 2131364175, "field 'tv_name_album'", TextView.class);
        gridHolder.tvCount = Utils.findRequiredViewAsType(view, 2131364144, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
