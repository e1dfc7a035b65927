/*
 * Forwards status and data-point updates for one device from two sources to a single IDevListener
 * supplied by the caller. One source is BLE notifications registered through TuyaBleManager by
 * uuid; the other is the Wi-Fi IThingDevice's own listener. The class also subscribes to the SDK
 * event bus for BLE link events, which retry BLE registration and report online state. The
 * constructor registers all three and onDestroy removes them. Forwarding is skipped before
 * setDevListener or after onDestroy, and an offline report becomes online when the cached
 * DeviceBean shows cloud or local presence.
 */
package com.tuya.sdk.ble.core.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.interior.event.BLELinkEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.BleLinkEventModel;

public class BleWifiDeviceMonitor implements IEventMonitor, BLELinkEvent {
    private static final String TAG = "BleWifiDeviceMonitor";
    private String mDevId;
    private String mUuid;
    private IDevListener mIDevListener;
    /**
     * False when BLE notify registration did not succeed; onEvent retries the registration while
     * it stays false.
     */
    private boolean mIsRegisterNotifyListenerOver;
    private IThingDevice mWifiDevice;

    public BleWifiDeviceMonitor(String devId, String uuid, IThingDevice wifiDevice) {
        L.d(TAG, "BleWifiDeviceMonitor() called with: devId = [" + devId + "], uuid = [" + uuid + "]" + " this = " + this);
        ThingSdk.getEventBus().register(this);
        mDevId = devId;
        mUuid = uuid;
        // Both anonymous listener fields are already set here, because field initializers run
        // before the constructor body.
        mIsRegisterNotifyListenerOver = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, mOnBLENotifyListener);
        mWifiDevice = wifiDevice;
        if (mWifiDevice != null) {
            mWifiDevice.registerDevListener(wifiDevListener);
        }
    }

    public void setDevListener(IDevListener devListener) {
        this.mIDevListener = devListener;
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in the constructor and clears the forwarding listener, so
        // callbacks that arrive later forward nothing.
        ThingSdk.getEventBus().unregister(this);
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(mUuid, mOnBLENotifyListener);
        mIsRegisterNotifyListenerOver = false;
        mIDevListener = null;
        wifiDevListener = null;
        if (mWifiDevice != null) {
            mWifiDevice.unRegisterDevListener();
        }
    }

    @Override
    public void onEvent(BleLinkEventModel bleLinkEventModel) {
        L.d(TAG, "BLELinkEventModel " + " isOnline = " + bleLinkEventModel.isOnline() + ",devId = " + bleLinkEventModel.getDevId() + ", mIDevListener = " + mIDevListener);
        //Register callback listener.
        if (bleLinkEventModel.isOnline() && TextUtils.equals(bleLinkEventModel.getDevId(), mDevId) && !mIsRegisterNotifyListenerOver) {
            // Retries only when this device comes online and the earlier registration returned
            // false.
            mIsRegisterNotifyListenerOver = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(mUuid, mOnBLENotifyListener);
        }

        if (mIDevListener != null && TextUtils.equals(bleLinkEventModel.getDevId(), mDevId)) {
            // Example: a BLE offline event while the cached bean says cloud online still reports
            // true to the listener; if no bean is cached, the offline state passes through
            // unchanged.
            boolean isOnline = bleLinkEventModel.isOnline();
            if (!isOnline) {
                DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
                if (deviceBean != null) {
                    if (deviceBean.isCloudOnline() || deviceBean.getIsLocalOnline()) {
                        isOnline = true;
                    }
                }
            }
            mIDevListener.onStatusChanged(mDevId, isOnline);
        }
    }

    private OnBleNotifyListener mOnBLENotifyListener = new OnBleNotifyListener() {
        @Override
        public void onNotifyDpStatus(String data) {
            // Before setDevListener or after onDestroy, BLE updates are only logged.
            if (mIDevListener != null) {
                L.i(TAG, "onNotifyDpStatus: update dps");
                mIDevListener.onDpUpdate(mDevId, data);
            } else {
                L.e(TAG, "mIDevListener is null " + " --- " + BleWifiDeviceMonitor.this);
            }
        }

        @Override
        public void onCmdAckSucc() {

        }
    };

    private IDevListener wifiDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if (mIDevListener != null) {
                DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                if (deviceBean != null) {
                    // Wi-Fi data points are dropped when the cached bean shows neither cloud nor
                    // local presence; if no bean is cached, they are forwarded.
                    if (!deviceBean.isCloudOnline() && !deviceBean.getIsLocalOnline()) {
                        return;
                    }
                }
                mIDevListener.onDpUpdate(devId, dpStr);
            }

        }

        @Override
        public void onRemoved(String devId) {
            if (mIDevListener != null) {
                mIDevListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.d(TAG, "WIFI onStatusChanged() called with: devId = [" + devId + "], online = [" + online + "]" + " this = " + this + ", mIDevListener= " + mIDevListener);
            // Queue a BLE connect task for the device when it goes offline.
            if (!online) {
                // The connect task gets the device id as a one-element JSON array, for example
                // ["abc"]. This happens whether or not a forwarding listener is set.
                List<String> uuidList = new ArrayList<>();
                uuidList.add(devId);
                TuyaBleManager.INSTANCE.addConnectTask(JSON.toJSONString(uuidList));
            }

            if (mIDevListener != null) {
                mIDevListener.onStatusChanged(devId, online);
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            if (mIDevListener != null) {
                mIDevListener.onNetworkStatusChanged(devId, status);
            }
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            if (mIDevListener != null) {
                mIDevListener.onDevInfoUpdate(devId);
            }
        }
    };
}
