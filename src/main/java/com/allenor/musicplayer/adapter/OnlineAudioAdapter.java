package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

/**
 * List of online tracks (search, category and trending screens). A null entry at the end is the
 * loading row of infinite scroll: showLoading adds it and asks the OnLoadMoreListener for the next
 * page, addItemMore (or dismissLoading on failure) takes it away; isMoreLoading keeps a second
 * page from being asked for while one is loading, and the screen sets it back once the page came.
 */
public class OnlineAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps a null entry to VIEW_TYPE_LOADING and every other entry to
     * VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_LOADING = 1;

    public interface OnItemSelected {
        void onClickItem(AudioExtract audio, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public Context mContext;
    public OnItemSelected onItemSelected;
    public OnLoadMoreListener onLoadMoreListener;
    public ArrayList<AudioExtract> lstAudio = new ArrayList<>();
    /**
     * True while a next page may be asked for.
     */
    public boolean isMoreLoading = true;

    public OnlineAudioAdapter(Context context, OnItemSelected onItemSelected) {
        this.mContext = context;
        this.onItemSelected = onItemSelected;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    /**
     * Replaces the list with a first page.
     */
    public void setData(ArrayList<AudioExtract> list) {
        // Cleared in place, so the field keeps the same list object, and a loading row left from
        // the old list goes with it.
        lstAudio.clear();
        lstAudio.addAll(list);
        // A fresh first page may ask for more again.
        isMoreLoading = true;
        notifyDataSetChanged();
    }

    /**
     * Adds the loading row and asks for the next page, once per page and only under a non-empty
     * list.
     */
    public void showLoading() {
        // The last-entry check keeps a second loading row from being added. An empty list never
        // asks, so the first page must come through setData.
        if (isMoreLoading && onLoadMoreListener != null && !lstAudio.isEmpty() && lstAudio.get(lstAudio.size() - 1) != null) {
            // Cleared before onLoadMore runs, so a scroll during the call, or a listener that
            // answers at once, cannot ask for another page.
            isMoreLoading = false;
            // Added before onLoadMore, so an addItemMore called from inside it finds the loading
            // row at the end.
            lstAudio.add(null);
            notifyItemInserted(lstAudio.size() - 1);
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Removes the loading row at position; any other row stays.
     */
    public void dismissLoading(int position) {
        // The bounds and null checks make a stale position, or a row already holding data, a
        // no-op.
        if (position >= 0 && position < lstAudio.size() && lstAudio.get(position) == null) {
            lstAudio.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends the next page in place of the loading row.
     */
    public void addItemMore(ArrayList<AudioExtract> list) {
        // The loading row is last while a page loads. If it is already gone, the null check leaves
        // the last track in place.
        dismissLoading(lstAudio.size() - 1);
        // A null or empty page only removes the loading row. isMoreLoading stays false until the
        // screen sets it back, so paging stops.
        if (list != null && !list.isEmpty()) {
            // For example, with 20 rows and a page of 10, start is 20 and rows 20 to 29 are
            // inserted.
            int start = lstAudio.size();
            lstAudio.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return lstAudio.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.progress_dialog, parent, false));
        }
        return new AudioHolder(inflater.inflate(R.layout.item_online_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof AudioHolder)) {
            return;
        }
        AudioHolder audioHolder = (AudioHolder) holder;
        AudioExtract audio = lstAudio.get(position);
        audioHolder.tvTitle.setText(audio.title);
        audioHolder.tvArtist.setText(audio.artist);
        audioHolder.tvDuration.setText(AppUtils.convertDuration(audio.duration));
        AppUtils.with(mContext).load(audio.thumbRes).into(audioHolder.imgThumb);
        // The position is read at click time, so rows moved by a page insert report where they are.
        audioHolder.itemView.setOnClickListener(v -> {
            int pos = audioHolder.getAdapterPosition();
            // The null check skips a loading row that has moved into this position since bind.
            if (onItemSelected != null && pos != RecyclerView.NO_POSITION && lstAudio.get(pos) != null) {
                onItemSelected.onClickItem(lstAudio.get(pos), pos);
            }
        });
    }

    public class AudioHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView tvTitle;
        public TextView tvArtist;
        public TextView tvDuration;

        public AudioHolder(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.img_thumb);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvArtist = view.findViewById(R.id.tv_author);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * The loading row; nothing is bound on it.
     */
    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }
}
