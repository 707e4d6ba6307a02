package com.allenor.musicplayer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fixed fragments, each with a title. Fragments and titles are two parallel lists, so
 * callers that fill the lists directly add to both in the same order; addFragment does both.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public PagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time. FragmentPagerAdapter asks for it only when no
        // fragment exists yet for this position.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if the titles list is shorter than the fragments list.
        return mFragmentTitleList.get(position);
    }
}
