/*
 * Holds settings for one bundle, namely its name, three flags, a priority, a URL, a path and a
 * version, and makes them Parcelable so they can travel inside Intents or Bundles. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, and Android rebuilds
 * instances through CREATOR. debuggable has no accessor and name has only a getter, so both are
 * changed through the public fields or the parcel.
 */
package com.tuya.smart.reactnative.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleConfig implements Parcelable{
    public String name;
    public boolean enabled;
    public boolean debuggable;
    public boolean visible;
    public int priority;
    public String url;
    public String path;
    public String version;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is enabled, debuggable, visible, priority, url, path, version, name, and any
        // new field must take the same position here and in the Parcel constructor. Each boolean
        // is written as one byte, 1 or 0.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debuggable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.priority);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeString(this.version);
        dest.writeString(this.name);
    }

    public BundleConfig() {
    }

    public BundleConfig(Parcel in) {
        // A byte reads back as true when it is nonzero, so the 1 written for true returns true.
        this.enabled = in.readByte() != 0;
        this.debuggable = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        this.priority = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
        this.version = in.readString();
        this.name = in.readString();
    }

    /**
     * Parcel looks up this public static final field by the exact name CREATOR through reflection.
     */
    public static final Parcelable.Creator<BundleConfig> CREATOR = new Parcelable.Creator<BundleConfig>() {
        @Override
        public BundleConfig createFromParcel(Parcel source) {
            return new BundleConfig(source);
        }

        @Override
        public BundleConfig[] newArray(int size) {
            return new BundleConfig[size];
        }
    };
}
