package unnamed;

import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;

/**
 * A camera's data points for a settings page that reads them at once: the DP link is made when the
 * manager is. The Wi-Fi signal is the device's answer (IThingDevice.requestWifiSignal), posted to the
 * page as a CameraEvent of type WIFI_SIGNAL with the reading as its value; no answer posts nothing.
 */
public class CameraDeviceManager extends MqttIPCCameraDeviceManager {

    private final int ownerId;
    private IThingDevice device;

    public CameraDeviceManager(String devId, Object owner) {
        super(devId, owner);
        this.ownerId = owner == null ? 0 : System.identityHashCode(owner);
        init();
    }

    @Override
    public void requestWifiSignal() {
        if (device == null) {
            device = ThingHomeSdk.newDeviceInstance(getDevId());
        }
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                ThingSdk.getEventBus().post(new CameraEvent(getDevId(), CameraEvent.EventType.WIFI_SIGNAL,
                        CameraEvent.CameraEventAction.NONE, DeviceEventDispatcher.STATUS_SUCCESS, null, ownerId, signal));
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (device != null) {
            device.onDestroy();
            device = null;
        }
        super.onDestroy();
    }
}
