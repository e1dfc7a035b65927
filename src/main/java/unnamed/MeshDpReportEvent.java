package unnamed;

/**
 * Dp values that a gateway's or a mesh's sub device reported (posted on the SDK's event bus): the
 * mesh or gateway id, the node id (cid) and device id of the sub device, its dps as JSON and the
 * report's type (-2 for a report over the local link, as the mesh's own dp reports mark it).
 */
public class MeshDpReportEvent {

    private final String meshId;
    private final String cid;
    private final String devId;
    private final String dps;
    private final int type;

    public MeshDpReportEvent(String meshId, String cid, String devId, String dps, int type) {
        this.meshId = meshId;
        this.cid = cid;
        this.devId = devId;
        this.dps = dps;
        this.type = type;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getCid() {
        return cid;
    }

    public String getDevId() {
        return devId;
    }

    public String getDps() {
        return dps;
    }

    public int getType() {
        return type;
    }
}
