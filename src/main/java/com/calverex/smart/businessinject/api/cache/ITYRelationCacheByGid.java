package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Relation lookups keyed by gid, covering devices, meshes, shared devices and sub-spaces. A
 * sub-space can be looked up by device id or by group id.
 */
public interface ITYRelationCacheByGid {

    List<DeviceBean> getDeviceListByGid(long gid);

    List<BlueMeshBean> getMeshListByGid(long gid);

    List<DeviceBean> getShareDeviceList(long gid);

    boolean hasSpaceByGid(long gid);

    SubSpaceBean getSubSpaceByDevice(long gid, String devId);

    SubSpaceBean getSubSpaceByGroup(long gid, long groupId);

    /** The sub-spaces (rooms) of a home, in room order. */
    List<SubSpaceBean> getSubSpacesByGid(long gid);

    /** The devices of a sub-space (room). */
    List<DeviceBean> getDevicesBySpaceId(long spaceId);

}
