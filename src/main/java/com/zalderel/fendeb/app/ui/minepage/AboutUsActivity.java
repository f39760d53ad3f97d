/*
 * Shows the about screen for the app. onCreate inflates the layout, binds the views, then runs
 * initViews and initListeners in that order. initViews paints the status bar white, sets the back
 * icon, blanks the title and shows "V" followed by the installed version name. initListeners makes
 * the back button close the screen and opens CommonWebActivity from two rows, each with its own
 * page address and title. onResume and onPause bracket the page for Baidu statistics.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import app.util.StatusBarUtils;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;

public class AboutUsActivity extends GlobalActivity {
    // 视图
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;
    @BindView(R.id.rlVersionLayout)
    public RelativeLayout rlVersionLayout;
    @BindView(R.id.rlYongHuXieYiLayout)
    public RelativeLayout rlYongHuXieYiLayout;
    @BindView(R.id.rlYinSiLayout)
    public RelativeLayout rlYinSiLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Must run before initViews and initListeners, because the bound view fields are still
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        initViews();
        initListeners();
    }


    /**
     * Asks PackageManager for this app's own package info with no extra flags and returns its
     * versionName.
     */
    public final String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(
                    getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    // 初始化
    public final void initViews() {
        // 白色状态栏
        StatusBarUtils.setStatusBarColor(AboutUsActivity.this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("");
        // For a versionName of 1.2.0 the label reads V1.2.0.
        tvVersionName.setText("V" + getVersionName());
    }

    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlYongHuXieYiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, CommonWebActivity.class);
                // Both rows build the same three extras and differ only in the page address and
                // the title; sharing is switched off in each.
                intent.putExtra("EXTRA_URL", "http://www.site.example/h5/about.html");
                intent.putExtra("EXTRA_TITLE", "分得服务协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
        rlYinSiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.site.example/h5/privacy.html");
                intent.putExtra("EXTRA_TITLE", "隐私条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
    }

    /**
     * The page name passed to onPageStart here must match the one passed to onPageEnd in onPause,
     * so that both calls are counted for the same page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //百度 统计
        StatService.onPageStart(this, "AboutUsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度 统计
        StatService.onPageEnd(this, "AboutUsActivity");
    }

}
