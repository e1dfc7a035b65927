package com.calverex.smart.plugin.tuniphonemanager.bean;

/**
 * The app's permissions as a mini app sees them: "authorized" or "denied" each.
 */
public class AppAuthorizeSettingRes {
    public String cameraAuthorized;
    public String locationAuthorized;
    public String microphoneAuthorized;
    public String notificationAuthorized;
}
