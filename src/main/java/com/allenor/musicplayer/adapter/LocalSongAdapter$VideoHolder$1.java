package com.allenor.musicplayer.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.ui.fragment.libary.LibaryFragment;

/**
 * The more button of a local song row: a popup (menu_song_local: ringtone, info, share, delete)
 * whose picks go to LibaryFragment.onPopupMenuItemClick with the row's song and position.
 */
public class LocalSongAdapter$VideoHolder$1 implements View.OnClickListener {
    public final LocalSongAdapter.VideoHolder videoHolder;
    public final Song song;
    public final int position;

    public LocalSongAdapter$VideoHolder$1(LocalSongAdapter.VideoHolder videoHolder, Song song, int position) {
        this.videoHolder = videoHolder;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter that bound the row holds the listener, which is the LibaryFragment, as for
        // the row's own click.
        LocalSongAdapter adapter = (LocalSongAdapter) videoHolder.getBindingAdapter();
        PopupMenu popup = new PopupMenu(videoHolder.btn_more.getContext(), videoHolder.btn_more);
        popup.inflate(R.menu.menu_song_local);
        popup.setOnMenuItemClickListener(item -> adapter != null && adapter.onItemSelected != null
                && ((LibaryFragment) adapter.onItemSelected).onPopupMenuItemClick(song, position, item));
        popup.show();
    }
}
