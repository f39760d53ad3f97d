/*
 * Shows the product management screen: a horizontal tab strip over a pager of four review-status
 * pages, plus back and publish buttons. onCreate binds views, styles the title bar, reads the
 * starting tab from the launch intent, then builds both adapters and the click handlers. The strip
 * and the pager stay in step both ways: a tab tap moves the pager, and each page change tells the
 * tab adapter which tab to highlight.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.content.Intent;
import android.graphics.Color;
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
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

/**
 * 商品管理
 */
public class ProductManageListActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;//返回
    @BindView(R.id.tvTitle)
    public TextView tvTitle;//标题
    @BindView(R.id.btnPublish)
    public Button btnPublish;//发布商品

    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;//内容ViewPager
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Index-aligned with fragments: title i labels page i, and each list holds four entries after
     * initAdapters.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public ProductManageFragmentPagerAdapter pagerAdapter;
    public ProductManageTabRecyclerAdapter tabAdapter;

    /**
     * Read from the "tabIndex" extra, and 0 when the extra is absent.
     */
    public int initialTab = 0;//初始位置

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage_list);

        // Must run before initTitleBar and initListeners, which use the bound button and title
        // fields.
        ButterKnife.bind(this);

        initTitleBar();

        initialTab = getIntent().getIntExtra("tabIndex", 0);

        // The tab strip scrolls sideways, and each tab sizes itself to a quarter of the screen
        // width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        initAdapters();
        initListeners();

    }

    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("商品管理");
    }

    public final void initAdapters() {
        //定义tab标签
        tabTitles.add("审核通过");
        tabTitles.add(" 审核中 ");
        tabTitles.add("审核失败");
        tabTitles.add(" 草稿箱 ");

        //添加viewPager frag
        fragments.add(new ProductAuditSuccessFragment());
        fragments.add(new ProductAuditingFragment());
        fragments.add(new ProductAuditFailedFragment());
        fragments.add(new ProductAuditDraftsFragment());

        //viewPage所使用的适配器
        pagerAdapter = new ProductManageFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        // Keeps one page on each side of the visible page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        //tab点击处理逻辑
        tabAdapter = new ProductManageTabRecyclerAdapter(this, tabTitles, new ProductManageTabRecyclerAdapter.TabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Moving the pager fires onPageSelected below, which sets the highlight again and
                // refreshes the strip.
                viewPager.setCurrentItem(position);
            }
        });
        //默认选中第一个
        tabAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(tabAdapter);

        //ViewPager页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Registered before the pager is moved to initialTab, so that move can update the
            // highlight; for tabIndex 2 this highlights the third tab.
            @Override
            public void onPageSelected(int position) {
                if (null != tabAdapter) {
                    tabAdapter.setSelectedPosition(position);
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //设置初始位置
        viewPager.setCurrentItem(initialTab);
    }


    /**
     * Back finishes this screen; publish opens the publishing screen on top of it, so leaving that
     * screen returns here.
     */
    public final void initListeners() {

        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发布商品
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductManageListActivity.this, PublishProductActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page span begun in onResume; both calls use the same page name so
        // they pair up.
        StatService.onPageEnd(this, "ProductManageListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ProductManageListActivity");
    }
}
