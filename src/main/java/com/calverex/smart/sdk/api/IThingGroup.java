package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * One group of devices: sends data points to all its devices, changes its name and members, and
 * tells a listener about the group's changes.
 */
public interface IThingGroup {

    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void updateDeviceList(List<String> devIds, IResultCallback callback);

    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    /** Sends data points, given as JSON keyed by data point id. */
    void publishDps(String dps, IResultCallback callback);

    /** Sends data points keyed by their codes. */
    void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback);

    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void onDestroy();
}
