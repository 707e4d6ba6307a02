/*
 * Shows trending tracks as grid tiles from a list the adapter owns, replaced whole by setData.
 * Each tile gets the title, the duration converted by AppUtils.convertDuration and a thumbnail
 * loaded from thumbRes. Taps reach the listener only when one was given.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

/**
 * The home screen's grid of trending tracks: thumbnail, title and duration. A tap hands the track
 * and its position to the listener.
 */
public class GridAdapterTrending extends RecyclerView.Adapter<GridAdapterTrending.GridTrendingViewHolder> {

    public interface OnTrendingClickItem {
        void onClickItem(AudioExtract audio, int position);
    }

    public Context mContext;
    public OnTrendingClickItem mListener;
    /**
     * Starts empty, so getItemCount returns 0 and the grid shows nothing until the first setData.
     */
    public ArrayList<AudioExtract> mList = new ArrayList<>();

    public GridAdapterTrending(Context context, OnTrendingClickItem listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * The adapter keeps its own copy, so the caller may clear or refill the list it passed.
     */
    public void setData(ArrayList<AudioExtract> list) {
        mList = new ArrayList<>(list);
        // Every tile is redrawn, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @Override
    public GridTrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridTrendingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trending, parent, false));
    }

    @Override
    public void onBindViewHolder(GridTrendingViewHolder holder, int position) {
        AudioExtract audio = mList.get(position);
        holder.tvTitle.setText(audio.title);
        // The duration is passed as a number straight to convertDuration, with no parsing step as
        // in durationText.
        holder.tvDuration.setText(AppUtils.convertDuration(audio.duration));
        AppUtils.with(mContext).load(audio.thumbRes).into(holder.mThumb);
        // The click reports the position captured at bind time; setData redraws all tiles, so each
        // list swap binds positions afresh.
        holder.itemView.setOnClickListener(v -> {
            // A null listener given to the constructor makes taps do nothing instead of throwing.
            if (mListener != null) {
                mListener.onClickItem(audio, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class GridTrendingViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362847)
        public ImageView mThumb;
        @BindView(2131364185)
        public TextView tvTitle;
        @BindView(2131364172)
        public TextView tvDuration;

        public GridTrendingViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
