package unnamed;

/**
 * A device in the local cache was removed or its info changed (posted on the SDK's event bus).
 * The mode is 1 for a removal and 2 for an info update; listeners read it as type or mode.
 */
public class DeviceUpdateEventModel {

    public static final int MODE_REMOVE = 1;
    public static final int MODE_UPDATE = 2;

    private final String meshId;
    private final String devId;
    private final int mode;

    public DeviceUpdateEventModel(String meshId, String devId, int mode) {
        this.meshId = meshId;
        this.devId = devId;
        this.mode = mode;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getDevId() {
        return devId;
    }

    public int getMode() {
        return mode;
    }

    public int getType() {
        return mode;
    }
}
