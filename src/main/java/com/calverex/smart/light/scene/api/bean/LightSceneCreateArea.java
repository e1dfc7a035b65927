/*
 * Wraps a ThingLightAreaBean with a selection flag for scene creation. The constructor builds a
 * new bean from the source's display fields and shares the source's group list. It keeps a copied
 * device list from which grouped devices are removed, so the source bean's own device list stays
 * as it was.
 */
package com.calverex.smart.light.scene.api.bean;

import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightSceneCreateArea {
    private ThingLightAreaBean roomBean;
    private boolean checked;

    public LightSceneCreateArea(ThingLightAreaBean roomBean){
            this.roomBean = new ThingLightAreaBean();
            this.roomBean.setBackground(roomBean.getBackground());
            this.roomBean.setDisplayOrder(roomBean.getDisplayOrder());
            this.roomBean.setName(roomBean.getName());
            this.roomBean.setRoomId(roomBean.getRoomId());
            this.roomBean.setSel(roomBean.isSel());
            // The checked state lives in this wrapper's field, not in the new bean, and setChecked
            // changes only this field.
            this.checked = roomBean.isChecked();

            List<DeviceBean> deviceBeans = roomBean.getDeviceList() == null
                    ? null : new ArrayList<>(roomBean.getDeviceList());
            // The group list is shared by reference with the source bean, so later edits to it
            // show in both.
            List<GroupBean> groupBeans = roomBean.getGroupList();
            this.roomBean.setGroupList(groupBeans);

            try {
                if ( groupBeans != null && !groupBeans.isEmpty()) {
                    for (GroupBean groupBean : groupBeans) {
                        if(groupBean.getDeviceBeans() != null) {
                            for (DeviceBean deviceBean : groupBean.getDeviceBeans()  ) {
                                // Removes every loose device that is also a member of a shown
                                // group, so a device in a group is listed once, under its group.
                                // The removal happens on a copy of the source bean's device
                                // list. If that list is null, the exception is caught and
                                // printed.
                                Iterator<DeviceBean> iterator = deviceBeans.iterator();
                                while (iterator.hasNext()) {
                                    DeviceBean device = iterator.next();
                                    // Devices match by devId through equals, so a grouped device
                                    // with a null devId throws. The catch below then stops the
                                    // removal, and the list set afterwards keeps whatever was
                                    // removed before that point.
                                    if ( deviceBean.getDevId().equals(device.getDevId()) ) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // 打印异常详细信息
                e.printStackTrace();
            }

            this.roomBean.setDeviceList(deviceBeans);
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

    /**
     * Replaces the wrapped bean as given; unlike the constructor, it does no copying or group
     * filtering.
     */
    public void setRoomBean(ThingLightAreaBean roomBean) {
        this.roomBean = roomBean;
    }
}
