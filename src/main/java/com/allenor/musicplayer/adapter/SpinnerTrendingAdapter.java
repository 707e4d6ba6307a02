/*
 * Shows LocaleLanguage names in a spinner. The closed view shows the name right-aligned. In the
 * drop-down, the row at selectedItem gets an orange background and white, centred text, and
 * tapping its text reports the position to the ClickCurrentSpinner. The names field is shared
 * state: getView stores the TextView of the row it just inflated, and getDropDownView styles
 * whatever names points to after calling super.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.LocaleLanguage;

import java.util.ArrayList;

public class SpinnerTrendingAdapter extends BaseAdapter {
    public ArrayList<LocaleLanguage> countryNames;

    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public interface ClickCurrentSpinner {
        void onClickCurentSpinner(int position);
    }

    public LayoutInflater inflter;
    public ClickCurrentSpinner listenner;
    public int selectedItem = 0;
    /**
     * Always refers to the text view of the most recently inflated row, not to any fixed row.
     */
    public TextView names;



    public SpinnerTrendingAdapter(Context context, ArrayList<LocaleLanguage> list, ClickCurrentSpinner clickCurrentSpinner) {
        this.countryNames = list;
        this.listenner = clickCurrentSpinner;
        this.inflter = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.countryNames.size();
    }

    /**
     * notifyDataSetChanged makes the spinner redraw its rows, so the highlight moves to the new
     * index.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = this.inflter.inflate(R.layout.custom_spinner_items, null);
        this.names = row.findViewById(2131364187);
        this.names.setText(this.countryNames.get(position).name);
        this.names.setGravity(Gravity.RIGHT);
        return row;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's getDropDownView delegates to getView, which inflates a fresh row and
        // reassigns names. The styling below therefore lands on this row's text only because super
        // runs first.
        View dropDownView = super.getDropDownView(position, null, parent);
        this.names.setGravity(Gravity.RIGHT);
        if (position == this.selectedItem) {
            dropDownView.setBackgroundColor(Color.parseColor("#ff592f"));
            this.names.setTextColor(Color.WHITE);
            this.names.setGravity(Gravity.CENTER);
            // Only the highlighted row gets a click listener. Every other row is freshly inflated
            // without one, so tapping it sets no listener call in motion here.
            this.names.setOnClickListener(v -> {
                if (this.listenner != null) {
                    this.listenner.onClickCurentSpinner(position);
                }
            });
        } else {
            dropDownView.setBackgroundColor(Color.WHITE);
            this.names.setTextColor(Color.BLACK);
            this.names.setGravity(Gravity.RIGHT);
        }
        return dropDownView;
    }
}
