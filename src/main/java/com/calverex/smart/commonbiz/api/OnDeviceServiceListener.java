package com.calverex.smart.commonbiz.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Service-level events. Devices are keyed by String id and groups by long id.
 * The listeners of both versions of the app implement this one interface, each overriding the
 * events it uses; the device service hands every event to all of them.
 */
public interface OnDeviceServiceListener {
    default void onDeviceListUpdated(List<DeviceBean> devices) {
    }

    default void onDeviceRemoved(String devId) {
    }

    default void onGroupListUpdated(List<GroupBean> groupBeans) {
    }

    default void onGroupRemoved(long groupId) {
    }

    default void onGroupDpUpdate(long groupId, String dps) {
    }

    default void onDeviceDpUpdate(String devId, String dps) {
    }

    /**
     * One status flag applies to every id in the list.
     */
    default void onBatchStatusChanged(List<String> devIds, boolean status) {
    }

    /**
     * 分组被解散
     */
    default void onGroupDissolved(long groupId) {
    }

    /**
     * Called once the device list has been refreshed.
     */
    default void onDevicesRefreshed() {
    }

    /** Devices added to the current home; the flag is the one their adder passed on. */
    default void onDevicesAdd(List<String> devIds, boolean refresh) {
    }

    default void onGroupAdd(long groupId) {
    }

    default void onDeviceNameChanged(String devId, String name) {
    }

    default void onGroupNameChanged(long groupId, String name) {
    }

    default void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
    }

    default void onShareGroupChanged(List<GroupBean> groupBeans) {
    }

    default void onShareFamilyRemoved() {
    }
}
