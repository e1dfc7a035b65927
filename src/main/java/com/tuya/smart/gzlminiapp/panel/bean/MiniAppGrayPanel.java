/*
 * Holds the gray-release config that MiniAppPanelServiceImpl reads: the app ids the rules apply
 * to, the list of rules, and uids that bypass the uid tail check. @Keep stops shrinking from
 * removing or renaming these fields and accessors.
 */
package com.tuya.smart.gzlminiapp.panel.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MiniAppGrayPanel {

    /**
     * When this is null or empty, getPanelUrl applies no app id filter.
     */
    private List<Integer> appId;
    private int recoveryCount;
    private int closeVerifySign;
    private List<String> white_uid;
    private List<GrayRules> miniApp;

    public List<Integer> getAppId() {
        return appId;
    }

    public void setAppId(List<Integer> appId) {
        this.appId = appId;
    }

    public int getCloseVerifySign() {
        return closeVerifySign;
    }

    public void setCloseVerifySign(int closeVerifySign) {
        this.closeVerifySign = closeVerifySign;
    }

    public List<GrayRules> getMiniApp() {
        return miniApp;
    }

    public void setMiniApp(List<GrayRules> miniApp) {
        this.miniApp = miniApp;
    }

    public int getRecoveryCount() {
        return recoveryCount;
    }

    public void setRecoveryCount(int recoveryCount) {
        this.recoveryCount = recoveryCount;
    }

    public List<String> getWhite_uid() {
        return white_uid;
    }

    public void setWhite_uid(List<String> white_uid) {
        this.white_uid = white_uid;
    }
}
