/*
 * Store of device business property beans: filled by putDeviceBizPropList, changed per category
 * through update, emptied by clear, clearByDevId or remove, and read as a list, a map or one bean
 * by category.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.List;
import java.util.Map;

public interface ITuyaDeviceBizPropBeanListManager {

    void clear();

    void clearByDevId(String devId);

    void putDeviceBizPropList(List<DeviceBizPropBean> deviceBizPropBeanList);

    void remove(String devId);

    /**
     * Batch form of remove, taking several devIds at once.
     */
    void remove(List<String> devIds);

    void update(String category, DeviceBizPropBean deviceBizPropBean);

    /**
     * 强制从网络获取
     */
    List<DeviceBizPropBean> getDeviceBizPropBeanList();

    /**
     *默认从本地db获取，如果本地db没有数据，会从云端获取
     */
    List<DeviceBizPropBean> getDeviceBizPropBeanListFromLocal();

    /**
     * Looks up one bean by its category string.
     */
    DeviceBizPropBean getDeviceBizPropBean(String category);

    @Deprecated
    Map<String, DeviceBizPropBean> getDeviceBizPropBeanMap();
}
