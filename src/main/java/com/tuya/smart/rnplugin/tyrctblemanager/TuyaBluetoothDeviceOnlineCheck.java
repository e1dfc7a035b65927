/*
 * Waits, with a timeout, for a device to come locally online and reports the outcome through
 * OnlineCheckCallback. startCheck answers at once from the cached device's local-online flag or
 * when the device is missing. Otherwise it stores devId and callback, posts a main-looper timeout
 * that reports false, and registers devListener on the device. Whichever comes first, an online
 * status change or the timeout, calls notifyResult, which reports and then resets. One instance
 * tracks one check.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.SimpleDevListener;

public class TuyaBluetoothDeviceOnlineCheck {

    public Handler handler = new Handler(Looper.getMainLooper());
    public String devId = null;
    public OnlineCheckCallback callback = null;

    public void startCheck(long interval, String devId, OnlineCheckCallback callback) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        // Ends any previous check (timeout and listener) and reports false to it before starting a new one.
        OnlineCheckCallback previousCallback = this.callback;
        reset();
        if (previousCallback != null) {
            previousCallback.onResult(false);
        }
        if (deviceBean == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        boolean isOnline = deviceBean.getIsLocalOnline();
        if (isOnline) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        // devId is set only after both early returns, so reset unregisters a listener only when
        // one was registered.
        this.devId = devId;
        this.callback = callback;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyResult(false);
            }
        }, interval);
        BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId).registerDevListener(devListener);
    }

    public void reset() {
        // Passing null clears every pending message on this handler, including the timeout
        // runnable.
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(devId)) {
            BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId).unRegisterDevListener();
        }
        devId = null;
        callback = null;
    }

    /**
     * The callback is invoked before reset because reset sets it to null.
     */
    public final void notifyResult(boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
        reset();
    }

    public final SimpleDevListener devListener = new SimpleDevListener() {

        @Override
        public void onStatusChanged(String deviceId, boolean online) {
            // Offline updates are ignored; only the timeout reports false.
            if (online) {
                notifyResult(true);
            }
        }
    };

    public interface OnlineCheckCallback {
        void onResult(boolean isOnline);
    }
}
