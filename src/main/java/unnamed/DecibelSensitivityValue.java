package unnamed;

/**
 * A setting of the sound detection's sensitivity, as the older camera device manager's setter takes it
 * (com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager). No file makes one or reads its members, so it
 * holds none.
 */
public final class DecibelSensitivityValue {
}
