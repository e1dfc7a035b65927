package unnamed;

/**
 * The device information that a BLE pairing reports (`bleconfig.event.DeviceInfoUpdateEvent`);
 * written from that caller, which reads no member of it.
 */
public class DeviceInfoBean {
}
