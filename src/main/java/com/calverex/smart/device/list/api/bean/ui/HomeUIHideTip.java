/*
 * Wraps a room UI bean with two flags, allHide and open, for list comparison. Item identity comes
 * from the bean alone, content equality needs the bean content and both flags to match, and diff
 * reports only flag changes as a Bundle payload.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.os.Bundle;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;

public class HomeUIHideTip implements IHomeUIItem, Diff {
    private boolean allHide;
    private boolean open;

    /**
     * Dereferenced without a null check in isSameObject and hasSameContent, so it must be non-null
     * before the item is compared.
     */
    private IRoomUIBean bean;

    public HomeUIHideTip(boolean allHide, boolean open, IRoomUIBean roomUIBean) {
        this.allHide = allHide;
        this.open = open;
        this.bean = roomUIBean;
    }

    @Override
    public Object diff(Object obj) {

        // Each changed flag adds a string entry holding the other item's value; for example, open
        // false here and true there gives key "openHide" with "open changed. true". Bean
        // differences never appear, and an unchanged pair or an object of another type yields
        // null.
        Bundle payloads = new Bundle();
        if (obj instanceof HomeUIHideTip){
            HomeUIHideTip other = (HomeUIHideTip) obj;
            if (!Boolean.valueOf(allHide).equals(other.allHide)) {
                payloads.putString("allHide", String.format("allHide changed. %s", other.allHide));
            }
            if (!Boolean.valueOf(open).equals(other.open)) {
                payloads.putString("openHide", String.format("open changed. %s", other.open));
            }
            if (payloads.size() > 0) {
                return payloads;
            }
        }
        return null;
    }

    public IRoomUIBean getBean() {
        return bean;
    }

    @Override
    public boolean hasSameContent(Object obj) {
        return obj instanceof HomeUIHideTip
                && bean.hasSameContent(((HomeUIHideTip) obj).bean)
                && open == ((HomeUIHideTip) obj).open && allHide == ((HomeUIHideTip) obj).allHide;
    }

    public boolean isAllHide() {
        return allHide;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean isSameObject(Object obj) {
        if(obj instanceof HomeUIHideTip){
            return bean.isSameObject(((HomeUIHideTip) obj).bean);
        }
        return false;
    }

    public void setAllHide(boolean allHide) {
        this.allHide = allHide;
    }

    public void setBean(IRoomUIBean bean) {
        this.bean = bean;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "HomeUIHideTip{" +
                "allHide=" + allHide +
                ", open=" + open +
                ", bean=" + bean +
                '}';
    }
}
