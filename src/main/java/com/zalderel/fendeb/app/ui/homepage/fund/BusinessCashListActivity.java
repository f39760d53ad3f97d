/*
 * Hosts a two-tab screen. It reads a starting tab and two amounts from the launching intent,
 * builds one fragment per tab with its amount as an argument, and shows them through
 * BusinessCashListFragmentPagerAdapter in a NoScrollViewPager linked to an XTabLayout. onCreate
 * sets the layout and binds the views before any setup method uses them. The back button closes
 * the screen, and resume and pause send page-start and page-end events to the stats library.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessCashListActivity extends GlobalActivity {

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    /**
     * Tab titles, index-aligned with fragments: titles.get(i) labels fragments.get(i). The adapter
     * stores references to both lists, not copies, so both must stay the same length.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public BusinessCashListFragmentPagerAdapter pagerAdapter;
    /**
     * Page to open, taken from the "tabIndex" extra: 0, the default, is the first tab and 1 is the
     * second.
     */
    public int tabIndex;
    public double noCancelAmount;
    public double yesWithdrawAmount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cash_list);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout, and every setup call below uses the bound fields.
        ButterKnife.bind(this);

        setupViews();
        setupTabs();
        setupListeners();
    }

    public final void setupListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void setupViews() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("明细");
    }

    public final void setupTabs() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, so a launch with no extras opens the first tab with both
        // amounts at 0.
        tabIndex = intent.getIntExtra("tabIndex", 0);
        noCancelAmount = intent.getDoubleExtra("noCancel", 0);
        yesWithdrawAmount = intent.getDoubleExtra("yesWitgdraw", 0);
        titles.add("未核销");
        titles.add("已提现");
        Fragment noCancelFragment = new BusinessCashWeiHeXiaoFragment();
        Bundle noCancelBundle = new Bundle();
        // The first-tab fragment reads this back under the same "noCancel" key in onCreateView and
        // formats it for display.
        noCancelBundle.putDouble("noCancel", noCancelAmount);
        noCancelFragment.setArguments(noCancelBundle);
        fragments.add(noCancelFragment);
        Fragment yesWithdrawFragment = new BusinessCashYiTiXianFragment();
        Bundle yesWithdrawBundle = new Bundle();
        yesWithdrawBundle.putDouble("yesWitgdraw", yesWithdrawAmount);
        yesWithdrawFragment.setArguments(yesWithdrawBundle);
        fragments.add(yesWithdrawFragment);
        // The fragments are created here, before the pager needs them, and getItem hands back
        // these same instances instead of building new ones.
        pagerAdapter = new BusinessCashListFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, titles);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Linking after setAdapter lets the tab layout take its labels from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Selecting the page last, once the adapter and tabs are in place, moves both the pager
        // and the highlighted tab.
        viewPager.setCurrentItem(tabIndex);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This page-start and the page-end in onPause use the same page name, so the two calls
        // match.
        StatService.onPageStart(this, "BusinessCashListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessCashListActivity");
    }
}
