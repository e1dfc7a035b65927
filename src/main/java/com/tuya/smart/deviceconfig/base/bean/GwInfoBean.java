package com.tuya.smart.deviceconfig.base.bean;

import com.calverex.smart.android.hardware.bean.HgwBean;

/**
 * A gateway product as the gateway lists show it: its name and icon, and the gateway found on the
 * network (its HgwBean), which the free-scan bind page pairs.
 */
public class GwInfoBean {
    private String name;
    private String icon;
    private HgwBean hgwBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}
