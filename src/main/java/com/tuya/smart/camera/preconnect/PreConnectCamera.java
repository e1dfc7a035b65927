/*
 * Manages a peer-to-peer pre-connection for one camera, named by the device id given to the
 * constructor. A caller can check isOnline, then call startPreConnect, which reports through its
 * callback. register attaches a device listener so the caller learns when the device is removed.
 * release closes the pre-connection, drops the removal listener and, if register has run, detaches
 * the device listener.
 */
package com.tuya.smart.camera.preconnect;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.api.IThingDevice;

/**
 * @Description 设备P2P预连接
 **/

public class PreConnectCamera {

    public String devId;
    /**
     * Set only by register and null before it, so release skips unregistering a device that was
     * never registered.
     */
    public IThingDevice device;
    /**
     * Cleared by release, so removal events that arrive afterwards are not forwarded.
     */
    public OnRemovedListener removedListener;

    public PreConnectCamera(String devId) {
        this.devId = devId;
    }

    public void release() {
        IThingP2P tuyaP2P = ThingP2PSdk.getP2P();
        if (null != tuyaP2P) {
            L.e(PreConnectCamera.class.getSimpleName(), "closePreConnect, devId:" + devId);
            tuyaP2P.closePreConnect(devId, 0);
        }

        removedListener = null;
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Returns false for low-power devices without reading the device bean. It also returns false
     * when the lookup throws; a missing bean makes getIsOnline throw, and the catch turns that
     * into false.
     */
    public boolean isOnline() {
        boolean isOnline;
        try {
            IThingIPCCore tuyaCamera = ThingIPCSdk.getCameraInstance();
            if (null != tuyaCamera && tuyaCamera.isLowPowerDevice(devId)) {
                L.i(PreConnectCamera.class.getSimpleName(), "low power device: " + devId);
                return false;
            }
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            isOnline = deviceBean.getIsOnline();
        } catch (Exception e) {
            isOnline = false;
        }
        return isOnline;
    }

    public void register(OnRemovedListener listener) {
        // Each call creates a fresh device instance and attaches devListener. devListener's
        // onRemoved forwards to the listener stored on the next line.
        device = ThingIPCSdk.getHomeProxy().newDeviceInstance(devId);
        device.registerDevListener(devListener);
        this.removedListener = listener;
    }

    /**
     * Calls the callback exactly once. It reports an error if the P2P SDK or the device bean is
     * missing, or if the SDK returns a rejected code; otherwise it passes the raw result code to
     * onSuccess.
     */
    public void startPreConnect(ITuyaResultCallback<Integer> callback) {
        IThingP2P tuyaP2P = ThingP2PSdk.getP2P();
        if (null != tuyaP2P) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                callback.onError("device bean is null", "startPreConnect error");
                return;
            }

            L.i(PreConnectCamera.class.getSimpleName(),
                    "startPreConnect begin, thread: " + Thread.currentThread().getName()
                            + ", devId:" + devId + ", " + deviceBean.getName());
            int result = tuyaP2P.startPreConnect(devId, devId);
            L.i(PreConnectCamera.class.getSimpleName(), "startPreConnect result:" + result + ", " + devId);
            // Negative codes are errors except -26, which is passed on like a non-negative code.
            // For example, -26 gives onSuccess(-26), while -1 gives onError("-1", "startPreConnect
            // error").
            if (result < 0 && result != -26) {
                callback.onError(String.valueOf(result), "startPreConnect error");
            } else {
                callback.onSuccess(result);
            }
        } else {
            callback.onError("get IThingP2P error", "startPreConnect error");
        }
    }

    /**
     * Only onRemoved is acted on; the other device events are ignored.
     */
    public IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {
            // The listener is null before register and after release, and then the removal is
            // dropped.
            if (removedListener != null) {
                removedListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }
    };

    public interface OnRemovedListener {
        void onRemoved(String devId);
    }
}
