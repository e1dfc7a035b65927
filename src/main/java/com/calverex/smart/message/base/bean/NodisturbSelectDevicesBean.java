package com.calverex.smart.message.base.bean;

/**
 * The devices a no-disturb rule covers, sent to the cloud as JSON: every device of the user
 * ({@code allDevIds}), or the listed ids.
 */
public class NodisturbSelectDevicesBean {

    private boolean allDevIds;

    private String[] devIds;

    public boolean isAllDevIds() {
        return allDevIds;
    }

    public void setAllDevIds(boolean allDevIds) {
        this.allDevIds = allDevIds;
    }

    public String[] getDevIds() {
        return devIds;
    }

    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }
}
