package com.zalderel.fendeb.app.ui.minepage;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;

import app.util.PermissionUtils;
import app.util.StatusBarUtils;

/**
 * 系统权限: lists the runtime permissions the app asks for and whether each is granted. Tapping a
 * row opens the app's page in the system settings, where they are switched; the states are read
 * again when the user comes back.
 */
public class SystemPermissionActivity extends GlobalActivity {

    // name, permission, what it is used for
    public static final String[][] PERMISSIONS = {
            {"相机", Manifest.permission.CAMERA, "扫码核销订单"},
            {"存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, "选择和保存图片"},
            {"位置", Manifest.permission.ACCESS_FINE_LOCATION, "定位店铺地址"},
    };

    public Button btnBack;
    public TextView tvTitle;
    public LinearLayout llPermissionLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_permission);
        btnBack = findViewById(R.id.btnBack);
        tvTitle = findViewById(R.id.tvTitle);
        llPermissionLayout = findViewById(R.id.llPermissionLayout);

        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("系统权限");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        for (String[] permission : PERMISSIONS) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_system_permission, llPermissionLayout, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(permission[0]);
            ((TextView) row.findViewById(R.id.tvInfo)).setText(permission[2]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.openAppSettings(SystemPermissionActivity.this);
                }
            });
            llPermissionLayout.addView(row);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have switched permissions in the settings meanwhile.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            TextView tvState = llPermissionLayout.getChildAt(i).findViewById(R.id.tvState);
            tvState.setText(PermissionUtils.isPermissionGranted(this, PERMISSIONS[i][1]) ? "已开启" : "去设置");
        }
    }
}
