package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/**
 * A device's panel to open, with its start properties and the panel data the caller gives.
 */
public class PanelParams {
    public String deviceId;
    public Map<String, Object> initialProps;
    public PanelExtraParams extraInfo;
}
