package unnamed;

/** The mesh module's event that one mesh device went online or offline. */
public class BlueMeshDeviceStatus {
    private final String devId;
    private final boolean online;

    public BlueMeshDeviceStatus(String devId, boolean online) {
        this.devId = devId;
        this.online = online;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isOnline() {
        return online;
    }
}
