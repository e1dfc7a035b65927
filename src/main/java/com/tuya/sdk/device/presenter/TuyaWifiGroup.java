/*
 * Passes each Wi-Fi group operation, with its arguments unchanged, to the monitor manager that
 * each constructor creates. The manager does all network work and result handling. Every method
 * takes its home id, and where needed its group id, as arguments.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class TuyaWifiGroup implements ITuyaWifiGroup {
    private TuyaWifiGroupMonitorManager mWifiMonitorManager;
    /**
     * Stays 0 when the no-argument constructor is used, because Java gives an unset long field the
     * value 0.
     */
    private long mGroupId;

    public TuyaWifiGroup(long groupId) {
        mGroupId = groupId;
        mWifiMonitorManager = new TuyaWifiGroupMonitorManager();
    }

    public TuyaWifiGroup() {
        mWifiMonitorManager = new TuyaWifiGroupMonitorManager();
    }

    @Override
    public void createWifiGroup(long homeId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        // The manager's overload passes a null product id into the same create path that the
        // product-specific overload below uses.
        mWifiMonitorManager.createWifiGroup(homeId, name, devIds, callback);
    }

    /** A Wi-Fi group of the product's devices, made in the home as the one without a product is. */
    @Override
    public void createWifiGroup(long homeId, String name, String productId, List<String> devIds, ITuyaResultCallback<Long> callback) {
        mWifiMonitorManager.createWifiGroup(homeId, name, productId, devIds, callback);
    }

    @Override
    public void queryWifiGroupDeviceList(long homeId, String ownerId, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // The manager converts the reply into a GroupDeviceBean list before it reaches the
        // callback. A failure reaches the callback as the response's error code and message.
        mWifiMonitorManager.queryWifiGroupDeviceList(homeId, ownerId, groupId, callback);
    }

    @Override
    public void saveDevicesToWifiGroup(long homeId, List<String> devIds, long groupId, ITuyaResultCallback<Boolean> callback) {
        mWifiMonitorManager.saveDevicesToWifiGroup(homeId, devIds, groupId, callback);
    }

    @Override
    public void queryDeviceListToAddGroup(long homeId, long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mWifiMonitorManager.queryDeviceListToAddGroup(homeId, groupId, productId, callback);
    }
}
