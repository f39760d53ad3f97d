/*
 * Base activity that, on creation, registers a broadcast receiver for connectivity changes and
 * Wi-Fi signal-strength changes, and unregisters it on destruction. The receiver shows a toast
 * when the network is lost. The receiver is kept in a public field so that onDestroy can find it
 * again. setFullscreenLayout is left for subclasses to call when they want it.
 */
package com.zalderel.fendeb.app.global;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.util.ToastUtils;

import com.zalderel.fendeb.app.receiver.NetBroadcastReceiver;

/**
 * Activity基类
 */
public class GlobalActivity extends AppCompatActivity {

    public NetBroadcastReceiver netReceiver;
    /**
     * One filter carries both actions, so a single receiver hears connection changes and RSSI
     * updates. Of the three callbacks, only network loss does anything; connection and
     * signal-level events are ignored.
     */
    public void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        netReceiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetworkCallback() {

            @Override
            public void onNetworkConnected() {

            }

            @Override
            public void onNetworkLost() {
                ToastUtils.showToast(GlobalActivity.this, "网络状态异常，请检查网络设置");
            }

            @Override
            public void onSignalLevelChanged(int level) {
            }
        });
        registerReceiver(netReceiver, intentFilter);
    }

    public void setFullscreenLayout() {
        // Below API 21 nothing happens. setSystemUiVisibility replaces the whole flag set, so any
        // visibility flags set earlier are cleared, leaving only the flag that lets content lay
        // out behind the status bar.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            View decorView =   getWindow().getDecorView();
            int uiOptions =   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every subclass instance gets its own receiver without
        // calling anything itself.
        registerNetReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // netReceiver is null only if registerNetReceiver never ran for this instance.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
