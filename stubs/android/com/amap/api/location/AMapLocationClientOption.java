// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClientOption), which no
// registry serves: how a client locates. The fix comes from a setting (AMapLocationClient), so the
// mode, the purpose and the address flag change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn }

    boolean onceLocation;

    /**
     * With true a start gives one fix; otherwise a fix follows every two seconds until stopped.
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }
}
