/*
 * Lists local songs, mixed with loading rows. A null entry in lst makes getItemViewType return 1,
 * which inflates a progress layout; a real Song uses type 0 and the song row layout. A song row
 * shows the title and artist. Tapping the row sends its position to the OnSongClickListener, and
 * its more button opens a popup through MoreClickListener. The popup path casts that same listener
 * to LibaryFragment, so menu picks work only when the listener is that fragment.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.ui.fragment.libary.LibaryFragment;

import java.util.ArrayList;

public class LocalSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class SongHolder extends RecyclerView.ViewHolder {
        public ImageButton btn_more;
        public TextView tv_author;
        public TextView tv_title;

        @SuppressLint({"WrongViewCast"})
        public SongHolder(View view) {
            super(view);
            this.tv_title = view.findViewById(2131364175);
            this.tv_author = view.findViewById(2131364182);
            ImageView imgThumb = view.findViewById(2131362856);
            this.btn_more = view.findViewById(2131361944);
            TextView tv_duration = view.findViewById(2131364172);
        }
    }

    /**
     * Holds a progress row for a null list entry; binding leaves it as inflated.
     */
    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * The more button of a local song row: a popup (menu_song_local: ringtone, info, share, delete)
     * whose picks go to LibaryFragment.onPopupMenuItemClick with the row's song and position.
     */
    public static class MoreClickListener implements View.OnClickListener {
        public final SongHolder songHolder;
        public final Song song;
        /**
         * These values are captured when the row is bound, so a menu pick reports the song and
         * position from that bind.
         */
        public final int position;

        public MoreClickListener(SongHolder songHolder, Song song, int position) {
            this.songHolder = songHolder;
            this.song = song;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The adapter that bound the row holds the listener, which is the LibaryFragment, as
            // for the row's own click.
            LocalSongAdapter adapter = (LocalSongAdapter) songHolder.getBindingAdapter();
            PopupMenu popup = new PopupMenu(songHolder.btn_more.getContext(), songHolder.btn_more);
            popup.inflate(R.menu.menu_song_local);
            // Returns false, leaving the pick unhandled, when the holder is no longer bound to an
            // adapter (getBindingAdapter gives null) or no listener is set. Otherwise it returns
            // the fragment's own result.
            popup.setOnMenuItemClickListener(item -> adapter != null && adapter.onItemSelected != null
                    && ((LibaryFragment) adapter.onItemSelected).onPopupMenuItemClick(song, position, item));
            popup.show();
        }
    }

    public Context context;
    public ArrayList<Song> lst = new ArrayList<>();
    /**
     * Serves both row taps and, through the LibaryFragment cast, the popup picks.
     */
    public OnSongClickListener onItemSelected;

    public interface OnSongClickListener {
        void onItemSelected(int position);

        void setRingtone(Song song);

        void setRingoneFunction(Song song);
    }


    public LocalSongAdapter(Context context, OnSongClickListener listener) {
        this.context = context;
        this.onItemSelected = listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 0 gets the song row. Any other type gets the progress layout used for loading
        // entries.
        if (viewType == 0) {
            return new SongHolder(inflater.inflate(R.layout.item_music_local, parent, false));
        }
        return new LoadHolder(inflater.inflate(R.layout.progress_dialog, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type-1 rows are skipped, since a null entry has no song to show.
        if (getItemViewType(position) == 0) {
            SongHolder songHolder = (SongHolder) holder;
            Song song = this.lst.get(position);
            songHolder.tv_author.setText(song.artist);
            songHolder.tv_title.setText(song.title);
            // A new MoreClickListener on each bind carries this row's song and position, replacing
            // the one a recycled holder had before.
            songHolder.btn_more.setOnClickListener(new MoreClickListener(songHolder, song, position));
            songHolder.itemView.setOnClickListener(v -> {
                if (onItemSelected != null) onItemSelected.onItemSelected(position);
            });
        }
    }

    public int getItemViewType(int position) {
        // For example, [song, song, null] yields types 0, 0 and 1: three rows, the last of them a
        // spinner.
        return this.lst.get(position) != null ? 0 : 1;
    }

    /**
     * The count includes null placeholders, since each one takes a row.
     */
    public int getItemCount() {
        return this.lst.size();
    }
}
