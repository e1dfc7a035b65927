/*
 * Parcelable description of a beacon scan filter: uuid, mac, major, minor, optional payload bytes
 * and a filter type. The Builder sets only uuid and major and leaves mac and minor empty, payload
 * null and type -1. writeToParcel and the Parcel constructor must handle fields in the same order,
 * because CREATOR rebuilds instances through that constructor.
 */
package com.tuya.smart.bluet.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BeaconFilterSetting implements Parcelable {

    public String uuid;
    public String mac;
    public String major;
    public String minor;
    public byte[] payload;
    public int filterType;

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public BeaconFilterSetting(String uuid, String mac, String major, String minor, byte[] payload, int type) {
        this.filterType = -1;
        this.uuid = uuid;
        this.mac = mac;
        this.major = major;
        this.minor = minor;
        this.payload = payload;
        this.filterType = type;
    }

    /**
     * A filter counts as empty when both major and minor are null or empty, whatever uuid, mac or
     * payload hold. For example, a Builder given only setUuid("x") builds an empty filter.
     */
    public boolean isEmptyFilter() {
        return TextUtils.isEmpty(major) && TextUtils.isEmpty(minor);
    }

    public BeaconFilterSetting(Parcel in) {
        this.filterType = -1;
        this.uuid = in.readString();
        this.mac = in.readString();
        this.major = in.readString();
        this.minor = in.readString();
        // createByteArray gives null when writeByteArray was handed null, so a missing payload
        // survives the round trip.
        this.payload = in.createByteArray();
        this.filterType = in.readInt();
    }

    public static final Creator<BeaconFilterSetting> CREATOR = new Creator<BeaconFilterSetting>() {
        @Override
        public BeaconFilterSetting createFromParcel(Parcel in) {
            return new BeaconFilterSetting(in);
        }

        @Override
        public BeaconFilterSetting[] newArray(int size) {
            return new BeaconFilterSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of writes here must match the order of reads in the Parcel constructor.
        parcel.writeString(this.uuid);
        parcel.writeString(this.mac);
        parcel.writeString(this.major);
        parcel.writeString(this.minor);
        parcel.writeByteArray(this.payload);
        parcel.writeInt(this.filterType);
    }

    public static class Builder {

        /**
         * Unlike the other builder fields, uuid has no default and stays null unless setUuid is
         * called.
         */
        public String uuid;
        public String mac = "";
        public String major = "";
        public String minor = "";
        public byte[] payload = null;
        public int type = -1;

        public Builder() {
        }

        public BeaconFilterSetting.Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public BeaconFilterSetting.Builder setMajor(String major) {
            this.major = major;
            return this;
        }

        public BeaconFilterSetting build() {
            return new BeaconFilterSetting(this.uuid, this.mac, this.major, this.minor, this.payload, this.type);
        }
    }
}
