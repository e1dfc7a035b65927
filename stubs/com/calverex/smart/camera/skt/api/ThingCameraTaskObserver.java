// Stand-in for the camera "skt" SDK (the device SDK that connects to a camera over P2P and runs its
// preview, talk, record and playback tasks). A camera device is not rebuilt here: this machine has
// none, so every task a view dispatches fails with the SDK's error and each status stays idle (0).
package com.calverex.smart.camera.skt.api;

import java.util.Map;

/** Hears a camera's tasks: a failed (a) or done (d) task, and the camera's session changes. */
public abstract class ThingCameraTaskObserver {
    public void a(String devId, ThingCameraEvent event, Map<String, Object> params, int code, Object msg) {
    }

    public void b(String devId) {
    }

    public void c(String devId, int progress) {
    }

    public void d(String devId, ThingCameraEvent event, Map<String, Object> params) {
    }

    public void e(String devId) {
    }

    public void f(String devId) {
    }

    public void g(String devId) {
    }
}
