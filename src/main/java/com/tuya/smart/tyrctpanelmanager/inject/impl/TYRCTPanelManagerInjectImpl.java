package com.tuya.smart.tyrctpanelmanager.inject.impl;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.businessinject.api.bean.SubSpaceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tyrctpanelmanager.inject.api.ITYRCTPanelManagerInject;

import java.util.ArrayList;
import java.util.List;

public class TYRCTPanelManagerInjectImpl extends AbstractComponentService implements ITYRCTPanelManagerInject {

    @Override
    public void addDeviceInSubSpace(final long subSpaceId, String devId, IResultCallback callback) {
        // The room id is used as the sub-space id; the callback reports the outcome.
        ITuyaRoom iTuyaRoom = TuyaHomeSdk.newRoomInstance(subSpaceId);
        iTuyaRoom.addDevice(devId, callback);
    }
    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        List<SubSpaceBean> list = new ArrayList<>();
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(gid);
        // A missing home or home bean yields an empty list instead of an exception.
        if (home == null || home.getHomeBean() == null) {
            return list;
        }
        List<RoomBean> roomBeans = home.getHomeBean().getRooms();
        if (roomBeans != null && !roomBeans.isEmpty()) {
            // Each room maps to one sub-space with the same id and name, in room order.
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
