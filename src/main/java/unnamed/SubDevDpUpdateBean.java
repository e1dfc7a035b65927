package unnamed;

/**
 * The MQTT push of a sub device's dps (JSON text) through its mesh or gateway, as the device list
 * manager hands it to the listeners of this class.
 */
public class SubDevDpUpdateBean {

    private String meshId;
    private String devId;
    private String dps;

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

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }
}
