/*
 * Pairs an Android Bundle with its BundleConfig and parcels both, so the two can be passed
 * together as a single Parcelable.
 */
package com.tuya.smart.reactnative.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PanelBundle implements Parcelable {
    public Bundle bundle;
    public BundleConfig config;

    public BundleConfig getConfig() {
        return config;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setConfig(BundleConfig config) {
        this.config = config;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bundle is written first and then the config, and the Parcel constructor reads them
        // in that same order.
        dest.writeBundle(this.bundle);
        dest.writeParcelable(this.config, flags);
    }

    public PanelBundle() {
    }

    public PanelBundle(Parcel in) {
        this.bundle = in.readBundle();
        // BundleConfig's class loader lets readParcelable find its CREATOR; a null config is
        // written as a null marker and reads back as null.
        this.config = in.readParcelable(BundleConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<PanelBundle> CREATOR = new Parcelable.Creator<PanelBundle>() {
        @Override
        public PanelBundle createFromParcel(Parcel source) {
            return new PanelBundle(source);
        }

        @Override
        public PanelBundle[] newArray(int size) {
            return new PanelBundle[size];
        }
    };
}
