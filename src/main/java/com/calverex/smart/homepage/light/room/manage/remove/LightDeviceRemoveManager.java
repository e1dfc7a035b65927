/*
 * Removes one device, either by dropping a received share or by deleting an owned device, and for
 * devices with bond or BLE capability it also clears the phone's Bluetooth bond. removeDevice
 * reads both capability values from the cached device bean, asks the Bluetooth manager for the
 * bond state, then hands the cloud removal to removeDeviceByType. Only after that removal succeeds
 * is removeBond called with the MAC from the bond state. In that path the caller gets b() for the
 * removal and then a(code, message) for the bond result, not onSuccess.
 */
package com.calverex.smart.homepage.light.room.manage.remove;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 移除设备的 manager 类
 */
public class LightDeviceRemoveManager extends AbsRemoveManager{

    @Override
    boolean hasBondCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
        // With no cached bean or no business properties, the device counts as lacking the
        // capability, which sends removeDevice down the plain removal path.
        if (deviceBean == null || deviceBean.getDeviceBizPropBean() == null)
            return false;
        // Checks position 3 of the Bluetooth capability value; hasBleCapability differs only in
        // checking position 6.
        return ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 3);
    };

    @Override
    boolean hasBleCapability(String devId) {
        DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
        if (deviceBean == null || deviceBean.getDeviceBizPropBean() == null)
            return false;

        return ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 6);
    }

    /**
     * The fail pair is sent when a plugin service or the Bluetooth operator is missing, and the
     * success pair when removeBond succeeds.
     */
    private final String failCode = "fail";
    private final String failMessage = "Service is null";
    private final String successCode = "success";
    private final String successMessage = "Unbound success";

    public LightDeviceRemoveManager() {

    }


    @Override
    public void removeDevice(String id, ISingleDeviceRemoveResultCallback callback) {
        // 当前设备是否支持绑定
        final boolean hasBondCapability = hasBondCapability(id);
        // 当前设备是否支持蓝牙
        final boolean hasBleCapability = hasBleCapability(id);
        // A device with neither capability skips the bond-state query entirely.
        if (!hasBondCapability && !hasBleCapability) {
            removeDeviceByType(id, callback);
        } else {
            // The manager is looked up again on the next line; with no Bluetooth plugin, removal
            // falls back to the plain path and no bond is touched.
            if (DeviceTool.getBleManager() != null) {

                // The MAC in the returned state is what removeBond uses after the device has been
                // removed.
                DeviceTool.getBleManager().getBluetoothState(id, new IThingResultCallback<BluetoothBondStateBean>() {
                    @Override
                    public void onSuccess(BluetoothBondStateBean bondState) {
                        // 移除设备
                        removeDeviceInternal(LightDeviceRemoveManager.this, id, new IResultCallback() {

                            @Override
                            public void onError(String code, String error) {
                                callback.onError(code, error);
                            }

                            @Override
                            public void onSuccess() {
                                // The removal is reported first; the bond outcome follows later
                                // through a(code, message).
                                callback.b();
                                if (DeviceTool.getBleOperator() != null) {
                                    DeviceTool.getBleOperator().removeBond(bondState.mac, new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            callback.a(code, error);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            callback.a(successCode, successMessage);
                                        }
                                    });
                                } else {
                                    // Without a Bluetooth operator the removal still stands, and
                                    // the bond step is reported as failed with the fail pair.
                                    callback.a(failCode, failMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String s, String s1) {
                        // If the bond state cannot be read, the device is still removed and the
                        // caller's own onSuccess or onError receives the result, with no bond
                        // step.
                        removeDeviceInternal(LightDeviceRemoveManager.this, id, callback);
                    }
                });
            } else {
                removeDeviceByType(id, callback);
            }
        }
    }

    private void removeDeviceByType(String id, IResultCallback callback) {
        DeviceBean deviceBean = BusinessInjectManager.c().b().getDeviceBean(id);
        // A device with no cached bean counts as already removed and reports success at once.
        if (deviceBean == null) {
            callback.onSuccess();
            return;
        }
        if (deviceBean.getIsShare()) {
            // The shared path reports its result through the same callback.
            removeSharedDevice(id, callback);
        } else {
            removeLocalDevice(id, callback);
        }

    }

    private void removeLocalDevice(String id, IResultCallback callback) {
        // 通过 devId 获取  device 对象
        IThingDevice device = DeviceTool.getDeviceById(id);
        // A device object that cannot be resolved is also reported as a success.
        if (device == null) {
            callback.onSuccess();
        } else {
            device.removeDevice(callback);
        }
    }

    private void removeSharedDevice(String id, IResultCallback callback) {
        IThingDeviceSharePlugin remoteShareService = PluginManager.service(IThingDeviceSharePlugin.class);
        // A missing share plugin fails the call before any request is made.
        if (remoteShareService == null) {
            callback.onError(failCode, failMessage);
            return;
        }

        // Errors from the share service are passed to the callback; the removed-device broadcast only goes out on
        // success.
        remoteShareService.getShareInstance().removeReceivedDevShare(id, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);

            }

            @Override
            public void onSuccess() {
                //广播移除
                AbsDeviceService deviceUpdateService = MicroServiceManager.b().a(AbsDeviceService.class.getName());
                // The removal notice goes out only when the device service is available; the
                // caller gets onSuccess either way.
                if (deviceUpdateService != null)
                    deviceUpdateService.onDeviceRemoved(id);
                callback.onSuccess();
            }
        });
    }

    /**
     * Static helper through which the anonymous callbacks reach removeDeviceByType on the given
     * manager.
     */
    private static void removeDeviceInternal(LightDeviceRemoveManager manager, String id, IResultCallback iResultCallback) {
        manager.removeDeviceByType(id, iResultCallback);
    }
}
