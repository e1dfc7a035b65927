/*
 * Builds the device and group rows shown for a home or for a single room. Rooms, devices and
 * groups come either from a passed-in HomeBean or from the home data manager provided by the home
 * plugin. Each list first passes through the filters of the current device-list configuration.
 * filterDevices and filterGroups fall back to returning their input whenever filtering cannot run.
 * The survivors are then copied into DeviceInRoomBean rows that carry an id, a name, a type, an
 * icon and a display order.
 */
package com.calverex.smart.family.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceFilterUtil {

    /**
     * Returns the input list itself, not a copy, when the list is null or empty, when no
     * AbsDeviceListService is registered, when it has no current config, or when filtering throws.
     * Only a non-null config replaces the list with the device filter's result.
     */
    public static List<DeviceBean> filterDevices(List<DeviceBean> list) {
        List<DeviceBean> filtered;
        AbsDeviceListService serivce = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());

        if (list != null && !list.isEmpty() && serivce != null) {
            try {
                DeviceListConfig config = serivce.getCurrentConfig();

                if (config != null) {
                    filtered = config.getDeviceFilter().filter(list);
                } else {
                    filtered = list;
                }
            } catch (Exception e) {
                // Falls back to the unfiltered list so that a failing filter still leaves the
                // caller with data to show; the exception is only printed.
                filtered = list;
                e.printStackTrace();
            }
        } else {
            filtered = list;
        }

        return filtered;
    }

    /**
     * Works like filterDevices but applies the config's group filter, with the same fallbacks to
     * the original list.
     */
    public static List<GroupBean> filterGroups(List<GroupBean> list) {
        List<GroupBean> filtered;
        AbsDeviceListService serivce = (AbsDeviceListService) MicroContext.getService(AbsDeviceListService.class.getName());

        if (list != null && !list.isEmpty() && serivce != null) {
            try {
                DeviceListConfig config = serivce.getCurrentConfig();

                if (config != null) {
                    filtered = config.getGroupFilter().filter(list);
                } else {
                    filtered = list;
                }
            } catch (Exception e) {
                filtered = list;
                e.printStackTrace();
            }
        } else {
            filtered = list;
        }

        return filtered;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<DeviceInRoomBean> getDeviceInRoomList(long homeId, HomeBean homeBean) {
        IThingHomeDataManager instance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
        List<RoomBean> roomList;
        if (homeBean != null) {
            roomList = homeBean.getRooms();
        } else {
            roomList = instance.getHomeRoomList(homeId);
        }

        DeviceInRoomBean deviceInRoomBean;
        List<DeviceInRoomBean> list = new ArrayList<>();
        if (roomList != null && !roomList.isEmpty()) {
            for (RoomBean roomBean : roomList) {
                // Filtering is applied per room, so the room rows reflect the same configuration
                // as the home-level lists that are filtered further down.
                List<GroupBean> groupList = filterGroups(roomBean.getGroupList());
                List<DeviceBean> deviceList = filterDevices(roomBean.getDeviceList());

                // Within each room, group rows come before device rows; the result is not sorted
                // by display order here.
                if (groupList != null && !groupList.isEmpty()) {
                    for (GroupBean group : groupList) {
                        deviceInRoomBean = new DeviceInRoomBean();
                        // Group ids are numeric and are turned into strings, so group and device
                        // rows share one String id field.
                        deviceInRoomBean.setId(String.valueOf(group.getId()));
                        deviceInRoomBean.setName(group.getName());
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                        deviceInRoomBean.setIconUrl(group.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(group.getDisplayOrder());
                        list.add(deviceInRoomBean);
                    }
                }

                if (deviceList != null && !deviceList.isEmpty()) {
                    for (DeviceBean device : deviceList) {
                        deviceInRoomBean = new DeviceInRoomBean();
                        deviceInRoomBean.setId(device.getDevId());
                        deviceInRoomBean.setName(device.getName());
                        deviceInRoomBean.setRoomName(roomBean.getName());
                        deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                        deviceInRoomBean.setIconUrl(device.getIconUrl());
                        deviceInRoomBean.setDisplayOrder(device.getDisplayOrder());
                        list.add(deviceInRoomBean);
                    }
                }
            }

            List<DeviceBean> homeDeviceList;
            List<GroupBean> homeGroupList;
            if (homeBean != null) {
                homeDeviceList = homeBean.getDeviceList();
                homeGroupList = homeBean.getGroupList();
            } else {
                homeDeviceList = instance.getHomeDeviceList(homeId);
                homeGroupList = instance.getHomeGroupList(homeId);
            }

            homeGroupList = filterGroups(homeGroupList);
            homeDeviceList = filterDevices(homeDeviceList);

            // Home-level rows set no room name and no display order, unlike the room rows built
            // above.
            List<DeviceInRoomBean> homeItems = new ArrayList();
            for (GroupBean group : homeGroupList) {
                deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(group.getId() + "");
                deviceInRoomBean.setName(group.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                deviceInRoomBean.setIconUrl(group.getIconUrl());
                homeItems.add(deviceInRoomBean);
            }

            for (DeviceBean device : homeDeviceList) {
                deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(device.getDevId());
                deviceInRoomBean.setName(device.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                deviceInRoomBean.setIconUrl(device.getIconUrl());
                homeItems.add(deviceInRoomBean);
            }

            // Items of the home that are in no room come first, followed by the room items
            if (homeItems.size() != list.size()) {
                // Example: the home has 5 items and the rooms hold 3. The sizes differ, so items
                // that match room rows are dropped through removeAll, which uses DeviceInRoomBean
                // equality, and then all 3 room rows are appended. When the counts are equal, the
                // room list is returned as built.
                homeItems.removeAll(list);
                homeItems.addAll(list);
                return homeItems;
            }
        }

        return list;
    }

    /**
     * Returns null when the data manager knows no room with this id. Otherwise it copies the
     * background, name and id, and sorts the filtered group and device rows by display order.
     */
    public static TRoomBean getRoomDetail(long roomId) {
        IThingHomeDataManager instance = PluginManager.service(IThingHomePlugin.class).getDataInstance();
        RoomBean mRoomBean = instance.getRoomBean(roomId);
        if (mRoomBean == null) {
            return null;
        }
        TRoomBean tRoomBean = new TRoomBean();
        // The background is set only when present, so a missing one leaves TRoomBean's own default
        // in place.
        if (mRoomBean.getBackground() != null) {
            tRoomBean.setBackground(mRoomBean.getBackground());
        }
        List<GroupBean> groupBeans = filterGroups(mRoomBean.getGroupList());
        List<DeviceBean> deviceBeans = filterDevices(mRoomBean.getDeviceList());
        List<DeviceInRoomBean> idsListBean = new ArrayList<>();
        if (groupBeans != null && !groupBeans.isEmpty()) {
            for (GroupBean group : groupBeans) {
                DeviceInRoomBean groupBean = new DeviceInRoomBean();
                groupBean.setId(String.valueOf(group.getId()));
                groupBean.setName(group.getName());
                groupBean.setRoomName(mRoomBean.getName());
                groupBean.setType(BizParentTypeEnum.GROUP.getType());
                groupBean.setIconUrl(group.getIconUrl());
                groupBean.setDisplayOrder(group.getDisplayOrder());
                idsListBean.add(groupBean);
            }
        }
        if (deviceBeans != null && !deviceBeans.isEmpty()) {
            for (DeviceBean device : deviceBeans) {
                DeviceInRoomBean bean = new DeviceInRoomBean();
                bean.setId(device.getDevId());
                bean.setName(device.getName());
                bean.setRoomName(mRoomBean.getName());
                bean.setType(BizParentTypeEnum.DEVICE.getType());
                bean.setIconUrl(device.getIconUrl());
                bean.setDisplayOrder(device.getDisplayOrder());
                idsListBean.add(bean);
            }
        }

        // Sorts ascending by display order: orders 3 and 1 give 3 − 1 = 2, so the row with order 1
        // comes first. Collections.sort is stable, so groups stay ahead of devices when orders are
        // equal.
        Collections.sort(idsListBean, new Comparator<DeviceInRoomBean>() {
            @Override
            public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                return o1.getDisplayOrder() - o2.getDisplayOrder();
            }
        });

        tRoomBean.setIds(idsListBean);
        tRoomBean.setName(mRoomBean.getName());
        tRoomBean.setRoomId(mRoomBean.getRoomId());
        return tRoomBean;
    }
}
