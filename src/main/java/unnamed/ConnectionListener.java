package unnamed;

/**
 * Told of the camera's connection, as the older camera device manager's setConnectionListener takes it
 * (com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager). No file implements it or calls its members, so
 * it declares none.
 */
public interface ConnectionListener {
}
