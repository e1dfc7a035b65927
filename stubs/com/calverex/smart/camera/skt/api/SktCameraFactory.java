// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Makes the camera of a device. */
public final class SktCameraFactory {
    private SktCameraFactory() {
    }

    public static ISktCamera a(String devId) {
        return devId == null || devId.isEmpty() ? null : new NoDeviceCamera(devId);
    }

    /** A camera that no device answers: its tasks fail, its states stay idle. */
    private static final class NoDeviceCamera implements ISktCamera {
        private final String devId;
        private final List<ThingCameraTaskObserver> observers = new ArrayList<>();
        private final List<AbsP2pCameraListener> listeners = new ArrayList<>();
        private Object view;

        NoDeviceCamera(String devId) {
            this.devId = devId;
        }

        @Override
        public void b(AbsP2pCameraListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void c(ThingCameraTaskObserver observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public void d(Object view) {
            this.view = view;
        }

        @Override
        public void e(ThingCameraTaskObserver observer) {
            observers.remove(observer);
        }

        @Override
        public void f(AbsP2pCameraListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public int g(ThingCameraStatus status) {
            return 0;
        }

        @Override
        public void h(ThingCameraEvent event, Map<String, Object> params, boolean notify, IThingResultCallback<Object> callback) {
            String msg = "no camera device " + devId + " on this machine";
            if (notify) {
                for (ThingCameraTaskObserver observer : new ArrayList<>(observers)) {
                    observer.a(devId, event, params, -1, msg);
                }
            }
            if (callback != null) {
                callback.onError("-1", msg);
            }
        }
    }
}
