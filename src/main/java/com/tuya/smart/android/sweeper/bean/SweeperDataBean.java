package com.tuya.smart.android.sweeper.bean;

/** A map file that a sweeper reports on its data channel, with the device that sent it. */
public class SweeperDataBean {
    private String devId;
    private String mapPath;
    private String routePath;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }
}
