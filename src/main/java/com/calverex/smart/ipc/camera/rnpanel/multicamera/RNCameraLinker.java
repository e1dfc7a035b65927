package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide link of the React Native camera panels' devices to their P2P cameras: one camera a
 * device, made by the camera SDK on first need, to which the panels' video views are bound and
 * whose listener they set; released when a panel lets the device go.
 */
public final class RNCameraLinker {

    private static final String TAG = "RNCameraLinker";
    private static final RNCameraLinker INSTANCE = new RNCameraLinker();

    private final Map<String, IFenriRaCameraP2P> cameras = new ConcurrentHashMap<>();

    private RNCameraLinker() {
    }

    public static RNCameraLinker getInstance() {
        return INSTANCE;
    }

    /** The device's camera, made on the first call; null for a device that is no camera. */
    public synchronized IFenriRaCameraP2P getCamera(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        IFenriRaCameraP2P camera = cameras.get(devId);
        if (camera == null) {
            IThingIPCCore core = ThingIPCSdk.getCameraInstance();
            camera = core == null ? null : core.<IFenriRaCameraP2P>createCameraP2P(devId);
            if (camera != null) {
                cameras.put(devId, camera);
            }
        }
        return camera;
    }

    @SuppressWarnings("unchecked")
    public void bindView2Camera(String devId, Object view) {
        IFenriRaCameraP2P camera = getCamera(devId);
        L.i(TAG, "bindView2Camera devId " + devId + " camera " + camera);
        if (camera != null && view != null) {
            camera.generateCameraView(view);
        }
    }

    public void registerOnP2PCameraListener(String devId, OnP2PCameraListener listener) {
        IFenriRaCameraP2P camera = getCamera(devId);
        if (camera != null) {
            camera.registorOnP2PCameraListener(listener);
        }
    }

    /** Lets the device's camera go: it is destroyed and made anew on the next need. */
    public void release(String devId) {
        IFenriRaCameraP2P camera = devId == null ? null : cameras.remove(devId);
        if (camera != null) {
            camera.destroyP2P();
        }
    }
}
