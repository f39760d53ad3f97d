// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation), which no registry serves:
// a location fix, or an error code (0 means a valid fix) with its text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude) {
        super("setting");
        setLatitude(latitude);
        setLongitude(longitude);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("setting");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
