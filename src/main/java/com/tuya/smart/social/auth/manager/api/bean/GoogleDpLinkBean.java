/*
 * Plain data holder for Google linking details: a default URL, a link URL, a skill name, whether
 * an account is bound and whether deep linking is supported. Fields start null or false until set,
 * and no setter checks its input. A class with the same name and fields exists in the
 * sociallogin_api bean package, so the import decides which one is used.
 */
package com.tuya.smart.social.auth.manager.api.bean;

public class GoogleDpLinkBean {
    private String defaultUrl;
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

    public void setBind(boolean isBind) {
        this.isBind = isBind;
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

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
    }
}
