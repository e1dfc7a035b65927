/*
 * Converts a home model from the SDK into the app's family bean and turns each room's groups and
 * devices into one list of entries sorted by display order. convertToFamily copies the home's own
 * fields and then calls convertRooms for the room list, which can also be called on its own. Both
 * methods are static and keep no state between calls.
 */
package com.calverex.smart.family.main.view.util;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataConvertUtil {

    /**
     * home must not be null, since its getters are called at once; the geo name becomes the
     * address and the home status becomes the family status, and the other fields are copied one
     * to one.
     */
    public static FamilyBean convertToFamily(HomeBean home) {
        FamilyBean familyBean = new FamilyBean();
        familyBean.setFamilyName(home.getName());
        familyBean.setAddress(home.getGeoName());
        familyBean.setBackground(home.getBackground());
        familyBean.setFamilyStatus(home.getHomeStatus());
        familyBean.setHomeId(home.getHomeId());
        familyBean.setLat(home.getLat());
        familyBean.setLon(home.getLon());
        familyBean.setInviteName(home.getInviteName());
        familyBean.setRooms(convertRooms(home));

        return familyBean;
    }

    /**
     * Returns an empty list, never null, when the home's room list is null; otherwise it returns
     * one TRoomBean per room, in the order the rooms are given.
     */
    public static List<TRoomBean> convertRooms(HomeBean home) {
        List<TRoomBean> mTRoomBeans = new ArrayList<>();
        List<RoomBean> roomBeans = home.getRooms();

        if (roomBeans != null) {
            for (RoomBean roomBean : roomBeans) {
                TRoomBean roomBeanTmp = new TRoomBean();
                roomBeanTmp.setRoomId(roomBean.getRoomId());
                roomBeanTmp.setName(roomBean.getName());
                roomBeanTmp.setBackground(roomBean.getBackground());
                //房间下的设备id
                ArrayList<DeviceInRoomBean> deviceDatas = new ArrayList<>();
                // Groups are added before devices, so when a group and a device have the same
                // display order the stable sort keeps the group first.
                List<GroupBean> groupBeans = roomBean.getGroupList();
                if (groupBeans != null) {
                    for (GroupBean groupBean : groupBeans) {
                        DeviceInRoomBean deviceDataBean = new DeviceInRoomBean();
                        deviceDataBean.setRoomName(roomBean.getName());
                        // The group ID is numeric and is turned into a String so that it fits the
                        // same id field as device IDs; the type set on the next line tells the two
                        // kinds of entry apart.
                        deviceDataBean.setId("" + groupBean.getId());
                        deviceDataBean.setName(groupBean.getName());
                        deviceDataBean.setType(BizParentTypeEnum.GROUP.getType());
                        deviceDataBean.setIconUrl(groupBean.getIconUrl());
                        deviceDataBean.setDisplayOrder(groupBean.getDisplayOrder());
                        deviceDatas.add(deviceDataBean);
                    }

                }

                List<DeviceBean> deviceBeans = roomBean.getDeviceList();
                if (deviceBeans != null) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        DeviceInRoomBean deviceDataBean = new DeviceInRoomBean();
                        deviceDataBean.setRoomName(roomBean.getName());
                        deviceDataBean.setId(deviceBean.getDevId());
                        deviceDataBean.setName(deviceBean.getName());
                        deviceDataBean.setType(BizParentTypeEnum.DEVICE.getType());
                        deviceDataBean.setIconUrl(deviceBean.getIconUrl());
                        deviceDataBean.setDisplayOrder(deviceBean.getDisplayOrder());
                        deviceDatas.add(deviceDataBean);
                    }
                }
                // Sorts in ascending display order. For example, entries with orders 3, 1 and 2
                // end up as 1, 2, 3, and entries with equal orders keep the order in which they
                // were added, because Collections.sort is stable.
                Collections.sort(deviceDatas, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                        int order1 = o1.getDisplayOrder();
                        int order2 = o2.getDisplayOrder();
                        return order1 - order2;
                    }
                });
                // The room's ids list holds full entries (name, icon, type, order), not just IDs,
                // with groups and devices mixed in sorted order.
                roomBeanTmp.setIds(deviceDatas);
                mTRoomBeans.add(roomBeanTmp);
            }

        }
        return mTRoomBeans;

    }
}
