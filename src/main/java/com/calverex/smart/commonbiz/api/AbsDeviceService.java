package com.calverex.smart.commonbiz.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.ipc.IIPCSubDevDisplayManager;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Device service contract; it is itself an OnDeviceServiceListener and an ICommonDeviceOperation,
 * so implementations must also provide batch removal.
 */
public abstract class AbsDeviceService extends MicroService implements OnDeviceServiceListener, ICommonDeviceOperation  {

    public abstract void refreshDevices();

    /** Drops the cached parsers and handlers of all devices and groups (at log-out). */
    public abstract void clearCache();

    /** Removes one device; the result comes through the callback. */
    public abstract void removeDevice(String devId, ISingleDeviceRemoveResultCallback callback);

    /** Dismisses one group (its id as text); the result comes through the callback. */
    public abstract void dismissGroup(String groupId, ISingleDeviceRemoveResultCallback callback);

    public abstract void syncDeviceList();

    /**
     * 排序档案到服务端
     */
    abstract public void reorderDevices(List<String> ids, List<Long> sorts);

    abstract public IInfraredSubDevDisplayManager getInfraredSubDevDisplayManager();

    abstract public IIPCSubDevDisplayManager getIpcSubDevDisplayManager();

    /**
     * Returns null when no parser is found for the id, unlike the bean-based getters below, which
     * never return null.
     */
    @Nullable
    abstract public IDeviceDpParser getDpParserByDevId(String devId);


    /**
     * Fetches the given devices (a device added to the current home) and adds them to the list.
     */
    public abstract void addDevices(List<String> devIds, boolean refresh);

    /**
     * Fetches a group added to the current home and adds it to the list.
     */
    public abstract void addGroup(long groupId);

    /**
     * 清除设备组内存
     */
    public abstract void removeGroup(long groupId);

    /**
     *   修改设备组名字
     */
    public abstract void renameGroup(long groupId, String name, IResultCallback callback);

    /**
     *  修改设备名字
     */
    public abstract void renameDevice(String devId, String name, IResultCallback callback);

    /**
     * Device and group listeners are registered as a pair; unregister with the same pair so
     * neither is left behind.
     */
    public abstract void registerStatusListeners(OnDeviceStatusListener deviceStatusListener,
                                                 OnGroupStatusListener groupStatusListener);

    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);
    public abstract void unregisterStatusListeners(OnDeviceStatusListener deviceStatusListener,
                                                   OnGroupStatusListener groupStatusListener);


    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    /**
     * Both bean-based parser getters take a non-null bean and must return a parser.
     */
    @NonNull
    public abstract IDeviceDpParser getDpParserForDevice(@NonNull DeviceBean deviceBean);
    @NonNull
    public abstract IDeviceDpParser getDpParserForGroup(@NonNull GroupBean groupBean);

    /** Sends the data points (JSON) to the device; the callback, which may be null, gets the outcome. */
    public final void publishDps(String devId, String dps, IResultCallback callback) {
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        if (device != null) {
            device.publishDps(dps, callback);
        }
    }

    /** Sends the data points (JSON) to the group; the callback, which may be null, gets the outcome. */
    public final void publishGroupDps(long groupId, String dps, IResultCallback callback) {
        IThingGroup group = ThingHomeSdk.newGroupInstance(groupId);
        if (group != null) {
            group.publishDps(dps, callback);
        }
    }

}
