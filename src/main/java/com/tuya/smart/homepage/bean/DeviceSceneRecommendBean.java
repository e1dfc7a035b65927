/*
 * Pairs a device id with a scene id and a name, set through the constructor or through setters.
 * toString prints all three values.
 */
package com.tuya.smart.homepage.bean;

public class DeviceSceneRecommendBean {
    private String devId; //设备ID
    private String sceneId; //场景ID
    private String name;


    /**
     * No argument is validated, so null values are stored as given and toString prints them as
     * null.
     */
    public DeviceSceneRecommendBean(String devId, String sceneId, String name) {
        this.devId = devId;
        this.sceneId = sceneId;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "DeviceSceneRecommandBean{" +
                "devId='" + devId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
