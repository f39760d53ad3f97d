/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, and getItem returns the
 * caller's own instances. getItemPosition returns POSITION_NONE, and destroyItem does nothing, so
 * removed pages are not torn down.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MsFragmentPagerAdapter extends FragmentStatePagerAdapter {


    public List<Fragment> fragments;
    public List<String> titles = new ArrayList<>();

    public MsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {

        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every fragment position.
        return titles.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; nothing is destroyed here.
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on notifyDataSetChanged, so the pager asks for each page
        // again.
        return POSITION_NONE;
    }
}
