/*
 * Holds two parts of a license recognition result, each typed by its own class, LicenseXydm and
 * LicenseDwmc.
 */
package com.zalderel.fendeb.app.model;

import java.io.Serializable;

public class LicenseResult implements Serializable {
    /**
     * Field names match the JSON keys of the recognition result:
     * 社会信用代码 : {"words": ...}
     * 单位名称 : {"words": ...}
     */

    private LicenseXydm 社会信用代码;
    private LicenseDwmc 单位名称;

    public LicenseResult() {
    }

    /**
     * Takes the LicenseXydm first and the LicenseDwmc second.
     */
    public LicenseResult(LicenseXydm shxyDm, LicenseDwmc dwmc) {
        this.社会信用代码 = shxyDm;
        this.单位名称 = dwmc;
    }

    /**
     * Accessor names differ from the field names, so bean-style property names are dwmc and shxyDm
     * while the fields keep the key names described above.
     */
    public LicenseDwmc getDwmc() {
        return 单位名称;
    }

    public LicenseXydm getShxyDm() {
        return 社会信用代码;
    }

    public void setDwmc(LicenseDwmc dwmc) {
        this.单位名称 = dwmc;
    }

    public void setShxyDm(LicenseXydm shxyDm) {
        this.社会信用代码 = shxyDm;
    }
}
