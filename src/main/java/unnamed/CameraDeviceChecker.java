package unnamed;

import com.calverex.smart.camera.utils.L;

/** Told when a camera panel's model finds no device for its id (the screen then shows nothing). */
public final class CameraDeviceChecker {

    private CameraDeviceChecker() {
    }

    public static void onDeviceMissing() {
        L.e("CameraDeviceChecker", "no device for the camera panel");
    }
}
