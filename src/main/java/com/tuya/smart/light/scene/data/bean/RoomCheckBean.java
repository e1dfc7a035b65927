/*
 * Pairs a room area with a checked flag for selection lists.
 */
package com.tuya.smart.light.scene.data.bean;

import com.calverex.light.android.scene.bean.ThingLightAreaBean;

public class RoomCheckBean {

    private ThingLightAreaBean roomBean;
    private boolean checked;

    /**
     * Builds a new ThingLightAreaBean and copies seven properties from the given one: background,
     * device and group lists, display order, name, room id and sel. The source's checked state
     * goes into this wrapper's own field, so later setChecked calls change only the wrapper.
     */
    public RoomCheckBean(ThingLightAreaBean tuyaLightAreaBean) {
        this.roomBean = new ThingLightAreaBean();
        roomBean.setBackground(tuyaLightAreaBean.getBackground());
        roomBean.setDeviceList(tuyaLightAreaBean.getDeviceList());
        roomBean.setGroupList(tuyaLightAreaBean.getGroupList());
        roomBean.setDisplayOrder(tuyaLightAreaBean.getDisplayOrder());
        roomBean.setName(tuyaLightAreaBean.getName());
        roomBean.setRoomId(tuyaLightAreaBean.getRoomId());
        roomBean.setSel(tuyaLightAreaBean.isSel());
        this.checked = tuyaLightAreaBean.isChecked();
    }

    public ThingLightAreaBean getRoomBean() {
        return roomBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRoomBean(ThingLightAreaBean roomBean) {
        this.roomBean = roomBean;
    }
}
