package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/**
 * A device's panel to fetch ahead, with the panel data the caller gives.
 */
public class PreloadPanelParams {
    public String deviceId;
    public PanelExtraParams extraInfo;
}
