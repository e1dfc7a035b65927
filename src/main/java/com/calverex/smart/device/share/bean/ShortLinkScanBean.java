/*
 * Extends ScanBean with two plain string fields, code and deploy, that are set and read through
 * accessors with no checks or defaults, so either may stay null.
 */
package com.calverex.smart.device.share.bean;

import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;

public class ShortLinkScanBean extends ScanBean {

    private String code;

    private String deploy;

    public String getCode() {
        return code;
    }

    public String getDeploy() {
        return deploy;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeploy(String deploy) {
        this.deploy = deploy;
    }
}
