/*
 * Ranks BillBoardArtist rows. Each row shows its 1-based position as the rank, the artist name, a
 * weeks-on-chart label, a trend icon chosen by trendCode and a thumbnail that Glide loads from the
 * item's URL string. The first five ranks get their own number colors. A tap hands the bound
 * BillBoardArtist, not its index, to the listener given at construction.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.GlideRequest;
import com.allenor.musicplayer.model.BillBoardArtist;
import com.allenor.musicplayer.utils.AppUtils;
import com.google.android.material.imageview.ShapeableImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows billboard artists with a rank number, trend icon and thumbnail. The list starts empty and
 * is filled through setData.
 */
public class BillBoardArtistAdapter extends RecyclerView.Adapter {

    /**
     * Read only in getItemCount. 0 limits the list to its first six rows; any other value shows
     * every row. The field is public, so a later change takes effect on the next notify.
     */
    public int typeVisible = 0;

    @Override
    public int getItemCount() {
        // For example, 10 artists with typeVisible 0 give 6 rows, 4 artists give 4, and 10 artists
        // with typeVisible 1 give 10.
        return typeVisible == 0 ? Math.min(lst.size(), 6) : lst.size();
    }

    public interface OnBillBoardItemClickListener {
        void onClickArtistBillboard(BillBoardArtist item);
    }

    public Context mContext;
    /**
     * Receives the BillBoardArtist of the tapped row.
     */
    public OnBillBoardItemClickListener mListener;

    public BillBoardArtistAdapter(Context context, OnBillBoardItemClickListener listener, int typeVisible) {
        this.typeVisible = typeVisible;
        this.mContext = context;
        this.mListener = listener;
    }

    public class BillBoardArtistViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131364149)
        public TextView tvNumber;
        @BindView(2131364142)
        public TextView tvArtist;
        @BindView(2131362847)
        public ShapeableImageView imgThumb;
        @BindView(2131362849)
        public ImageView imgTrendUp;
        @BindView(2131364156)
        public TextView tvWekOnTrend;
        public BillBoardArtistViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Starts empty, so nothing shows until setData. setData replaces the reference without copying
     * it.
     */
    public ArrayList<BillBoardArtist> lst = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_billboard_artist, parent, false);
        return new BillBoardArtistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BillBoardArtistViewHolder artistHolder = (BillBoardArtistViewHolder) holder;
        BillBoardArtist data = lst.get(position);
        // The rank is the position plus one, so the first row shows "1".
        artistHolder.tvNumber.setText(String.valueOf(position+1));
        artistHolder.tvArtist.setText(data.artistName);
        // The week count, a space and the localized label are joined; 12 weeks gives "12 "
        // followed by the label text.
        artistHolder.tvWekOnTrend.setText(data.weekOnChart+" "+mContext.getString(R.string.allenor_week_on_trend));
        // Trend codes other than 1, 2 or 3 clear the image, so a recycled holder drops the
        // previous row's trend icon.
        switch (data.trendCode){
            case 1:{
                artistHolder.imgTrendUp.setImageResource(R.drawable.shape_ic_up_trend);
                break;
            }
            case 2:{
                artistHolder.imgTrendUp.setImageResource(R.drawable.shape_ic_down_trend);
                break;
            }
            case 3:{
                artistHolder.imgTrendUp.setImageResource(R.drawable.frm_ic_reentry);
                break;
            }
            default:
                artistHolder.imgTrendUp.setImageDrawable(null);
        }
        // A thumbnail string that is not a valid URL (empty or null included) throws
        // MalformedURLException and gets the error image, so a recycled holder drops the old one.
        try {
            RequestManager manager = AppUtils.with(mContext);
            URL url = new URL(data.thumbNail);
            RequestBuilder<Drawable> builder = manager.asDrawable();
            builder.load(url);
            ((GlideRequest) builder).error(R.drawable.frm_ic_artist).into(artistHolder.imgThumb);
        } catch (MalformedURLException e) {
            artistHolder.imgThumb.setImageResource(R.drawable.frm_ic_artist);
        }
        // Positions 0 to 4 each get their own color, and every later position gets black. Every
        // branch sets a color, so a recycled holder never keeps an earlier rank's color.
        if (position == 0) {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#fa8334"));
        } else if (position == 1) {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#2cb016"));
        } else if (position == 2) {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#ffe882"));
        } else if (position == 3) {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#388697"));
        } else if (position == 4) {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#271033"));
        } else {
            artistHolder.tvNumber.setTextColor(Color.parseColor("#000000"));
        }
        // The lambda captures the data object from this bind, so the listener gets the artist that
        // was shown.
        artistHolder.itemView.setOnClickListener(v -> {
            mListener.onClickArtistBillboard(data);
        });
    }

    /**
     * Swaps in the caller's list by reference and rebinds all rows. getItemCount then applies the
     * six-row cap again when typeVisible is 0.
     */
    public void setData(ArrayList<BillBoardArtist> lst) {
        this.lst = lst;
        notifyDataSetChanged();
    }
}
