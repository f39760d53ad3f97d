/*
 * Turns system connectivity and Wi-Fi signal broadcasts into calls on the NetworkCallback given to
 * the constructor. A connectivity broadcast reports connected when the active network is a
 * connected Wi-Fi or ethernet network, and ethernet also reports level 4. When there is no
 * available active network, it reports lost plus level 0. An RSSI broadcast reports a Wi-Fi level
 * from 0 to 3, but only while Wi-Fi is the connected active network.
 */
package com.zalderel.fendeb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 广播接收器
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * May be null; every callback below is guarded, so a null listener just drops the events.
     */
    public NetworkCallback listener;

    public NetBroadcastReceiver(NetworkCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //网络连接和断开
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo(); //获取当前网络状态
            // A null result means no active network and falls to the lost branch; an available
            // network of another type matches neither inner branch and reports nothing.
            if (networkInfo != null && networkInfo.isAvailable()) { //网络连接
                // A Wi-Fi connection reports no level here; its level comes with the next RSSI
                // broadcast.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI网络
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) { //连接着
                        if (listener != null) listener.onNetworkConnected();
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) { //有线网络
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) { //连接着
                        if (listener != null) {
                            listener.onNetworkConnected();
                            listener.onSignalLevelChanged(4);
                        }
                    }
                }
            } else { //网络断开
                if (listener != null) {
                    listener.onNetworkLost();
                    listener.onSignalLevelChanged(0);
                }
            }
        } else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) { //信号强度变化时
            NetworkInfo networkInfo = cm.getActiveNetworkInfo(); //获取当前网络状态
            if (networkInfo != null && networkInfo.isAvailable()) { //网络连接
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI网络
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) { //连接着
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // With a null BSSID no level is reported for this broadcast.
                        if (wifiInfo.getBSSID() != null) {
                            //获取信号强度RSSI
                            int rssi = wifiInfo.getRssi();
                            //根据获取到的RSSI计算信号强度，-200时按-55计算
                            int level = WifiManager.calculateSignalLevel(rssi == -200 ? -55 : rssi, 4);
                            if (listener != null) listener.onSignalLevelChanged(level);
                        }
                    }
                }
            }
        }
    }

    /**
     * Levels passed through this interface are 0 on loss, 0 to 3 for Wi-Fi and 4 for ethernet.
     */
    public interface NetworkCallback {

        void onNetworkLost(); //断开

        void onSignalLevelChanged(int level); //WIFI信号等级变化

        void onNetworkConnected(); //连接
    }
}
