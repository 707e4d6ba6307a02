/*
 * Shows Category items as grid tiles, each with a background image from the item's resource and a
 * title. Tapping a tile passes that Category to the OnCategoryClick callback; a null callback
 * makes taps do nothing. listCategories starts empty and is public with no setter, so callers fill
 * it directly and then notify the adapter.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.model.Category;

import java.util.ArrayList;

public class GridAdapterCategory extends RecyclerView.Adapter {

    public ArrayList<Category> listCategories = new ArrayList<>();
    public Context mContext;

    public interface OnCategoryClick {
        void onClick(Category item);
    }

    public GridAdapterCategory(Context context, OnCategoryClick onCategoryClick) {
        this.mContext = context;
        this.mOnCategoryClick = onCategoryClick;
    }

    public OnCategoryClick mOnCategoryClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_big, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder categoryHolder = (GridViewHolder) holder;
        Category item = listCategories.get(position);
        // resource goes straight to setImageResource, so it must be a drawable resource id.
        categoryHolder.imgBgCategory.setImageResource(item.resource);
        categoryHolder.tvTitle.setText(item.title);
        categoryHolder.itemView.setOnClickListener(v -> {
            // At tap time the Category is read from listCategories again by the captured position
            // instead of reusing item. A list changed since binding therefore yields whatever now
            // sits at that index.
            if (mOnCategoryClick != null)
                mOnCategoryClick.onClick(listCategories.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return listCategories.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBgCategory;
        public TextView tvTitle;

        public GridViewHolder(View itemView) {
            super(itemView);
            imgBgCategory = itemView.findViewById(2131362853);
            tvTitle = itemView.findViewById(2131364185);
        }
    }
}
