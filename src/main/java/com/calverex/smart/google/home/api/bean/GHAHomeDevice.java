/*
 * Serializable model of one home device: identifiers, display name and icon, the room it belongs
 * to, its type, a connection flag and its list of DeviceTrait entries. Equality and hashing cover
 * every field except isConnected, so a device whose only change is its connection state still
 * matches its earlier copy in sets and maps. The trait list is held by reference, so later edits
 * to the list passed to setDeviceTraits show up here and change equality.
 */
package com.calverex.smart.google.home.api.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GHAHomeDevice implements Serializable {
    private String devId;
    /**
     * Neither constructor sets this, so it stays null until setDeviceTraits is called.
     */
    private List<DeviceTrait> deviceTraits;
    private String deviceType;
    private String gId;
    private String icon;
    private boolean isConnected;
    private String name;
    private String roomId;

    public GHAHomeDevice() {
    }

    /**
     * Unboxes connected, so a null Boolean throws NullPointerException; deviceTraits is left null.
     */
    public GHAHomeDevice(String devId, String name, String icon, String gId, String roomId, String deviceType, Boolean connected) {
        this.devId = devId;
        this.name = name;
        this.icon = icon;
        this.gId = gId;
        this.roomId = roomId;
        this.deviceType = deviceType;
        this.isConnected = connected.booleanValue();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GHAHomeDevice gHAHomeDevice = (GHAHomeDevice) obj;
        // Objects.equals on the lists goes to List.equals, which compares elements in order with
        // DeviceTrait.equals, so the same traits in a different order make two devices unequal.
        return Objects.equals(this.devId, gHAHomeDevice.devId) && Objects.equals(this.name, gHAHomeDevice.name) && Objects.equals(this.icon, gHAHomeDevice.icon) && Objects.equals(this.gId, gHAHomeDevice.gId) && Objects.equals(this.roomId, gHAHomeDevice.roomId) && Objects.equals(this.deviceType, gHAHomeDevice.deviceType) && Objects.equals(this.deviceTraits, gHAHomeDevice.deviceTraits);
    }

    public String getDevId() {
        return this.devId;
    }

    public List<DeviceTrait> getDeviceTraits() {
        return this.deviceTraits;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getgId() {
        return this.gId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same seven fields as equals and leaves out isConnected, so toggling the
        // connection keeps the hash stable.
        return Objects.hash(this.devId, this.name, this.icon, this.gId, this.roomId, this.deviceType, this.deviceTraits);
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceTraits(List<DeviceTrait> deviceTraits) {
        this.deviceTraits = deviceTraits;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    @Override // java.lang.Object
    public String toString() {
        // Unlike equals, the text includes isConnected; deviceTraits prints through the list's
        // toString, which calls each DeviceTrait.toString.
        StringBuilder sb = new StringBuilder();
        sb.append("GHAHomeDevice{devId='");
        sb.append(this.devId);
        sb.append("', name='");
        sb.append(this.name);
        sb.append("', icon='");
        sb.append(this.icon);
        sb.append("', gId='");
        sb.append(this.gId);
        sb.append("', roomId='");
        sb.append(this.roomId);
        sb.append("', deviceType='");
        sb.append(this.deviceType);
        sb.append("', deviceTraits=");
        sb.append(this.deviceTraits);
        sb.append(", isConnected=");
        sb.append(this.isConnected);
        sb.append('}');
        return sb.toString();
    }
}
