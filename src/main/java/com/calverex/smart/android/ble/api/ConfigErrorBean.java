/*
 * Public-field record of a configuration failure: device name and id, icon URL, error code and
 * message.
 */
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String name;
    public String errorCode;
    public String iconUrl;
    public String errorMsg;
    public String devId;
}
