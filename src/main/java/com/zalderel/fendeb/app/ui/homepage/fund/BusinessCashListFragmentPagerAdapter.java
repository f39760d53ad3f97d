/*
 * Serves a fixed, pre-built list of fragments and a parallel list of titles to a view pager,
 * indexing both by page position. Both lists are the caller's own objects.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BusinessCashListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    public Context context;
    public List<String> PageTitles = new ArrayList<>();

    /**
     * fragments and PageTitles must be the same length: getCount is taken from fragments alone,
     * and getPageTitle indexes PageTitles with the same positions.
     */
    public BusinessCashListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context, List<String> PageTitles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;
        this.PageTitles = PageTitles;
    }


    @Override
    public int getCount() {
        // A null fragment list gives 0 pages instead of failing.
        int count = 0;
        if (null != fragments) {
            count = fragments.size();
        }
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PageTitles.get(position);
    }

    /**
     * The body is empty, so a page that leaves the pager's range keeps its fragment, and the
     * base-class step that would remove it does not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes every page count as changed whenever notifyDataSetChanged is called, so
     * the pager rebuilds its pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
