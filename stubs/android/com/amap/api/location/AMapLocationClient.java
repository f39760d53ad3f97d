// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), which no registry
// serves; the device's location isn't rebuilt. It reports the location set in the system
// properties fendeb.location.lat and fendeb.location.lng (by default a point in Shenzhen's Futian
// district, where the place list of the search stand-in lies), on the main thread once started.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            listener.onLocationChanged(currentLocation());
            if (!option.onceLocation) {
                mainHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        try {
            return new AMapLocation(
                    Double.parseDouble(System.getProperty("fendeb.location.lat", "22.5431")),
                    Double.parseDouble(System.getProperty("fendeb.location.lng", "114.0579")));
        } catch (NumberFormatException e) {
            return new AMapLocation(1, "定位失败: " + e.getMessage());
        }
    }
}
