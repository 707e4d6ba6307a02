/*
 * Pages through a list of drawable resource ids for a ViewPager, inflating item_image for each
 * page and setting the image on its imgAds view. instantiateItem returns the page view itself as
 * the key object, which is why isViewFromObject compares by equality and destroyItem removes that
 * object from the container.
 */
package com.allenor.musicplayer.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.allenor.musicplayer.R;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {

    public ArrayList<Integer> IMAGES;
    public LayoutInflater inflater;

    public SlidingImageAdapter(Context context, ArrayList<Integer> imgs) {
        this.IMAGES = imgs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild all pages after
        // notifyDataSetChanged, so a changed IMAGES list shows up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_image, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.imgAds);
        imageView.setImageResource(IMAGES.get(position));

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved, and restoreState ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
