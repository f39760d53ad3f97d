/*
 * Shows a fixed withdrawal screen titled 提现 with a 完成 action in the title bar. Tapping either the
 * back button or that action closes the screen. onCreate binds the views before initViews and
 * setClickListeners use them, and no data is read from the Intent. Page visits go to StatService
 * from onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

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

public class DrawSuccessActivity extends GlobalActivity {

    @BindView(R.id.btnBack) public Button btnBack; //返回按钮
    @BindView(R.id.tvTitle) public TextView tvTitle; //顶部标题
    @BindView(R.id.tvCustom) public TextView tvCustom; //自定义标题

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_success);
        ButterKnife.bind(this);
        initViews();
        setClickListeners();
    }

    public final void setClickListeners() {

        //点击返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The custom title text works as a done button and finishes the activity exactly like
        // back.
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        // White status bar and black back arrow, then the fixed title and action texts.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("提现");

        tvCustom.setText("完成");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Same page name as in onResume so the start and end events pair up.
        StatService.onPageEnd(this, "DrawSuccessActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DrawSuccessActivity");
    }



}
