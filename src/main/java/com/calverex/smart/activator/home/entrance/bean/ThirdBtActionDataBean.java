package com.calverex.smart.activator.home.entrance.bean;

/**
 * The action data of a scanned third-party Bluetooth code: the device's uuid, its product id and
 * the name it shows as a connected classic Bluetooth device.
 */
public class ThirdBtActionDataBean {
    private String uuid;
    private String pid;
    private String btName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }
}
