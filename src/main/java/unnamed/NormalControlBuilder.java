package unnamed;

/**
 * A plain local (LAN) command: the device, its data (sent as JSON), its local key and LAN protocol
 * version, and the frame type.
 */
public class NormalControlBuilder {
    private String devId;
    private Object data;
    private String localKey;
    private String version;
    private int frameTypeEnum;

    public NormalControlBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public NormalControlBuilder setData(Object data) {
        this.data = data;
        return this;
    }

    public NormalControlBuilder setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public NormalControlBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public NormalControlBuilder setFrameType(int frameTypeEnum) {
        this.frameTypeEnum = frameTypeEnum;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public Object getData() {
        return data;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getVersion() {
        return version;
    }

    public int getFrameTypeEnum() {
        return frameTypeEnum;
    }
}
