/*
 * RecyclerView adapter showing ItemLocalData entries as tabs, each with a thumbnail, a title and a
 * count label. setData replaces the contents and redraws. Each TabHolder fills its annotated
 * fields through ButterKnife when created, and a row tap reports its bound position to
 * OnTabOfflineClickListener.
 */
package com.allenor.musicplayer.adapter;

import android.annotation.SuppressLint;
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
import com.allenor.musicplayer.model.ItemLocalData;

import java.util.ArrayList;

public class TabOfflineAdapter extends RecyclerView.Adapter {
    public ArrayList<ItemLocalData> lst = new ArrayList<>();
    public Context mContext;
    public OnTabOfflineClickListener mListener;


    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show up. A null argument makes addAll throw.
     */
    public void setData(ArrayList<ItemLocalData> list) {
        this.lst.clear();
        this.lst.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnTabOfflineClickListener {
        void onTabClick(int position);
    }

    public TabOfflineAdapter(Context context, OnTabOfflineClickListener onTabOfflineClickListener) {
        this.mContext = context;
        this.mListener = onTabOfflineClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false uses the parent's layout params but leaves attaching the row
        // to RecyclerView.
        return new TabHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_local, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabHolder tabHolder = (TabHolder) holder;
        final ItemLocalData itemLocalData = this.lst.get(position);
        tabHolder.tvTitle.setText(itemLocalData.name);
        // Example: count 12 and name "Songs" produce the label "12 songs".
        tabHolder.tvCount.setText(itemLocalData.count + " " + itemLocalData.name.toLowerCase());
        tabHolder.imgThumb.setImageResource(itemLocalData.resource);
        // The position is captured at bind time, and mListener must be non-null when the row is
        // tapped.
        tabHolder.itemView.setOnClickListener(v -> this.mListener.onTabClick(position));
    }

    public int getItemCount() {
        return this.lst.size();
    }

    @SuppressLint("NonConstantResourceId")
    public class TabHolder extends RecyclerView.ViewHolder {
        @BindView(2131362847)
        public ImageView imgThumb;
        @BindView(2131364144)
        public TextView tvCount;
        @BindView(2131364154)
        public TextView tvTitle;

        public TabHolder(View view) {
            super(view);
            // Assigns imgThumb, tvCount and tvTitle from the view, so they are usable as soon as
            // the constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
