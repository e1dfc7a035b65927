package unnamed;

import java.util.List;

/**
 * The MQTT push of a mesh's or gateway's online and offline sub devices (their node ids), as the
 * device list manager hands it to the listeners of this class.
 */
public class MeshOnlineStatusBean {

    private String meshId;
    private String devId;
    private List<String> online;
    private List<String> offline;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<String> getOnline() {
        return online;
    }

    public void setOnline(List<String> online) {
        this.online = online;
    }

    public List<String> getOffline() {
        return offline;
    }

    public void setOffline(List<String> offline) {
        this.offline = offline;
    }
}
