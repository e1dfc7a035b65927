/*
 * Keeps only the icon URL and id of a device item, created by simplify from a HomeItemUIBean. same
 * compares two such beans field by field.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.io.Serializable;

public class SimpleDeviceUIBean implements Serializable {
    private String icon;
    private String id;

    public static SimpleDeviceUIBean simplify(HomeItemUIBean bean) {
        SimpleDeviceUIBean simple = new SimpleDeviceUIBean();
        simple.icon = bean.getIconUrl();
        simple.id = bean.getId();
        return simple;
    }
    public String getIcon() {
        return icon;
    }
    public String getId() {
        return id;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Both id and icon must match under TextUtils.equals, so two null ids count as equal, and a
     * null argument throws NullPointerException.
     */
    public boolean same(SimpleDeviceUIBean anotherBean) {
        return TextUtils.equals(this.id, anotherBean.id) && TextUtils.equals(this.icon, anotherBean.icon);
    }
}
