/*
 * Describes a found mesh device and makes it Parcelable so that it can cross a bundle. The Parcel
 * constructor and writeToParcel are a matched pair. Fields are written one after another with no
 * names or tags, so they can be read back only in the same order and with the same types.
 * SigMeshSearchDeviceBean appends its own fields after these, so it depends on this order as well.
 */
package com.calverex.smart.android.blemesh.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** A mesh device found by a Bluetooth scan: its address, advertisement and mesh identity. */
public class SearchDeviceBean implements Parcelable {
    private BluetoothDevice device;
    private String macAdress;
    private byte[] scanRecord;
    private int rssi;
    private int meshAddress;
    private String meshName;
    private byte[] productId;
    private byte[] sessionKey;
    private int status;
    private int vendorId;
    private String version;

    public SearchDeviceBean() {
    }

    /** Read back in the order {@link #writeToParcel} writes (the mesh add pages pass found devices in a bundle). */
    protected SearchDeviceBean(Parcel in) {
        // BluetoothDevice is itself Parcelable, and its class loader is passed so that
        // readParcelable can find its CREATOR. A null device that was written comes back as null.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        macAdress = in.readString();
        // createByteArray matches writeByteArray, which writes the length and then the bytes, and
        // a null array comes back as null. Reading the array with any other call would throw off
        // every field after it.
        scanRecord = in.createByteArray();
        rssi = in.readInt();
        meshAddress = in.readInt();
        meshName = in.readString();
        productId = in.createByteArray();
        sessionKey = in.createByteArray();
        status = in.readInt();
        vendorId = in.readInt();
        version = in.readString();
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor. If the
     * two drift apart by one field, every later value, including the subclass's, is read from the
     * wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(macAdress);
        dest.writeByteArray(scanRecord);
        dest.writeInt(rssi);
        dest.writeInt(meshAddress);
        dest.writeString(meshName);
        dest.writeByteArray(productId);
        dest.writeByteArray(sessionKey);
        dest.writeInt(status);
        dest.writeInt(vendorId);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the CREATOR through this public static field of the class named in the parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates the array.
     */
    public static final Creator<SearchDeviceBean> CREATOR = new Creator<SearchDeviceBean>() {
        @Override
        public SearchDeviceBean createFromParcel(Parcel in) {
            return new SearchDeviceBean(in);
        }

        @Override
        public SearchDeviceBean[] newArray(int size) {
            return new SearchDeviceBean[size];
        }
    };

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    public byte[] getProductId() {
        return productId;
    }

    public void setProductId(byte[] productId) {
        this.productId = productId;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
