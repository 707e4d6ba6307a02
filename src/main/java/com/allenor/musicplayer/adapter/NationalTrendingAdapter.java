/*
 * Shows a list of LocaleLanguage names as selectable rows and reports taps to a listener.
 * onCreateViewHolder inflates item_national rows, and onBindViewHolder fills each row with
 * model.name, attaches the tap handler and colors the row by comparing its position with index.
 * All rows share the field index: a tap stores the tapped position there and then calls the
 * listener, so the highlight moves only when rows are bound again.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.LocaleLanguage;

import java.util.ArrayList;

public class NationalTrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public ArrayList<LocaleLanguage> mList;
    /**
     * Position of the highlighted row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    public int index = 0;

    public OnNationClickListener mListener;

    public interface OnNationClickListener {
        void onNationClicked(LocaleLanguage model, int position);
    }

    public NationalTrendingAdapter(Context context, ArrayList<LocaleLanguage> data, OnNationClickListener listener) {
        this.mContext = context;
        this.mList = data;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_national, parent, false);
        return new NationalTrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NationalTrendingViewHolder nationHolder = (NationalTrendingViewHolder) holder;
        LocaleLanguage model = this.mList.get(position);
        nationHolder.tvNation.setText(model.name);
        nationHolder.itemView.setOnClickListener(v -> {
            index = position;
            if (mListener != null) {
                mListener.onNationClicked(mList.get(position), position);
            }
        });

        // Example: with index 2, the row at position 2 gets white text on the bordered background
        // and every other row gets grey text on a transparent background. Both branches set color
        // and background, so a recycled holder drops its older style.
        if (index == position) {
            nationHolder.tvNation.setTextColor(Color.WHITE);
            nationHolder.tvNation.setBackgroundResource(R.drawable.shape_border_playerview);
        } else {
            nationHolder.tvNation.setTextColor(Color.parseColor("#79797a"));
            nationHolder.tvNation.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public class NationalTrendingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNation)
        public TextView tvNation;

        public NationalTrendingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
