/*
 * Public fields for country, region, language, app version and server timestamp; any of them may
 * be null.
 */
package com.tuya.smart.plugin.tyuniappinfomanager.bean;

public class AppInfoBean {
    public String countryCode;

    public String regionCode;

    public Long serverTimestamp;

    public String language;

    public String appVersion;
}
