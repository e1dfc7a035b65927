package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/**
 * The result the mini app's page hands back to the page that opened it: its code and data.
 */
public class ActivityResultBean {
    public int resultCode;
    public Map<String, Object> data;
}
