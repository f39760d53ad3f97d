/*
 * Carries update information: descriptive text, a URL String and two boolean flags, each stored
 * directly with no checks.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class UpdateMessageBean implements Serializable {
    private String versionDetail;
    private String versionUrl;
    private boolean forceUpdate;
    private boolean popupWindow;

    public UpdateMessageBean() {}

    public String getVersionDetail() {
        return versionDetail;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    /**
     * The boolean getters use the is prefix, so JavaBeans-based mappers expose them as the
     * properties forceUpdate and popupWindow. Both read false on an instance from the no-arg
     * constructor.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isPopupWindow() {
        return popupWindow;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPopupWindow(boolean popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    /**
     * Takes the two Strings, then the two booleans; adjacent arguments of the same type can be
     * swapped without a compile error.
     */
    public UpdateMessageBean(String versionDetail, String versionUrl, boolean forceUpdate, boolean popupWindow) {
        this.versionDetail = versionDetail;
        this.versionUrl = versionUrl;
        this.forceUpdate = forceUpdate;
        this.popupWindow = popupWindow;
    }
}
