/*
 * Serializable holder for one entry of a room's device listing, as returned in a list by
 * queryRoomDeviceList. Each list field stays null until it is set.
 */
package com.calverex.sdk.home.bean;

import java.io.Serializable;
import java.util.List;

public class RoomDeviceListBean implements Serializable {

    private List<String> devIds;//设备id的list
    private List<Long> groupIds;//群id的list
    private int tabOrder;//排序

    public List<String> getDevIds() {
        return devIds;
    }

    public List<Long> getGroupIds() {
        return groupIds;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }
}
