package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/**
 * What the SDK holds of the homes it has loaded: answers come from memory, without a request.
 * A home is there once its detail has been fetched.
 */
public interface IThingHomeDataManager {

    HomeBean getHomeBean(long homeId);

    boolean hasHomeCacheData(long homeId);

    DeviceBean getDeviceBean(String devId);

    /** The device list as the cloud answered it (DeviceRespBean), from the device plug-in's cache. */
    java.util.List<com.calverex.smart.interior.device.bean.DeviceRespBean> getDevRespBeanList();

    /** Looks a device up among the loaded homes' devices; one that no home holds is an error. */
    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    GroupBean getGroupBean(long groupId);

    ProductBean getProductBean(String productId);

    RoomBean getRoomBean(long roomId);

    RoomBean getDeviceRoomBean(String devId);

    RoomBean getGroupRoomBean(long groupId);

    List<RoomBean> getHomeRoomList(long homeId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<GroupBean> getHomeGroupList(long homeId);

    List<DeviceBean> getHomeShareDeviceList(long homeId);

    List<GroupBean> getHomeShareGroupList(long homeId);

    List<DeviceBean> getRoomDeviceList(long roomId);

    List<GroupBean> getRoomGroupList(long roomId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    DeviceBean getSubDeviceBeanByNodeId(String parentDevId, String nodeId);

    /** The cloud's record of a device (from the device plug-in's cache); null when none is held. */
    default com.calverex.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
        for (com.calverex.smart.interior.device.bean.DeviceRespBean bean : getDevRespBeanList()) {
            if (android.text.TextUtils.equals(bean.getDevId(), devId)) {
                return bean;
            }
        }
        return null;
    }

    /** The cloud's record of the mesh's sub device with this node id; null when none is held. */
    default com.calverex.smart.interior.device.bean.DeviceRespBean getSubDevRespBean(String meshId, String nodeId) {
        for (com.calverex.smart.interior.device.bean.DeviceRespBean bean : getDevRespBeanList()) {
            if (android.text.TextUtils.equals(bean.getMeshId(), meshId) && android.text.TextUtils.equals(bean.getNodeId(), nodeId)) {
                return bean;
            }
        }
        return null;
    }

    /** The product refs of the devices held, by product id. */
    java.util.HashMap<String, com.calverex.smart.home.sdk.bean.ProductRefBean> getProductRefList();

    /** The standard config of product pid, from its ref; null when none is held. */
    com.calverex.smart.sdk.bean.ProductStandardConfig getStandardProductConfig(String pid);

    /** The cached value of data point dpId of device devId; null when the device or dp is unknown. */
    default Object getDp(String devId, String dpId) {
        DeviceBean deviceBean = getDeviceBean(devId);
        return deviceBean == null || deviceBean.getDps() == null ? null : deviceBean.getDps().get(dpId);
    }

    /** The devices and groups hidden in a home as last queried (IThingHome.queryHidedDeviceGroupList), or null. */
    List<DeviceAndGroupInHomeBean> getHidedDeviceGroupListCache(long homeId);

    /** Turns a held device's data points between their ids and their codes, by the device's schema. */
    default com.tuya.smart.sdk.api.IStandardConverter getStandardConverter() {
        return new com.calverex.smart.home.sdk.internal.ThingStandardConverter(this);
    }
}
