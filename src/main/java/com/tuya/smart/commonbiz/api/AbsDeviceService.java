/*
 * Abstract device service: a MicroService whose subclasses keep device and group data, register
 * status and service listeners, rename, remove, query and sort devices, and turn DeviceBean and
 * GroupBean objects into IClientParseBean views. Devices go by String id and groups by long id
 * throughout. The class is itself an OnDeviceServiceListener, whose default events do nothing
 * unless a subclass overrides them, and it carries the empty ICommonDeviceOperation marker.
 */
package com.tuya.smart.commonbiz.api;

import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceService extends MicroService implements OnDeviceServiceListener, ICommonDeviceOperation {

    public abstract void clearCache();

    /**
     * 刷新设备列表
     */
    public abstract void refreshDevices();

    public abstract void updateDeviceName(String devId, String name, IResultCallback iResultCallback);

    /**
     * Device and group status listeners come as a pair, and unregisterStatusListeners takes the
     * same pair, so pass the same two objects to undo a registration.
     */
    public abstract void registerStatusListeners(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener);

    public abstract void registerServiceListener(OnDeviceServiceListener onDeviceServiceListener);

    public abstract void removeDevice(String devId, ISingleDeviceRemoveResultCallback iResultCallback);

    public abstract void queryDeviceInfo(String devId, IResultCallback iResultCallback);


    public abstract void unregisterStatusListeners(OnDeviceStatusListener onDeviceStatusListener, OnGroupStatusListener onGroupStatusListener);

    public abstract void unregisterServiceListener(OnDeviceServiceListener onDeviceServiceListener);


    public abstract void updateGroupName(long groupId, String name, IResultCallback iResultCallback);


    /**
     * Device ids and group ids arrive in separate lists, as Strings and Longs, matching how each
     * kind is keyed.
     */
    public abstract void updateSortOrder(List<String> deviceList, List<Long> groupList);


    public abstract IInfraredSubDevDisplayManager getInfraredDisplayManager();

    public abstract IIPCSubDevDisplayManager getIpcDisplayManager();

    /**
     * Looks up a parsed view by id, while parseDeviceBean and parseGroupBean below build one from
     * a bean the caller already holds.
     */
    public abstract IClientParseBean getDeviceClientBean(String devId);

    public abstract IClientParseBean getGroupClientBean(long groupId);


    public abstract IClientParseBean parseDeviceBean(DeviceBean deviceBean);

    public abstract IClientParseBean parseGroupBean(GroupBean groupBean);

}
