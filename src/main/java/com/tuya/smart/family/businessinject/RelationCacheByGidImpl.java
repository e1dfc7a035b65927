/*
 * Answers home-scoped lookups for ITYRelationCacheByGid by reading the home SDK: device, mesh and
 * shared-device lists for a home id, which room holds a device or group, all rooms of a home as
 * SubSpaceBean records, a room's devices, and whether a home exists. Home-level reads go through
 * an SDK home instance and its HomeBean, while the flat device lists come from the SDK data
 * instance. A missing home or room list yields null from the mesh, share and single-room lookups.
 * It yields an empty list from getSubSpacesByGid and getDevicesBySpaceId, so callers must handle
 * both forms. No state is kept, and init and dependencies are empty.
 */
package com.tuya.smart.family.businessinject;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class RelationCacheByGidImpl extends AbstractComponentService implements ITYRelationCacheByGid {

    /**
     * Null when the SDK gives no home instance; otherwise that instance's HomeBean, which may
     * itself be null, so every caller checks the result.
     */
    private HomeBean getHomeBeanByGid(long gid) {
        IThingHome home = ThingHomeSdk.newHomeInstance(gid);
        return home == null ? null : home.getHomeBean();
    }

    @Override
    public List<DeviceBean> getDeviceListByGid(long gid) {
        // Read straight from the SDK data cache with no null guard, so a null from the cache
        // reaches the caller.
        List<DeviceBean> result=  ThingHomeSdk.getDataInstance().getHomeDeviceList(gid);
        return result;
    }

    @Override
    public List<BlueMeshBean> getMeshListByGid(long gid) {
        IThingHome home = ThingHomeSdk.newHomeInstance(gid);
        if (home == null) {
            return null;
        }
        HomeBean homeBean = home.getHomeBean();
        if (homeBean == null) {
            return null;
        }
        return homeBean.getMeshList();
    }

    @Override
    public List<DeviceBean> getShareDeviceList(long gid) {
        IThingHome home = ThingHomeSdk.newHomeInstance(gid);
        if (home == null) {
            return null;
        }
        HomeBean homeBean = home.getHomeBean();
        if (homeBean == null) {
            return null;
        }
        return homeBean.getSharedDeviceList();
    }

    @Override
    public SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        HomeBean homeBean = getHomeBeanByGid(gid);
        if (homeBean == null) {
            return null;
        }

        // Rooms are searched in list order, skipping rooms with no devices; the first room holding
        // the device wins, and a device in no room yields null.
        List<RoomBean> roomBeanList = homeBean.getRooms();

        if (roomBeanList == null || roomBeanList.size() == 0) {
            return null;
        }

        for (RoomBean roomBean : roomBeanList) {
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            if (deviceBeans == null || deviceBeans.isEmpty()) {
                continue;
            }

            for (DeviceBean deviceBean : deviceBeans) {
                // The bean's id is the receiver of equals, so a null devId argument never matches
                // and each listed device is expected to have a non-null id.
                if (deviceBean.getDevId().equals(devId)) {
                    // The result carries the room id as space id, the room name, and the RoomBean
                    // itself as original; the group lookup and getSubSpacesByGid build it the same
                    // way.
                    SubSpaceBean subSpaceBean = new SubSpaceBean();
                    subSpaceBean.setSpaceId(roomBean.getRoomId());
                    subSpaceBean.setSpaceName(roomBean.getName());
                    subSpaceBean.setOriginal(roomBean);
                    return subSpaceBean;
                }
            }
        }

        return null;
    }

    @Override
    public SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        HomeBean homeBean = getHomeBeanByGid(gid);
        if (homeBean == null) {
            return null;
        }

        List<RoomBean> roomBeanList = homeBean.getRooms();
        if (roomBeanList == null || roomBeanList.size() == 0) {
            return null;
        }

        for (RoomBean roomBean : roomBeanList) {
            List<GroupBean> groupBeans = roomBean.getGroupList();
            if (groupBeans == null || groupBeans.isEmpty()) {
                continue;
            }

            for (GroupBean groupBean : groupBeans) {
                // Groups match by numeric id; as with devices, the first room in list order that
                // holds the group is returned.
                if (groupBean.getId() == groupId) {
                    SubSpaceBean subSpaceBean = new SubSpaceBean();
                    subSpaceBean.setSpaceId(roomBean.getRoomId());
                    subSpaceBean.setSpaceName(roomBean.getName());
                    subSpaceBean.setOriginal(roomBean);
                    return subSpaceBean;
                }
            }
        }

        return null;
    }

    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        List<SubSpaceBean> list = new ArrayList<>();
        HomeBean homeBean = getHomeBeanByGid(gid);
        // A missing home and a null room list both give the empty list, never null.
        if (homeBean == null || homeBean.getRooms() == null) {
            return list;
        }
        // One record per room, in the HomeBean's order: a home with rooms Kitchen and Bedroom
        // yields two entries in that order.
        for (RoomBean roomBean : homeBean.getRooms()) {
            SubSpaceBean subSpaceBean = new SubSpaceBean();
            subSpaceBean.setSpaceId(roomBean.getRoomId());
            subSpaceBean.setSpaceName(roomBean.getName());
            subSpaceBean.setOriginal(roomBean);
            list.add(subSpaceBean);
        }
        return list;
    }

    @Override
    public List<DeviceBean> getDevicesBySpaceId(long spaceId) {
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getRoomDeviceList(spaceId);
        // A null from the cache becomes a new empty list, so callers can iterate without a null
        // check.
        return devices == null ? new ArrayList<DeviceBean>() : devices;
    }

    @Override
    public boolean hasSpaceByGid(long gid) {
        IThingHome home = ThingHomeSdk.newHomeInstance(gid);
        // True only when the SDK yields both a home instance and its HomeBean for gid.
        return home != null && home.getHomeBean() != null;
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }
}
