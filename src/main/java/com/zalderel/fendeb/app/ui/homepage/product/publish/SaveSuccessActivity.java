/*
 * Presents a fixed-title screen with three exits: finish, jump to the product management list, or
 * view the product's shop page in a web view. onCreate sets the layout and binds views first, then
 * colors the status bar, sets the back icon and title, and wires the buttons. Last, it reads
 * goodsId from the launching intent; the handlers read goodsId at click time, so the late read
 * does not matter. Page start and end go to Baidu statistics from onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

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
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;
import com.zalderel.fendeb.app.ui.homepage.product.ProductManageListActivity;

import app.util.StatusBarUtils;

public class SaveSuccessActivity extends GlobalActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.btnBackHome)
    public Button btnBackHome;
    @BindView(R.id.btnLookOrder)
    public Button btnLookOrder;
    @BindView(R.id.btnBack)
    public Button btnBack;

    /**
     * Holds the "goodsId" intent extra. It is null if the extra was not sent, which puts the text
     * null at the end of the web address.
     */
    public String goodsId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_success);
        // Binding needs the views that setContentView just inflated. The two init calls below need
        // the bound fields, so this order cannot change.
        ButterKnife.bind(this);

        initViews();
        bindClickListeners();

        loadGoodsId();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SaveSuccessActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart; the statistics library matches the two calls by
        // that name.
        StatService.onPageEnd(this, "SaveSuccessActivity");
    }

    public final void loadGoodsId() {
        goodsId = getIntent().getStringExtra("goodsId");
    }

    public final void bindClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting the list removes this screen, so pressing Back from the
                // list skips it.
                Intent intent = new Intent(SaveSuccessActivity.this, ProductManageListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler does not finish, so the web page returns here on Back. goodsId is
                // appended to a fixed shop address as is. The title extra is an empty string and
                // sharing is switched off with false.
                Intent intent = new Intent(SaveSuccessActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://shop.example/pages/index/detail2?goodsId="+goodsId);
                intent.putExtra("EXTRA_TITLE", "");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("提交成功");
    }
}
