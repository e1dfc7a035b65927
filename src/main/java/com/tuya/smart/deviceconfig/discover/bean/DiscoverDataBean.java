package com.tuya.smart.deviceconfig.discover.bean;

/**
 * A device that the discovery scan found, parsed from JSON (DiscoverBleDeviceListActivity): its
 * pairing type, its uuid and its flags (bit 0: the device takes 5 GHz Wi-Fi).
 */
public class DiscoverDataBean {

    private String configType;
    private String uuid;
    private int flag;

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
