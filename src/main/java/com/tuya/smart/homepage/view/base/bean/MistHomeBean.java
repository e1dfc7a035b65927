/*
 * Groups the device items of one home list row under an id and a type code. It tracks which item
 * has its secondary menu open through each item's showAllSubItems flag. Equality and hashing are
 * built from toString, so they change whenever the type, the id or any item's toString changes.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

public class MistHomeBean implements IHomeUIItem {
    /**
     * Row type codes stored in type; TYPE_HEADER makes getDeviceItemCount return -1.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SHARE_TIP = 1;
    public static final int TYPE_HEADER = 2;
    public static final  int TYPE_EMPTY = 3;

    private String id;
    private int type = TYPE_NORMAL;
    /**
     * Never becomes null, since setDeviceItemList ignores null, so the loops here need no null
     * check.
     */
    private List<HomeItemUIBean> deviceItemList = new ArrayList<>();
    private static final int NUM_2 = 2;


    public MistHomeBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 重置设备弹出二级菜单状态，让二级菜单都不显示
     */
    public void resetShowSubFlag() {
        // Clears every item's flag, after which getCurChooseIndex returns -1.
        for (HomeItemUIBean homeItemUIBean : deviceItemList) {
            homeItemUIBean.setShowAllSubItems(false);
        }
    }

    public List<HomeItemUIBean> getDeviceItemList() {
        return deviceItemList;
    }

    public void setDeviceItemList(List<HomeItemUIBean> deviceItemList) {
        // A null argument keeps the current list; a non-null list is stored by reference, not
        // copied.
        if(deviceItemList != null) {
            this.deviceItemList = deviceItemList;
        }
    }

    /**
     * 返回当前二级菜单展开的index，没有展开时返回-1
     */
    public int getCurChooseIndex() {
        // The first flagged item wins, so any later items that are also flagged are ignored.
        for (int i = 0; i < deviceItemList.size(); i++) {
            if(deviceItemList.get(i).isShowAllSubItems()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 返回二级菜单背景资源名
     */
    public String getSubBackgroundResName() {
        // An even index picks the left background and an odd one the right; with no open menu the
        // index is -1, and -1 % 2 is -1 in Java, so the right one is chosen.
        return getCurChooseIndex() % NUM_2 == 0 ? "homepage_item_sub_bg_left" : "homepage_item_sub_bg_right";
    }

    public HomeItemUIBean getCurChooseItemBean() {
        int index = getCurChooseIndex();
        // Out-of-range indexes, including -1 for no open menu, fall back to the first item, so the
        // list must hold at least one item.
        index = index < 0 || index >= deviceItemList.size() ? 0 : index;
        return deviceItemList.get(index);
    }

    public int getDeviceItemCount() {
        // Header rows report -1 instead of a count, whatever the list holds.
        if(type == TYPE_HEADER) {
            return -1;
        }
        return deviceItemList != null ? deviceItemList.size() : 0;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Matches any object whose toString equals this one's, whatever its class.
        return toString().equals(obj.toString());
    }

    private String deviceItemListToString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (HomeItemUIBean homeItemUIBean : deviceItemList) {
            builder.append(homeItemUIBean.toString());
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public String toString() {
        return "MistHomeBean{" +
                "type=" + type +
                ", deviceItemList=" + deviceItemListToString() +
                ", id='" + id + '\'' +
                '}';
    }
}
