/*
 * Callback for home-level relation events, attached and detached through IRelationInjector. It
 * reports a home's online state, removal, rename and addition, a successful server connection, and
 * the delivery of shared device and group lists.
 */
package com.tuya.smart.commonbiz.relation.api.listener;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IRelationChangeListener {
    void onHomeOnlineChanged(long homeId, boolean isOnline);

    void onHomeRemoved(long homeId);

    void onHomeNameChanged(long homeId, String name);

    void onHomeAdded(long homeId);

    void onServerConnectSuccess();

    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);

    void onSharedGroupList(List<GroupBean> sharedGroupList);
}
