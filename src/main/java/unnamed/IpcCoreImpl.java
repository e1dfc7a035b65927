package unnamed;

import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCBuilder;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.UnreachableCameraP2P;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The camera SDK's core. A device is a camera when its product's category is "sp" (the camera
 * category) or its skills name a P2P type; it is a low-power camera when its schema holds the
 * wake-up data point. A camera's P2P link is the device's (stubs/: {@link UnreachableCameraP2P},
 * a camera that can't be reached). A camera's configuration is a {@link CameraConfigInfo}, asked
 * of the cloud. The NVR sessions and the SDK's builder are the SDK's own classes, which this
 * program does not hold yet: none is handed out (null), and there is no session to end. A
 * low-power camera's wake-up is published on the MQTT server that the MQTT component hands out.
 */
public class IpcCoreImpl implements IThingIPCCore {

    private static final String CATEGORY_CAMERA = "sp";
    /** Each camera's configuration, kept once made. */
    private static final Map<String, CameraConfigInfo> CONFIGS = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public boolean isIPCDevice(String devId) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            return false;
        }
        String category = bean.getProductBean() != null ? bean.getProductBean().getCategory() : bean.getCategory();
        if (CATEGORY_CAMERA.equals(category)) {
            return true;
        }
        Map<String, Object> skills = bean.getSkills();
        return skills != null && skills.get("p2pType") != null;
    }

    @Override
    public boolean isLowPowerDevice(String devId) {
        return isIPCDevice(devId) && new IpcDpHelperImpl(devId).querySupportByDPCode("wireless_awake");
    }

    @Override
    public ICameraConfigInfo getCameraConfig(String devId) {
        if (!isIPCDevice(devId)) {
            return null;
        }
        return CONFIGS.computeIfAbsent(devId, id -> new CameraConfigInfo());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createCameraP2P(String devId) {
        return isIPCDevice(devId) ? (T) UnreachableCameraP2P.create() : null;
    }

    @Override
    public <T> T createNvrP2P(String devId) {
        return null;
    }

    @Override
    public void destroyNvrP2P(String devId) {
    }

    @Override
    public IThingIPCBuilder getBuilderInstance() {
        return null;
    }

    @Override
    public void deInit() {
    }

    @Override
    public void publishWirelessWake(String topic, byte[] payload) {
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        IMqttServer server = plugin == null ? null : plugin.getMqttServerInstance();
        if (server != null) {
            server.publish(topic, payload, null);
        }
    }
}
