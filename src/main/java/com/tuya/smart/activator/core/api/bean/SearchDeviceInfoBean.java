/*
 * Mutable holder for one search result: a display name, an icon string and two optional search
 * beans. Setters store values as given with no checks, so any field may be null.
 */
package com.tuya.smart.activator.core.api.bean;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;

public class SearchDeviceInfoBean {
    private String name;
    private String icon;
    private HgwBean hgwBean;
    private LightningSearchBean lightningSearchBean;

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public String getIcon() {
        return icon;
    }

    public LightningSearchBean getLightningSearchBean() {
        return lightningSearchBean;
    }

    public String getName() {
        return name;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLightningSearchBean(LightningSearchBean lightningSearchBean) {
        this.lightningSearchBean = lightningSearchBean;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, and string concatenation renders any unset one as
        // the text null.
        return "SearchDeviceInfoBean{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", hgwBean=" + hgwBean +
                ", lightningSearchBean=" + lightningSearchBean +
                '}';
    }
}
