/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, and the page count comes
 * from the fragment list. Titles are looked up by the same position, so both lists must match in
 * length and order.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessOrderFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    /**
     * The empty list is replaced by the constructor argument. If that argument is null,
     * getPageTitle throws.
     */
    public List<String> titles = new ArrayList();

    public MyBusinessOrderFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, Context context, List<String> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than an error.
        if (this.fragments != null) {
            return this.fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles has fewer entries than fragments at this
        // position.
        return this.titles.get(position);
    }

    // Pages are never destroyed, so their fragments keep their state.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    // Pages are recreated whenever the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
