/*
 * Carries one entry's name, id, icon and node id as four strings and implements Parcelable so it
 * can be placed in a Bundle or Intent. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.tuya.smart.deviceconfig.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeshUiBean implements Parcelable {

    private String deviceName;

    private String deviceId;

    private String icon;

    private String nodeId;

    public MeshUiBean(String deviceName, String deviceId, String icon, String nodeId) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.icon = icon;
        this.nodeId = nodeId;
    }

    public MeshUiBean() {
    }

    /**
     * Reads must follow the order of writeToParcel exactly; swapping two reads would silently put
     * one string into the other's field.
     */
    protected MeshUiBean(Parcel in) {
        deviceName = in.readString();
        deviceId = in.readString();
        icon = in.readString();
        nodeId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates slots, which
     * stay null.
     */
    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeString(icon);
        dest.writeString(nodeId);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
