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

/**
 * Lists search suggestions and passes the tapped text to the search screen.
 */
public class SugestionsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> lst;
    public OnClickedItemSearchListener onClickedItemSearchListener;

    public SugestionsAdapter(Context context2, ArrayList<String> arrayList, OnClickedItemSearchListener onItemClickedSearch) {
        this.context = context2;
        this.lst = arrayList;
        this.onClickedItemSearchListener = onItemClickedSearch;
    }

    public int getCount() {
        // A null list counts as empty, but getItem and getView still read the list directly.
        return this.lst != null ? this.lst.size() : 0;
    }

    public Object getItem(int i) {
        return this.lst.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored.
        View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search, null);
        TextView textView = inflate.findViewById(2131364191);
        textView.setText(this.lst.get(i));
        // The click reads the list again, so it sends whatever text is at position i when tapped.
        textView.setOnClickListener(v -> {
            // The listener's onItemClicked must be a SearchActivity, or the cast below throws
            // ClassCastException.
            ((SearchActivity) this.onClickedItemSearchListener.onItemClicked).onClick(this.lst.get(i));
        });
        return inflate;
    }
}
