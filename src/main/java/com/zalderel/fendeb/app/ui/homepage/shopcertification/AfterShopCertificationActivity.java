/*
 * Shows the screen seen after shop certification succeeds, with a back button and an image that
 * leads back into the form. onCreate inflates the layout, binds the views, styles the title bar
 * and wires the listeners, then stores the ShopSetStatus extra from the launching intent. The
 * image listener sends that same object, unchanged, to ShopCertificationActivity and closes this
 * screen. onResume and onPause report page start and end to StatService under one fixed page name.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ShopSetStatus;

import app.util.StatusBarUtils;

/**
 * 门店认证成功之后展示的Activity
 */
public class AfterShopCertificationActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.ivShopCertificationSuccess)
    public ImageView ivShopCertificationSuccess;

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name string as onPageStart, so the stats service can pair the start
        // and end of each visit.
        StatService.onPageEnd(this, "AfterShopCertificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AfterShopCertificationActivity");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_shop_certification);
        // Must run after setContentView and before initViews, because the annotated view fields
        // stay null until binding fills them from the inflated layout.
        ButterKnife.bind(this);
        initViews();
        initListeners();

        // Read after the listeners are attached. This works because the listeners only read the
        // field when clicked, which happens after onCreate returns. If the intent has no such
        // extra, the field is null and null is forwarded.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店认证成功");
    }


    public final void initListeners() {
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击图片重新编辑
        ivShopCertificationSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterShopCertificationActivity.this, ShopCertificationActivity.class);

                intent.putExtra("shopSetStatus", shopSetStatus);
                AfterShopCertificationActivity.this.startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so pressing
                // back in the form does not return here.
                AfterShopCertificationActivity.this.finish();
            }
        });

    }

    /**
     * Status object received under the "shopSetStatus" key and passed on as-is to the form.
     */
    public ShopSetStatus shopSetStatus;
}
