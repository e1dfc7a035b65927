package unnamed;

/**
 * A mesh device found online, as the mesh add page's view shows it (`IAddMeshDeviceView.showDeviceInfo`);
 * written from that caller, which reads no member of it.
 */
public class DeviceOnlineBean {
}
