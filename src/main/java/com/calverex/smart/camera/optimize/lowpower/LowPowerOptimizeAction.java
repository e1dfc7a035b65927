/*
 * Connects and disconnects cameras through ISktCamera instances kept in the shared
 * ISktCameraManager. connect registers a device listener, gets the camera from the manager and
 * sends a CONNECT event, passing the result to the optional callback. closeConnect unregisters the
 * listener, removes the camera from the manager and sends a forced DISCONNECT when its CONNECT
 * status is 1 or 2. The listener reacts only to device removal, by running closeConnect for that
 * device.
 */
package com.calverex.smart.camera.optimize.lowpower;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.api.IDevListener;

import java.util.HashMap;
import java.util.Map;

public class LowPowerOptimizeAction {
    private final ISktCameraManager cameraManager;
    /**
     * The same listener object is added for every device, so removeDevListener can unregister it
     * by passing that same instance.
     */
    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onRemoved(String devId) {
            LowPowerOptimizeAction.this.closeConnect(devId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }
    };

    public LowPowerOptimizeAction(ISktCameraManager sktCameraManager) {
        this.cameraManager = sktCameraManager;
    }

    private void addDevListener(String devId) {
        IThingIPCDpHelper createIPCDpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (createIPCDpHelper != null) {
            createIPCDpHelper.addWeakRefDevListener(this.devListener);
        }
    }

    private void removeDevListener(String devId) {
        IThingIPCDpHelper createIPCDpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (createIPCDpHelper != null) {
            createIPCDpHelper.removeWeakRefDevListener(this.devListener);
        }
    }

    public void closeConnect(String devId) {
        L.info("LowPowerOptimizeAction", "closeConnect " + devId);
        removeDevListener(devId);
        // The camera leaves the manager before its status is checked, so it is dropped even when
        // no disconnect is sent, and the next connect gets whatever the manager then supplies.
        ISktCamera remove = this.cameraManager.remove(devId);
        if (remove != null) {
            Object connectStatus = remove.getStatus(ThingCameraStatus.CONNECT);
            // The status is compared with Integer values 1 and 2 by equals; null or any other
            // value skips the disconnect.
            if (connectStatus != null && (connectStatus.equals(1) || connectStatus.equals(2))) {
                L.info("LowPowerOptimizeAction", "closeConnect success " + devId);
                HashMap hashMap = new HashMap();
                // The bundle carries "force" set to true with the DISCONNECT event; no callback is
                // passed.
                hashMap.put("force", Boolean.TRUE);
                remove.sendEvent(ThingCameraEvent.DISCONNECT, hashMap, true, null);
            }
        }
    }

    public void connect(String devId, Map<String, Object> bundle, final ThingCameraTaskCallback taskCallback) {
        addDevListener(devId);
        ISktCamera iSktCamera = this.cameraManager.get(devId);
        // When the manager returns null, no event is sent and the callback is never called, though
        // the listener stays registered.
        if (iSktCamera != null) {
            L.info("LowPowerOptimizeAction", "connect, " + devId);
            iSktCamera.sendEvent(ThingCameraEvent.CONNECT, bundle, true, new ThingCameraTaskCallback() {
                @Override
                public void onResult(int errorCode, @Nullable Object value) {
                    L.info("LowPowerOptimizeAction", "connect code=" + errorCode);
                    ThingCameraTaskCallback thingCameraTaskCallback = taskCallback;
                    // The caller's callback is optional; the result code is logged either way.
                    if (thingCameraTaskCallback != null) {
                        thingCameraTaskCallback.onResult(errorCode, value);
                    }
                }
            });
        }
    }
}
