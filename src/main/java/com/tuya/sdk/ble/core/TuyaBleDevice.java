/*
 * Wraps one BLE device, known by a device id and a uuid, behind the generic device interface.
 * Cloud-side work (remove, rename, reset, icon) goes through a cloud device instance that
 * ModuleBusiness builds for the same id. After a cloud remove or reset succeeds, the local BLE
 * record is also cleared by uuid. Publishing dps picks a route on each call: the simulated path
 * for virtual devices, the local BLE link when the device is bonded, the gateway when the cloud
 * reports it online, and otherwise an error. A TuyaBleMonitor is created lazily by
 * registerDevListener and released by onDestroy; it receives dp updates and log lines, which are
 * skipped while it is absent.
 */
package com.tuya.sdk.ble.core;

import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.WiFiOperateController;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.presenter.TuyaBleMonitor;
import com.tuya.sdk.ble.core.presenter.VirtualBleDeviceHelper;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IDeviceListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TuyaBleDevice implements IThingDevice {

    private final static String TAG = "tyble_TuyaDevice";

    private String mDevId;
    private String mUuid;
    /**
     * Null until registerDevListener and again after onDestroy; every use is null-checked, so
     * publishing with no listener registered just skips monitor logging and, for virtual devices,
     * dp delivery.
     */
    private TuyaBleMonitor tuyaBleMonitor;

    /**
     * Both ids are stored unchecked. mDevId keys the cached record and the cloud instance, while
     * mUuid keys the local BLE removal, reset and publish calls.
     */
    public TuyaBleDevice(String devId, String uuid) {
        this.mDevId = devId;
        this.mUuid = uuid;
    }

    /** The device by its id alone (the older single BLE service): its uuid is its record's. */
    public TuyaBleDevice(String devId) {
        this(devId, uuidOf(devId));
    }

    /**
     * Reads the cached DeviceBean, so a device with no cached record gets a null uuid.
     */
    private static String uuidOf(String devId) {
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        return bean == null ? null : bean.getUuid();
    }

    @Override
    public void removeDevice(final IResultCallback iControlCallback) {
        // Cloud-side instance for the same id; when there is none, the caller gets "not found
        // device" and nothing local is touched.
        IThingDevice iTuyaDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (iTuyaDevice != null) {
            iTuyaDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // Local removal by uuid starts only after cloud removal succeeded. Its own
                    // result is discarded, and the caller's success fires at once without waiting
                    // for it.
                    TuyaBleManager.INSTANCE.removeDevice(mUuid, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "not found device");
            }
        }
    }

    @Override
    public void renameDevice(String name, final IResultCallback iControlCallback) {
        final DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean != null) {
            DeviceBean deviceBean1 = ModuleBusiness.INSTANCE.getDeviceBean(deviceBean.getParentId());
            // A parent id that resolves to a cached record marks a sub device, which
            // TuyaBleManager renames with both the parent and own ids; the caller's callback is
            // passed through unwrapped.
            if (deviceBean1 != null) {
                TuyaBleManager.INSTANCE.renameDevice(deviceBean.getParentId(), deviceBean.getDevId(), name, iControlCallback);
            } else {
                // With no known parent, the rename goes to the cloud instance and its result is
                // relayed to the caller unchanged.
                IThingDevice iTuyaDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
                if (iTuyaDevice != null) {
                    iTuyaDevice.renameDevice(name, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            if (iControlCallback != null) {
                                iControlCallback.onError(code, error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (iControlCallback != null) {
                                iControlCallback.onSuccess();
                            }
                        }
                    });
                } else {
                    if (iControlCallback != null) {
                        iControlCallback.onError("error", "device not found");
                    }
                }
            }
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "device not found");
            }
        }
    }

    /** An infrared gateway's sub device is not a single BLE device: not supported. */
    @Override
    public void infraredPublishDps(String subDevId, String actionDps, String reportDps, IResultCallback callback) {
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        // The map is serialised to a JSON object string, e.g. {"1": true} becomes {"1":true}, and
        // then takes exactly the route that publishDps takes.
        publishDps(JSON.toJSONString(commands), callback);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        L.d(TAG, "TuyaBleDevice publishDps:" + dps + " this " + this);
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.saveLog("TuyaBleDevice publishDps:" + dps + " this " + this);
        }
        // The cached record decides the route; with no record the caller gets "device not found"
        // and nothing is sent.
        DeviceBean bleDevice = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (bleDevice != null) {
            // A virtual device never reaches hardware. The simulated dps go only to the monitor,
            // and the callback then gets success.
            if (bleDevice.isVirtual()) {
                // The helper's result is handed to the monitor as if the device had reported it;
                // nothing is sent over any link.
                String receiveDps = VirtualBleDeviceHelper.virtualDeviceDps(bleDevice.getDevId(), dps);
                if (tuyaBleMonitor != null) {
                    tuyaBleMonitor.onDpUpdate(receiveDps);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // The local link is checked first, so a bonded device uses it even when it is also
                // online through the cloud.
                if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == BluetoothDevice.BOND_BONDED) {
                    L.w(TAG, "publishDps: Local Channel");
                    if (tuyaBleMonitor != null) {
                        tuyaBleMonitor.saveLog("publishDps: Local Channel");
                    }
                    TuyaBleManager.INSTANCE.publishDps(mDevId, dps, mUuid, callback);
                } else {
                    // Not bonded: the gateway route is used only when the device is cloud-online;
                    // otherwise the caller gets "device is offline".
                    if (WiFiOperateController.INSTANCE.isBleDeviceCloudOnline(mDevId)) {
                        L.w(TAG, "publishDps: WiFi Channel");
                        if (tuyaBleMonitor != null) {
                            tuyaBleMonitor.saveLog("publishDps: WiFi Channel");
                        }
                        WiFiOperateController.INSTANCE.sendDpsByGateway(bleDevice, dps, callback);
                    } else {
                        if (callback != null) {
                            callback.onError("error", "device is offline");
                        }
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onError("error", "device not found");
            }
        }
    }

    public void publishDps(String dps, TYDevicePublishModeEnum publishMode, IResultCallback callback) {

    }

    @Override
    public void queryData(String dps, IResultCallback callback) {
    }

    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dps, IResultCallback callback) {
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        // The monitor is built once with the ids known at that time and reused, so a later call
        // passes its listener to the same monitor.
        if (tuyaBleMonitor == null) {
            tuyaBleMonitor = new TuyaBleMonitor(mDevId, mUuid);
        }
        tuyaBleMonitor.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener() {
        // A no-op before any registration or after onDestroy.
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.unregisterDevListener();
        }
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {

    }

    @Override
    public void getDpList(List<String> idList, IResultCallback callback) {

    }

    @Override
    public void getDp(final String dpId, IResultCallback callback) {
        //NotSupport
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        // Same two-stage order as removeDevice: cloud reset first, then a local reset by uuid only
        // on cloud success.
        IThingDevice iTuyaDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (iTuyaDevice != null) {
            iTuyaDevice.resetFactory(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // The local reset's outcome is ignored; the caller hears success as soon as
                    // the cloud reset succeeds.
                    TuyaBleManager.INSTANCE.resetFactory(mUuid, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "not found device");
            }
        }
    }

    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        //notSupport
        if (iPropertyCallback != null) {
            iPropertyCallback.onError("error", "not support");
        }
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback callback) {
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void updateIcon(File file, IResultCallback iResultCallback) {
        // If no cloud instance is found, the callback gets an error.
        IThingDevice iTuyaDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (iTuyaDevice != null) {
            // The cloud instance reports straight to the caller's callback, with no wrapping.
            iTuyaDevice.updateIcon(file, iResultCallback);
        } else {
            if (iResultCallback != null) {
                iResultCallback.onError("error", "not found device");
            }
        }
    }

    public void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback callback) {

    }

    @Override
    public void onDestroy() {
        // Releasing and dropping the monitor means a later registerDevListener builds a fresh one,
        // and until then dp updates and logs are skipped.
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.onDestroy();
            tuyaBleMonitor = null;
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
        if (wifiSignalListener != null) {
            wifiSignalListener.onError("error", "not support");
        }
    }
}
