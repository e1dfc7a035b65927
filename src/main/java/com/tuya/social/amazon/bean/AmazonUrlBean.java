/*
 * Carries an Alexa app URL and a fallback URL through plain getters and setters; toString prints
 * both quoted, and an unset one shows as null.
 */
package com.tuya.social.amazon.bean;

public class AmazonUrlBean {

    private String alexaAppUrl;
    private String lwaFallbackUrl;

    public String getAlexaAppUrl() {
        return alexaAppUrl;
    }

    public String getLwaFallbackUrl() {
        return lwaFallbackUrl;
    }

    public void setAlexaAppUrl(String alexaAppUrl) {
        this.alexaAppUrl = alexaAppUrl;
    }

    public void setLwaFallbackUrl(String lwaFallbackUrl) {
        this.lwaFallbackUrl = lwaFallbackUrl;
    }

    @Override
    public String toString() {
        return "AmazonUrlBean{" +
                "alexaAppUrl='" + alexaAppUrl + '\'' +
                ", lwaFallbackUrl='" + lwaFallbackUrl + '\'' +
                '}';
    }
}
