package com.calverex.smart.social.utils.beans;

/**
 * A social login channel the app offers, named by its type (social_qq, social_wechat, social_facebook, ...).
 */
public class SocialBean {
    private final String type;

    public SocialBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
