/*
 * Component service that implements the panel manager inject API on top of the home SDK.
 * Sub-spaces are the rooms of a home, copied into sub-space beans with their id and name. Adding a
 * device to a sub-space adds it to the room with that id. The dependencies and init hooks do
 * nothing.
 */
package com.tuya.smart.tyrctpanelmanager.inject.impl;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.tuya.smart.tyrctpanelmanager.inject.api.ITYRCTPanelManagerInject;

import java.util.ArrayList;
import java.util.List;

public class TYRCTPanelManagerInjectImpl extends AbstractComponentService implements ITYRCTPanelManagerInject {

    @Override
    public void addDeviceInSubSpace(final long subSpaceId, String devId, IResultCallback callback) {
        // The sub-space id is used directly as a room id, and the callback receives the SDK's
        // result for the add.
        IThingRoom iTuyaRoom = ThingHomeSdk.newRoomInstance(subSpaceId);
        iTuyaRoom.addDevice(devId, callback);
    }
    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        // Always returns a non-null list. The list is empty when the home or its bean is missing,
        // or when the home has no rooms.
        List<SubSpaceBean> list = new ArrayList<>();
        IThingHome home = ThingHomeSdk.newHomeInstance(gid);
        if (home == null || home.getHomeBean() == null) {
            return list;
        }
        List<RoomBean> roomBeans = home.getHomeBean().getRooms();
        if (roomBeans != null && !roomBeans.isEmpty()) {
            // Room order is kept. Each room becomes one bean, with its room id as the space id and
            // its name as the space name.
            for (RoomBean bean : roomBeans) {
                SubSpaceBean subroomBean = new SubSpaceBean();
                subroomBean.setSpaceId(bean.getRoomId());
                subroomBean.setSpaceName(bean.getName());
                list.add(subroomBean);
            }
        }
        return list;
    }

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

}
