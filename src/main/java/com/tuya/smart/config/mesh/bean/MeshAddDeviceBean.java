/*
 * Holds one device's display, status and identity values and carries them across Android Parcels.
 * writeToParcel and the Parcel constructor must use the same field order and types, because
 * CREATOR rebuilds each bean by reading the fields back in sequence. Beans built with the
 * no-argument constructor start with null strings and status 0.
 */
package com.tuya.smart.config.mesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeshAddDeviceBean implements Parcelable {

    private String name;
    private String iconUrl;
    /**
     * Compared by MeshNewAddDeviceAdapter against its STATUS_ constants. The default of 0 equals
     * STATUS_FAIL_TIP there.
     */
    private int status;
    private String data;
    private String productId;
    private String id;

    public static final Creator<MeshAddDeviceBean> CREATOR = new Creator<MeshAddDeviceBean>() {
        @Override
        public MeshAddDeviceBean createFromParcel(Parcel in) {
            return new MeshAddDeviceBean(in);
        }

        @Override
        public MeshAddDeviceBean[] newArray(int size) {
            return new MeshAddDeviceBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order name, iconUrl, status, data, productId, id must match the reading constructor
     * exactly. Adding a field means changing both in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(status);
        dest.writeString(data);
        dest.writeString(productId);
        dest.writeString(id);
    }

    public MeshAddDeviceBean() {

    }

    /**
     * Reads values back in write order. A mismatch would silently put values into the wrong fields
     * or misread the int.
     */
    protected MeshAddDeviceBean(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        status = in.readInt();
        data = in.readString();
        productId = in.readString();
        id = in.readString();
    }
}
