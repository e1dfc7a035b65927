// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Map;

/** One camera: its task observers and P2P listeners, the view it renders to (the camera view's created view), its tasks and states. */
public interface ISktCamera {
    void b(AbsP2pCameraListener listener);

    void c(ThingCameraTaskObserver observer);

    void d(Object view);

    void e(ThingCameraTaskObserver observer);

    void f(AbsP2pCameraListener listener);

    int g(ThingCameraStatus status);

    void h(ThingCameraEvent event, Map<String, Object> params, boolean notify, IThingResultCallback<Object> callback);
}
