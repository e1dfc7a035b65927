/*
 * Hands out activators that route every pairing through DevicePairingLink. Each call passes a
 * device key, an optional Wi-Fi name and password, a token and a timeout, and the link's callback
 * becomes the listener's success or failure. On success the device is looked up by its new id in
 * ThingHomeSdk's data instance. On failure the link's numeric code is passed on: as a number to
 * the device listeners, as a string to the result callbacks. stopActivator cancels with the same
 * key the pairing started with.
 */
package com.tuya.sdk.hardware;

import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.pairing.DevicePairingLink;
import com.calverex.smart.android.ble.api.WiFiInfo;
import com.calverex.smart.android.ble.bean.QueryWifiSetting;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.ResumeActivatorBean;
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IActivator;
import com.calverex.smart.sdk.api.IBleActivator;
import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairing of devices reached over the radio: each activator hands the device what it needs over
 * the pairing link, and a paired device is then read from the home's data.
 */
public class ActivatorProvider implements IActivator {

    /**
     * Eager singleton. The new... methods still build a fresh, stateless activator on each call.
     */
    private static final ActivatorProvider INSTANCE = new ActivatorProvider();

    public static ActivatorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public IMultiModeActivator newMultiModeActivator() {
        return new MultiModeActivator();
    }

    @Override
    public IBleActivator newBleActivator() {
        return new BleActivator();
    }

    static class MultiModeActivator implements IMultiModeActivator {

        @Override
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            // Multi-mode pairing hands the device the bean's Wi-Fi name along with its password
            // and token.
            pair(bean, bean.ssid, listener);
        }

        @Override
        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            // No Wi-Fi name is passed, but pair still forwards the bean's password and token.
            pair(bean, null, listener);
        }

        @Override
        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            pair(bean, bean.ssid, listener);
        }

        @Override
        public void changeZigBeeSubToOldModel(MultiModeActivatorBean bean, final IResultCallback callback) {
            // The same link call as a pairing but without Wi-Fi values; only success, or the code
            // and message, are reported, never a device.
            DevicePairingLink.pair(bean.uuid, null, null, bean.token, bean.timeout, new DevicePairingLink.Callback() {
                @Override
                public void onPaired(String devId) {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(int code, String msg) {
                    callback.onError(String.valueOf(code), msg);
                }
            });
        }

        @Override
        public void stopActivator(String uuid) {
            DevicePairingLink.cancel(uuid);
        }

        /** No pairing is left paused on the pairing link. */
        @Override
        public boolean resumeActivator(ResumeActivatorBean resumeActivatorBean) {
            return false;
        }

        /** The device is asked over the pairing link, where no device answers. */
        @Override
        public void queryWifiListForDeviceScan(final QueryWifiSetting setting, final IThingResultCallback<List<WiFiInfo>> callback) {
            // Posted to the main looper rather than called inline, so the error arrives on the
            // main thread after this method has returned.
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(String.valueOf(DevicePairingLink.NO_DEVICE),
                    "no device answered: " + setting.getUuid()));
        }

        private static void pair(MultiModeActivatorBean bean, String ssid, final IMultiModeActivatorListener listener) {
            // The uuid is the key when set, else the devId. stopActivator must be given the same
            // value to cancel.
            String device = bean.uuid != null ? bean.uuid : bean.devId;
            DevicePairingLink.pair(device, ssid, bean.pwd, bean.token, bean.timeout, new DevicePairingLink.Callback() {
                @Override
                public void onPaired(String devId) {
                    // The bean is read from the home data the moment the link reports, so what the
                    // listener gets depends on that data already holding devId.
                    listener.onSuccess(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                }

                @Override
                public void onFailure(int code, String msg) {
                    // No device is passed back on failure, only the link's code and message.
                    listener.onFailure(code, msg, null);
                }
            });
        }
    }

    static class BleActivator implements IBleActivator {

        @Override
        public void startActivator(BleActivatorBean bean, final IBleActivatorListener listener) {
            // Bluetooth pairing sends no Wi-Fi values and no token, only the uuid and the timeout.
            DevicePairingLink.pair(bean.uuid, null, null, null, bean.timeout, new DevicePairingLink.Callback() {
                @Override
                public void onPaired(String devId) {
                    listener.onSuccess(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                }

                @Override
                public void onFailure(int code, String msg) {
                    listener.onFailure(code, msg, null);
                }
            });
        }

        @Override
        public void startBeaconActivator(BatchBeaconActivatorBean bean, final ActivateBLEDeviceListener listener) {
            // Copied so that a caller changing scanDeviceList during pairing changes neither the
            // loop nor the count.
            final List<ScanDeviceBean> devices = new ArrayList<>(bean.scanDeviceList);
            // A one-element array so the anonymous callbacks can decrement one shared count.
            // Worked case: three devices start the count at 3; two successes and one failure bring
            // it to 0, and onFinish runs once, after the third answer.
            final int[] left = {devices.size()};
            // An empty batch finishes at once, because no callback would ever bring the count to
            // zero.
            if (left[0] == 0) {
                listener.onFinish();
                return;
            }
            for (ScanDeviceBean device : devices) {
                final String uuid = device.getUuid();
                DevicePairingLink.pair(uuid, null, null, null, bean.timeout, new DevicePairingLink.Callback() {
                    @Override
                    public void onPaired(String devId) {
                        listener.onActivateSuccess(uuid, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                        answered();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onActivateFail(uuid, String.valueOf(code), msg);
                        answered();
                    }

                    // Every success or failure calls this once, so onFinish fires only after each
                    // device has answered.
                    private void answered() {
                        if (--left[0] == 0) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }

        @Override
        public void stopActivator(String uuid) {
            // Cancels one device by its uuid; the other devices of a beacon batch go on pairing.
            DevicePairingLink.cancel(uuid);
        }
    }
}
