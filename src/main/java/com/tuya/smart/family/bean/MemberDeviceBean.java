/*
 * Holds one device entry: its id, name, room, an int relation code and an icon string, all public
 * and mutable, with an empty constructor that leaves them null or zero.
 */
package com.tuya.smart.family.bean;

public class MemberDeviceBean {
    public String devId;
    public String deviceName;
    public String room;
    public int relation;
    public String icon;

    public MemberDeviceBean(String devId, String deviceName, String room, int relation, String icon) {
        this.devId = devId;
        this.deviceName = deviceName;
        this.room = room;
        this.relation = relation;
        this.icon = icon;
    }

    public MemberDeviceBean() {
    }
}
