package com.tuya.smart.tuyaconfig.base.bean;

/**
 * A device type as a row of the add-device lists shows it: the type, with its name and icon.
 */
public class DeviceTypeBeanWrapper {
    private final DeviceTypeBean typeBean;

    public DeviceTypeBeanWrapper(DeviceTypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public DeviceTypeBean getTypeBean() {
        return typeBean;
    }

    public String getName() {
        return typeBean == null ? null : typeBean.getName();
    }

    public String getIconUrl() {
        return typeBean == null ? null : typeBean.getIcon();
    }
}
