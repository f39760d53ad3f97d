/*
 * Shows a business's orders split into four pages, each its own fragment, under a horizontal row
 * of tab titles. onCreate inflates and binds the layout, sets up the title bar, reads the starting
 * tab from the intent, then builds the pager and tab row. Tab clicks move the pager, and page
 * changes move the tab highlight; the listener pair in setupPagers keeps the two in step. Page
 * start and end are reported to the StatService statistics service in onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessOrderListActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    public MyBusinessOrderFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyBusinessOrderTabRecyclerAdapter tabAdapter;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    public List<String> tabTitles = new ArrayList();
    public List<Fragment> fragments = new ArrayList();
    /**
     * This is the page to open first. It comes from the "tabIndex" intent extra, defaults to 0,
     * and is passed to setCurrentItem as read.
     */
    public int tabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_business_order_list);
        // This must come after setContentView so the bound views exist; setupTitleBar and every
        // later step use these fields.
        ButterKnife.bind(this);
        setupTitleBar();
        this.tabIndex = getIntent().getIntExtra("tabIndex", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The tabs are laid out in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // setupPagers uses tabIndex, so it must run after the extra has been read.
        setupPagers();
        setupBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The name must match the one passed to onPageStart, so start and end pair up.
        StatService.onPageEnd(this, "MyBusinessOrderListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBusinessOrderListActivity");
    }

    public final void setupBackButton() {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyBusinessOrderListActivity.this.finish();
            }
        });
    }

    public final void setupTitleBar() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        this.btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        this.tvTitle.setText("订单管理");
    }

    /**
     * Titles and fragments are added in matching order. Both the pager adapter and the tab adapter
     * index by position, so reordering one list without the other pairs tabs with the wrong pages.
     */
    public final void setupPagers() {
        this.tabTitles.add(" 全部 ");
        this.tabTitles.add("待核销");
        this.tabTitles.add("已完成");
        this.tabTitles.add("退款单");
        this.fragments.add(new AllMyBusinessOrderFragment());
        this.fragments.add(new CanUseMyBusinessOrderFragment());
        this.fragments.add(new FinishMyBusinessOrderFragment());
        this.fragments.add(new TKMyBusinessOrderFragment());
        this.pagerAdapter = new MyBusinessOrderFragmentPagerAdapter(getSupportFragmentManager(), this.fragments, this, this.tabTitles);
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabAdapter = new MyBusinessOrderTabRecyclerAdapter(this, this.tabTitles, new MyBusinessOrderTabRecyclerAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab adapter has already moved its own highlight; this moves the pager, and
                // the page listener then sets the same index again.
                MyBusinessOrderListActivity.this.viewPager.setCurrentItem(position);
            }
        });
        // Tab 0 is highlighted first. For any other tabIndex, the page listener moves the
        // highlight when setCurrentItem runs below.
        this.tabAdapter.setSelectedIndex(0);
        this.recyclerView.setAdapter(this.tabAdapter);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is redrawn so the old tab loses its highlight and the new one gains
                // it.
                if (MyBusinessOrderListActivity.this.tabAdapter != null) {
                    MyBusinessOrderListActivity.this.tabAdapter.setSelectedIndex(position);
                    MyBusinessOrderListActivity.this.tabAdapter.notifyDataSetChanged();
                }
            }
        });
        // This runs after the page listener is registered, so opening on a later tab also updates
        // the tab row.
        this.viewPager.setCurrentItem(this.tabIndex);
    }
}
