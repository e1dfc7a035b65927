package com.syteno.stencil.bean;

/**
 * A device type's pairing guide as the older tip pages read it (missing in the first commit; written
 * from its caller, AddDeviceStartActivity, which reads the stored guide, "device_type_config_json",
 * into it): the per-mode texts of the built guide bean, with the guide's own tip images (a JSON list of
 * image urls) and help url beside them.
 */
public class DeviceTypeConfigBean extends com.tuya.smart.deviceconfig.base.bean.DeviceTypeConfigBean {

    private String tipIconUrl;
    private String helpUrl;

    public String getTipIconUrl() {
        return tipIconUrl;
    }

    public void setTipIconUrl(String tipIconUrl) {
        this.tipIconUrl = tipIconUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
