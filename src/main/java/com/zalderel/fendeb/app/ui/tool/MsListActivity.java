/*
 * Hosts the flash-sale management screen: a title bar, a horizontal tab strip built from a
 * RecyclerView, and a pager of three fragments for in-progress, not-started and finished sales.
 * Tab taps move the pager and page changes move the tab highlight, which keeps the two in step.
 * The starting tab comes from the tabIndex intent extra. The set-sale entry opens product
 * selection.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

public class MsListActivity extends GlobalActivity {
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.llSetMs)
    public LinearLayout llSetMs;


    /**
     * Kept index-aligned with fragments; entry i labels page i.
     */
    public List<String> tabTitles = new ArrayList<>();//滑动Tab的标题
    public List<Fragment> fragments = new ArrayList<>();//滑动Tab的内容
    public MsFragmentPagerAdapter pagerAdapter;
    public MsTabRecyclerAdapter tabAdapter;

    /**
     * Tab to open first, read from the intent and 0 when absent.
     */
    public int initialTabIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_list);
        ButterKnife.bind(this);
        initTitleBar();
        // Read before setupTabs, which uses it for the final setCurrentItem.
        initialTabIndex = getIntent().getIntExtra("tabIndex", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        setupTabs();
        setupClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MsListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MsListActivity");
    }

    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("限时秒杀");

    }

    //滑动Tab
    public final void setupTabs() {
        tabTitles.add("进行中");
        tabTitles.add("未开始");
        tabTitles.add("已结束");

        fragments.add(new MsIngFragment());
        fragments.add(new MsBeStartedFragment());
        fragments.add(new MsFinishFragment());

        pagerAdapter = new MsFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new MsTabRecyclerAdapter(this, tabTitles, new MsTabRecyclerAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // The highlight starts at 0. A different initialTabIndex changes the page at the end of
        // this method, and the page listener then moves the highlight.
        tabAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(tabAdapter);

        // Registered before the initial setCurrentItem so that call also updates the tab
        // highlight.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.setSelectedPosition(position);
                    // Full redraw, so the previously highlighted tab is cleared too.
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(initialTabIndex);
    }

    public final void setupClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens product selection to set up a new flash sale.
        llSetMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MsListActivity.this,MsSelectProductActivity.class);
                startActivity(intent);
            }
        });
    }
}
