/*
 * Plain holder for Google link data with the same fields as the auth manager bean of the same
 * name. No setter checks its input and unset fields stay null or false, so callers pick the class
 * by its import.
 */
package com.tuya.smart.sociallogin_api.bean;

public class GoogleDpLinkBean {
    private String defaultUrl;
    /**
     * Read through isBind() and written through setBind(), so its bean property name is bind.
     */
    private boolean isBind;
    private String linkUrl;
    private String skillName;
    private boolean supportDeepLink;

    public String getDefaultUrl() {
        return this.defaultUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getSkillName() {
        return this.skillName;
    }

    public boolean isBind() {
        return this.isBind;
    }

    public boolean isSupportDeepLink() {
        return this.supportDeepLink;
    }

    public void setBind(boolean bIsBind) {
        this.isBind = bIsBind;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setSupportDeepLink(boolean bSupportDeepLink) {
        this.supportDeepLink = bSupportDeepLink;
    }
}
