package com.tuya.smart.tuyaconfig.base.bean;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device type as a row of the add-device lists shows it: the type, with its name and icon.
 */
public class DeviceTypeBeanWrapper {
    private final DeviceTypeBean typeBean;
    /** An icon shown in place of the type's own (null: the type's). */
    private String iconUrl;

    /** A route's "wrapper" JSON is read through this (fastjson), with its type. */
    @JSONCreator
    public DeviceTypeBeanWrapper(@JSONField(name = "typeBean") DeviceTypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public DeviceTypeBean getTypeBean() {
        return typeBean;
    }

    public String getName() {
        return typeBean == null ? null : typeBean.getName();
    }

    public String getIconUrl() {
        if (iconUrl != null) {
            return iconUrl;
        }
        return typeBean == null ? null : typeBean.getIcon();
    }

    @JSONField(deserialize = false)
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
