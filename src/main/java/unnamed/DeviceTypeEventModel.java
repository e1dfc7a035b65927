package unnamed;

/** Posted on the event bus when a device type was chosen. */
public class DeviceTypeEventModel {
}
