/*
 * Shows a simple screen with a title bar. After its layout is inflated and its views are bound, it
 * colours the status bar, sets a white back icon and the title text, and closes itself when the
 * back button is tapped. Page start and end are reported to Baidu statistics in onResume and
 * onPause under the same page name, so the two calls pair up.
 */
package com.zalderel.fendeb.app.ui.homepage.market;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;

import app.util.StatusBarUtils;

public class MarketActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        // Must run after setContentView so that the bound views exist, because setupTitleBar and
        // setupBackButton both dereference btnBack and tvTitle.
        ButterKnife.bind(this);

        setupTitleBar();
        setupBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MarketActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MarketActivity");
    }

    public final void setupTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));

        tvTitle.setText("红包营销");
    }

    public final void setupBackButton() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
