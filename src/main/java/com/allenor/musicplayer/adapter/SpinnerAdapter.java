/*
 * Turns a list of strings into spinner rows, each showing its string beside an icon. Positions 0
 * to 9 take the icon at the same index in listIcon. Any later position shares one custom icon.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.musicplayer.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    public LayoutInflater inflter;
    public ArrayList<String> item;
    /**
     * Holds ten entries, indexes 0 to 9, which is why getView checks position < 10 before indexing
     * into it.
     */
    public int[] listIcon = {R.drawable.shape_ic_normal, R.drawable.frm_ic_classic, R.drawable.shape_ic_dance, R.drawable.shape_ic_flat, R.drawable.shape_ic_folk, R.drawable.shape_ic_heavy, R.drawable.shape_ic_hiphop, R.drawable.shape_ic_jazz, R.drawable.shape_ic_pop, R.drawable.shape_ic_rock};

    public SpinnerAdapter(Context context, ArrayList<String> list) {
        this.item = list;
        this.inflter = LayoutInflater.from(context);
    }

    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int position) {
        return this.item.get(position);
    }

    public int getCount() {
        return this.item.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row is recycled
        // between positions.
        View row = this.inflter.inflate(R.layout.custom_items_equalizer_spinner, null);
        ImageView imageView = row.findViewById(R.id.logo);
        ((TextView) row.findViewById(2131364096)).setText(this.item.get(position));
        // Example: position 3 shows listIcon[3], shape_ic_flat, while position 10 or above falls
        // through to shape_ic_custom.
        if (position < 10) {
            imageView.setImageResource(this.listIcon[position]);
        } else {
            imageView.setImageResource(R.drawable.shape_ic_custom);
        }
        return row;
    }
}
