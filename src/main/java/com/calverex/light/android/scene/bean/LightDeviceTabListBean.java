/*
 * Describes one device tab: its position among tabs, the display order at which its devices start,
 * and the product categories it accepts. getDeviceTabList delivers a list of these.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备 tab 列表项
 */
public class LightDeviceTabListBean implements Serializable {


    /**
     * 设备起始显示顺序
     */
    private int deviceStartDisplayOrder;


    /**
     * 支持的品类
     */
    private List<String> supportCategories;

    /**
     * tab 顺序
     */
    private int tabOrder;

    public int getDeviceStartDisplayOrder() {
        return deviceStartDisplayOrder;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean. It is null until set.
     */
    public List<String> getSupportCategories() {
        return supportCategories;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setDeviceStartDisplayOrder(int deviceStartDisplayOrder) {
        this.deviceStartDisplayOrder = deviceStartDisplayOrder;
    }

    public void setSupportCategories(List<String> supportCategories) {
        this.supportCategories = supportCategories;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

}
