/*
 * Values that GZLConstantEnv.getSystemInfo fills on each call, the same for every mini app. Each
 * string starts empty and theme starts as "light", so a field left unset never reads as null
 * unless a setter was given null.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

/** The phone and app facts that a mini app reads: language, system, brand, theme, app, zone. */
public class SystemInfo {

    /**
     * Holds the default locale's full language tag, such as "en-US", while countryCode holds only
     * its country part.
     */
    private String language = "";
    private String systemVersion = "";
    private String brand = "";
    /**
     * Becomes "dark" only when the night bit of the context's UI mode is set, and stays "light"
     * when there is no context.
     */
    private String theme = "light";
    private String appName = "";
    /**
     * Left empty when the package info cannot be read or has no version name.
     */
    private String appVersion = "";
    /**
     * An android.resource URI built from the package name and the icon's resource id, left empty
     * when the app declares no icon.
     */
    private String appIcon = "";
    private String timeZone = "";
    /**
     * Left empty when the environment config has no "thingImagesUrl" entry.
     */
    private String thingImagesUrl = "";
    private String countryCode = "";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getThingImagesUrl() {
        return thingImagesUrl;
    }

    public void setThingImagesUrl(String thingImagesUrl) {
        this.thingImagesUrl = thingImagesUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
