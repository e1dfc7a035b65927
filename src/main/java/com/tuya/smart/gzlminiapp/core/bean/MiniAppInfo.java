/*
 * Carries one mini app's descriptive data: id, name, icon, version code and status, a code
 * download URL, a removed flag and three nested value objects. It is a plain mutable holder with
 * no logic beyond storing and returning values.
 */
package com.tuya.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

@Keep
public class MiniAppInfo {
    /**
     * The three nested objects have no initialiser, so they are null until set and callers must
     * check before reading through them.
     */
    private AuthControl authControlVO;
    private CheckInfo checkInfoVO;
    private CloudProject cloudProjectVO;
    /**
     * String fields start as empty strings rather than null, but setters store their argument as
     * is, so passing null replaces the default and the getter then returns null.
     */
    private String codeDownloadUrl = "";
    private String icon = "";
    /**
     * False by default; the accessors are isRemoved and setRemoved, so a bean property name
     * derived from them is removed, not isRemoved.
     */
    private boolean isRemoved = false;
    private String miniProgramId = "";
    private String miniProgramName = "";
    private String versionCode = "";
    /**
     * No initialiser, so it is 0 until set; nothing here gives meaning to particular values.
     */
    private int versionStatus;

    public AuthControl getAuthControlVO() {
        return this.authControlVO;
    }

    public CheckInfo getCheckInfoVO() {
        return this.checkInfoVO;
    }

    public CloudProject getCloudProjectVO() {
        return this.cloudProjectVO;
    }

    public String getCodeDownloadUrl() {
        return this.codeDownloadUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getMiniProgramId() {
        return this.miniProgramId;
    }

    public String getMiniProgramName() {
        return this.miniProgramName;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public int getVersionStatus() {
        return this.versionStatus;
    }

    public boolean isRemoved() {
        return this.isRemoved;
    }

    public void setAuthControlVO(AuthControl authControlVO) {
        this.authControlVO = authControlVO;
    }

    public void setCheckInfoVO(CheckInfo checkInfoVO) {
        this.checkInfoVO = checkInfoVO;
    }

    public void setCloudProjectVO(CloudProject cloudProjectVO) {
        this.cloudProjectVO = cloudProjectVO;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
    }

    public void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }
}
