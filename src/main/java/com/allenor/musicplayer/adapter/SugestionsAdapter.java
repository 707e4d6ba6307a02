/*
 * Lists search suggestion strings, one text row per entry. Tapping a row's text reads the string
 * at that position again and passes it to the onClick method of the SearchActivity held in the
 * listener's onItemClicked field.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.listener.OnClickedItemSearchListener;
import com.allenor.musicplayer.ui.activity.search.SearchActivity;

import java.util.ArrayList;

public class SugestionsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> lst;
    public OnClickedItemSearchListener onClickedItemSearchListener;

    public SugestionsAdapter(Context context, ArrayList<String> lst, OnClickedItemSearchListener onClickedItemSearchListener) {
        this.context = context;
        this.lst = lst;
        this.onClickedItemSearchListener = onClickedItemSearchListener;
    }

    public int getCount() {
        // A null list counts as zero rows, so the spinner or list never asks getView for a
        // position.
        return this.lst != null ? this.lst.size() : 0;
    }

    public Object getItem(int position) {
        return this.lst.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call gets the inflater from the context's system service and inflates a new row.
        // convertView is not reused.
        View row = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search, null);
        TextView textView = row.findViewById(2131364191);
        // The object in the listener's onItemClicked field must be a SearchActivity, or the cast
        // in the click handler throws ClassCastException when the row is tapped.
        textView.setText(this.lst.get(position));
        // The click reads the list again, so it sends whatever text is at that position when tapped.
        textView.setOnClickListener(v -> {
            ((SearchActivity) this.onClickedItemSearchListener.onItemClicked).onClick(this.lst.get(position));
        });
        return row;
    }
}
