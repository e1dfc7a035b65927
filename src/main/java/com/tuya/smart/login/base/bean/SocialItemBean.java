package com.tuya.smart.login.base.bean;

/**
 * One social sign-in channel of the sign-in screens' list: its label, icon, app key and secret, and
 * the tag that names the channel (social_qq, social_wechat, social_twitter, ...).
 */
public class SocialItemBean {
    private String info;
    private int icon;
    private String key;
    private String secret;
    private String tag;
    private String contentDes;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContentDes() {
        return contentDes;
    }

    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }

    @Override
    public String toString() {
        return "SocialItemBean{info=" + info + ", tag=" + tag + "}";
    }
}
