/*
 * Holds two child pages, the goods on shelf and the goods taken off, in a NoScrollViewPager, and
 * two buttons switch between them by setting the pager's current item. onCreateView binds the
 * views, builds the pager and then wires the buttons, which need the pager to be set up already.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProductAuditSuccessFragment extends Fragment {

    @BindView(R.id.btnShangJiaZhong)
    Button btnShangJiaZhong;
    @BindView(R.id.btnYiXiaJia)
    Button btnYiXiaJia;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    private Unbinder unbinder;


    /**
     * These fields outlive the view, so setupViewPager clears them before refilling; otherwise a
     * recreated view would get four entries.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();

    private ProductShangXiaJiaFragmentPagerAdapter pagerAdapter;

    public ProductAuditSuccessFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_audit_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViewPager();
        bindTabClicks();
        return view;
    }

    private void setupViewPager() {
        tabTitles.clear();
        pages.clear();
        tabTitles.add("上架中");
        tabTitles.add("已下架");
        pages.add(new ProductAuditSuccessSJZFragment());
        pages.add(new ProductAuditSuccessYXJFragment());
        // The child fragment manager ties the two pages to this fragment rather than to the
        // activity.
        pagerAdapter = new ProductShangXiaJiaFragmentPagerAdapter(getChildFragmentManager(), pages, getContext(), tabTitles);
        // With two pages, a limit of 1 keeps the other page alive while one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
    }

    private void bindTabClicks() {
        btnShangJiaZhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped button is disabled and the other enabled, so the disabled one marks
                // the current page and tapping it again does nothing.
                btnShangJiaZhong.setEnabled(false);
                btnYiXiaJia.setEnabled(true);
                viewPager.setCurrentItem(0);
            }
        });
        btnYiXiaJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnYiXiaJia.setEnabled(false);
                btnShangJiaZhong.setEnabled(true);
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under this fragment's name.
        StatService.onPageStart(getContext(), "ProductAuditSuccessFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ProductAuditSuccessFragment");
    }
}
