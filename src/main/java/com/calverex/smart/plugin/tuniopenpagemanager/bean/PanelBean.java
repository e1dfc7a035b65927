package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/**
 * A device's panel by its UI id, with its start properties and the UI info the caller gives.
 */
public class PanelBean {
    public String deviceId;
    public String uiId;
    public Map<String, Object> initialProps;
    public PanelUiInfoBean panelUiInfoBean;
}
