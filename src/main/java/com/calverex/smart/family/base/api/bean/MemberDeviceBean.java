/*
 * Plain mutable holder for one device's id, name, room, icon and an int relation code.
 */
package com.calverex.smart.family.base.api.bean;

public class MemberDeviceBean {
    public String devId;
    public String deviceName;
    public String room;
    public String icon;
    public int relation;

    /**
     * Relation comes before icon here, unlike the field order.
     */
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
