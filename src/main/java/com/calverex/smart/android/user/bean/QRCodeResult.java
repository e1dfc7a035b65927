package com.calverex.smart.android.user.bean;

/**
 * A scanned QR code's meaning as the sign-in confirmation page reads it: the kind of app that
 * shows it (OEM_APP or another) and the mini-app page that it opens.
 */
public class QRCodeResult {
    private String appType;
    private String miniURL;

    public QRCodeResult() {
    }

    public QRCodeResult(String appType, String miniURL) {
        this.appType = appType;
        this.miniURL = miniURL;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getMiniURL() {
        return miniURL;
    }

    public void setMiniURL(String miniURL) {
        this.miniURL = miniURL;
    }
}
