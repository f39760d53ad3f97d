/*
 * Gives a ViewPager a fixed list of fragments and takes each page title from a parallel list at
 * the same index.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理-Tab内容frag列表
 */
public class ProductManageFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    /**
     * The constructor replaces this list, and it needs at least as many entries as fragments
     * because getPageTitle uses the same positions that getCount allows.
     */
    public List<String> titles =new ArrayList<>();

    public ProductManageFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context, List<String> titles) {
        super(fm);
        this.fragments = fragmentList;
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Because the superclass is not called, pages that move out of range are not removed from the
     * FragmentManager and their state is not saved, so a fragment stays added once it has been
     * created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁Fragment
    }

    /**
     * 返回POSITION_NONE，调用notifyDataSetChanged后会重新创建对应的Fragment
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
