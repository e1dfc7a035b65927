/*
 * Adapts a device that can be reached over both Wi-Fi and BLE to the IThingDevice interface, using
 * a Wi-Fi device object fetched from ModuleBusiness by device id as the main delegate. Commands in
 * publishDps are routed by checking, in turn, app network availability, cloud or LAN presence, and
 * BLE connection status. Successful removal and factory reset over Wi-Fi are followed by a
 * matching BLE request when BLE status is 12. Listener events go through a lazily created
 * BleWifiDeviceMonitor that is dropped on unregister or destroy, while most remaining calls pass
 * straight to the delegate.
 */
package com.tuya.sdk.ble.core;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.presenter.BleWifiDeviceMonitor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IDeviceListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TuyaWiFiBleDevice implements IThingDevice {

    private static final String TAG = "tyble_TuyaWifiDevice";

    /**
     * Device id used for the bean lookup, the BLE status query and the Wi-Fi delegate lookup.
     */
    private String mDevId;

    /**
     * Identifies the device to TuyaBleManager when removing, resetting or publishing over BLE.
     */
    private String mUuid;

    private IThingDevice wifiDevice;

    /**
     * Null until the first registerDevListener call, and set back to null by unRegisterDevListener
     * and onDestroy so that a later registration builds a fresh monitor.
     */
    private BleWifiDeviceMonitor eventMonitor;

    public TuyaWiFiBleDevice(String devId, String uuid) {
        L.d(TAG, "TuyaWiFiBleDevice() called with: devId = [" + devId + "], uuid = [" + uuid + "]");
        mDevId = devId;
        mUuid = uuid;
        // Every method checks for null before using this delegate.
        wifiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);

    }

    @Override
    public void removeDevice(final IResultCallback iControlCallback) {
        if (wifiDevice != null) {
            // The callback is wrapped so a BLE step can run between Wi-Fi success and the caller's
            // onSuccess; errors pass through unchanged and skip the BLE step.
            wifiDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // 12: BLE connection established
                    boolean isBleRemove = TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12;
                    // The BLE removal result is discarded and the caller's onSuccess fires right
                    // after the request is started, without waiting for it; when status is not 12,
                    // only the Wi-Fi removal happens.
                    if (isBleRemove) {
                        TuyaBleManager.INSTANCE.removeDevice(mUuid, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });

                    }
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
        if (wifiDevice != null) {
            // Pure pass-through wrapper: both outcomes are relayed unchanged and no BLE step is
            // involved.
            wifiDevice.renameDevice(name, new IResultCallback() {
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

    @Override
    public void publishDps(String dps, IResultCallback iResultCallback) {
        L.i(TAG, "publishDps:" + dps + " this " + this);
        // A missing bean ends the call with an error before any channel is tried, even if a Wi-Fi
        // delegate exists.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean != null) {
            // Reflects the phone's own connectivity, so without app network the Wi-Fi branch is
            // skipped even for a cloud-online device.
            final boolean isAppOnline = NetworkUtil.networkAvailable(FenriRaNetWork.getAppContext());
            // 获取设备在线状态
            boolean cloudOnline = deviceBean.isCloudOnline();
            boolean lanOnline = Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
            //通道逻辑 wifi优先----->> 蓝牙通道 ---->>> wifi 的最次通道
            if (isAppOnline && (deviceBean.isVirtual() || cloudOnline || lanOnline)) {
                // Virtual devices take this branch whenever the app has network, whatever their
                // cloud or LAN flags say.
                L.d(TAG, "publishDps: wifi publish channel cloudOnline = " + cloudOnline + ", localOnline = " + lanOnline);
                if (wifiDevice != null) {
                    wifiDevice.publishDps(dps, iResultCallback);
                }
            } else {
                // For example, app online but cloud and LAN both offline, or app offline with
                // cloud online, both land here and use BLE only if its status is 12.
                if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12) {
                    L.d(TAG, "publishDps: ble channel");
                    TuyaBleManager.INSTANCE.publishDps(mDevId, dps, mUuid, iResultCallback);
                } else {
                    L.d(TAG, "publishDps:  error channel");
                    // With neither channel apparently available, the request still goes to the
                    // Wi-Fi delegate; if that delegate is null, the callback is never called.
                    if (wifiDevice != null) {
                        wifiDevice.publishDps(dps, iResultCallback);
                    }
                }
            }
        } else {
            if (iResultCallback != null) {
                iResultCallback.onError("error", "device not found");
            }
        }

    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        L.d(TAG, "registerDevListener() called with: iDevListener = [" + iDevListener + "]");
        // Only the first call builds the monitor; later calls just replace its listener on the
        // existing instance.
        if (eventMonitor == null) {
            eventMonitor = new BleWifiDeviceMonitor(mDevId, mUuid, wifiDevice);
        }
        eventMonitor.setDevListener(iDevListener);
    }

    @Override
    public void unRegisterDevListener() {
        if (eventMonitor != null) {
            // Destroying before nulling releases the monitor's resources; a new registration
            // creates a new monitor.
            eventMonitor.onDestroy();
            eventMonitor = null;
        }
    }

    @Override
    public void getDp(String dpCode, IResultCallback iResultCallback) {
        // When the delegate is null, this and the other plain pass-through methods return without
        // calling the callback.
        if (wifiDevice != null) {
            wifiDevice.getDp(dpCode, iResultCallback);
        }
    }

    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        if (wifiDevice != null) {
            wifiDevice.resetFactory(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // Same pattern as removeDevice: a BLE reset is sent only when the BLE status
                    // is 12, its outcome is ignored, and success is reported at once.
                    boolean isBleRemove = TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12;
                    if (isBleRemove) {
                        TuyaBleManager.INSTANCE.resetFactory(mUuid, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        } else {
            if (iControlCallback != null) {
                // Same error code and message as removeDevice uses for a missing delegate.
                iControlCallback.onError("error", "not found device");
            }
        }
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.saveDeviceProperty(key, value, iResultCallback);
        }
    }

    @Override
    public void updateIcon(File file, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            // Unlike the other pass-throughs, this one reports an error to the callback when there
            // is no delegate.
            wifiDevice.updateIcon(file, iResultCallback);
        } else {
            if (iResultCallback != null) {
                iResultCallback.onError("error", "device not found");
            }
        }
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy() called");
        // The monitor is torn down before the Wi-Fi delegate it was built with.
        if (eventMonitor != null) {
            eventMonitor.onDestroy();
            eventMonitor = null;
        }
        if (wifiDevice != null) {
            // The delegate reference is kept after destroy, so later calls on this object still go
            // to it.
            wifiDevice.onDestroy();
        }
    }

    @Override
    public void getDpList(List<String> list, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.getDpList(list, iResultCallback);
        }
    }

    @Override
    public void queryData(String s, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.queryData(s, iResultCallback);
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
        if (wifiDevice != null) {
            wifiDevice.requestWifiSignal(wifiSignalListener);
        }
    }

    @Override
    public void infraredPublishDps(String subDevId, String actionDps, String reportDps, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.infraredPublishDps(subDevId, actionDps, reportDps, iResultCallback);
        }
    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.publishCommands(map, iResultCallback);
        }
    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {
        // Goes directly to the delegate and bypasses eventMonitor, unlike registerDevListener, so
        // no BLE-aware event handling is involved.
        if (wifiDevice != null) {
            wifiDevice.registerDeviceListener(iDeviceListener);
        }
    }
}
