/*
 * Shown after a store-activity application succeeds. It hides the standard title bar items and
 * shows only a gray close button that finishes the screen. A tappable cell opens the phone dialer
 * with a fixed number. onResume and onPause report page start and end to the stats service.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class ShenQingHuoDongSuccessActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvCell)
    public TextView tvCell;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_huodong_success);
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
    }

    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        // The shared title-bar views are hidden, not removed, so they keep their space in the
        // layout while only the close button stays visible.
        btnBack.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        tvCustom.setVisibility(View.INVISIBLE);
        btnCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_close_gray));
        btnCustom.setVisibility(View.VISIBLE);
    }

    public final void setListeners() {
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever lies below; the form screen already finished
                // itself before opening this one.
                ShenQingHuoDongSuccessActivity.this.finish();
            }
        });

        tvCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission. startActivity throws ActivityNotFoundException if no app handles it.
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:0000-00000000"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name.
        StatService.onPageStart(this, "ShenQingHuoDongSuccessActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShenQingHuoDongSuccessActivity");
    }
}
