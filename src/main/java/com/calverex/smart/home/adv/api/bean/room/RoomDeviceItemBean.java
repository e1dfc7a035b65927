/*
 * Room list item that wraps a HomeItemUIBean together with a visibility flag. The three-argument
 * constructor passes the item type to RoomItemBean. List diffing compares items through
 * BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.room;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

public class RoomDeviceItemBean extends RoomItemBean {

    private HomeItemUIBean uiBean;

    private boolean visible;

    /**
     * Leaves uiBean null and visible false, with the type set by RoomItemBean's own no-argument
     * constructor.
     */
    public RoomDeviceItemBean() {
    }

    public RoomDeviceItemBean(int type, HomeItemUIBean uiBean, boolean visible) {
        super(type);
        this.visible = visible;
        this.uiBean = uiBean;
    }

    public HomeItemUIBean getUiBean() {
        return uiBean;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setUiBean(HomeItemUIBean uiBean) {
        this.uiBean = uiBean;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isSameContent(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameContent(this, newItemBean);
    }

    @Override
    public boolean isSameId(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameId(this, newItemBean);
    }

}
