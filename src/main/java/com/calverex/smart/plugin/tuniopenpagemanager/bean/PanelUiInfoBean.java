package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/**
 * A panel's UI info as the caller gives it; a field left out keeps the device's own.
 */
public class PanelUiInfoBean {
    public String pid;
    public String version;
    public String type;
    public String phase;
    public String name;
    public String appRnVersion;
    public Long i18nTime;
    public Boolean rnFind;
    public Map<String, Object> uiConfig;
}
