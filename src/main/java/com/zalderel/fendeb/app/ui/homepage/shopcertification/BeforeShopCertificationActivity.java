/*
 * Shows a guide screen that comes before the shop certification form; its start button moves on to
 * the form. onCreate sets the layout, binds views, styles the title bar and attaches listeners,
 * then keeps the ShopSetStatus extra. The start listener forwards that object unchanged to
 * ShopCertificationActivity and finishes this screen. StatService page start and end are logged in
 * onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.content.Intent;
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
import com.zalderel.fendeb.app.model.ShopSetStatus;

import app.util.StatusBarUtils;

/**
 * 门店认证之前有一个引导界面,点击下一步之后才跳到门店认证界面
 */
public class BeforeShopCertificationActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    @BindView(R.id.btnStart)
    public Button btnStart;

    @Override
    public void onPause() {
        super.onPause();
        // Page name matches the one in onResume, so each visit's start and end are paired.
        StatService.onPageEnd(this, "BeforeShopCertificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BeforeShopCertificationActivity");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_shop_certification);
        // Binding has to follow setContentView. initViews and initListeners dereference the bound
        // fields, so they must come after it.
        ButterKnife.bind(this);
        initViews();
        initListeners();

        // Assigned after the listeners exist. The start listener only reads it on a click, by
        // which time onCreate has finished. A missing extra leaves it null, and null is what gets
        // forwarded.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店资质认证");
    }


    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the certification form with the status received here.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeforeShopCertificationActivity.this, ShopCertificationActivity.class);

                intent.putExtra("shopSetStatus", shopSetStatus);
                BeforeShopCertificationActivity.this.startActivity(intent);
                // Closing the guide means back from the form skips it and goes to the screen that
                // opened the guide.
                BeforeShopCertificationActivity.this.finish();

            }
        });
    }

    /**
     * Carries the "shopSetStatus" intent extra through to the form.
     */
    public ShopSetStatus shopSetStatus;
}
