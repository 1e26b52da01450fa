/*
 * Feeds a list of lazily loading network fragments to a ViewPager; the page count and each page
 * come straight from the list, by position.
 */
package com.branefen.jjyx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branefen.jjyx.mvc.view.fragment.BaseLazyNetworkFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    List<BaseLazyNetworkFragment> fragments;

    public FragmentsPagerAdapter(ArrayList<BaseLazyNetworkFragment> fragments, FragmentManager fm) {
        super(fm);
        // The caller's list is kept as given, not copied.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
