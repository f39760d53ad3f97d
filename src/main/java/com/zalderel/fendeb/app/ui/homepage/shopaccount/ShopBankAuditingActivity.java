/*
 * Shows a static screen with a title and a tvCustom label, and both the back button and that label
 * close it. onCreate inflates the layout, binds the views, styles them in initViews and only then
 * attaches listeners in setListeners.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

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

public class ShopBankAuditingActivity extends GlobalActivity {


    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvCustom)
    public TextView tvCustom;

    /**
     * btnCustom is bound but gets no text, visibility change or listener in this class.
     */
    @BindView(R.id.btnCustom)
    public Button btnCustom;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_bank_auditing);

        // bind must run after setContentView and before initViews and setListeners, which use the
        // bound views.
        ButterKnife.bind(this);

        initViews();

        setListeners();


    }

    public final void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));

        tvTitle.setText("提交结果");

        tvCustom.setText("完成");

        // tvCustom is made visible here so that it can serve as a second way to close the page.
        tvCustom.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "ShopBankAuditingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopBankAuditingActivity");
    }

}
