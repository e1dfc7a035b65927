package unnamed;

/**
 * A sub device joined or left its gateway's or mesh's network (posted on the SDK's event bus): the
 * mesh or gateway id, the sub device's id and the kind of change.
 */
public class SubDeviceRelationUpdateEventModel {

    private final String meshId;
    private final String devId;
    private final int type;

    public SubDeviceRelationUpdateEventModel(String meshId, String devId, int type) {
        this.meshId = meshId;
        this.devId = devId;
        this.type = type;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getDevId() {
        return devId;
    }

    public int getType() {
        return type;
    }
}
