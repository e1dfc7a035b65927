/*
 * Carries no fields, so it parcels to nothing and reads back as an empty object. Any data it comes
 * to hold must be written in writeToParcel and read in the Parcel constructor in matching order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The cloud project a mini app belongs to.
 */
@Keep
public class CloudProject implements Parcelable {

    public static final Creator<CloudProject> CREATOR = new Creator<CloudProject>() {
        @Override
        public CloudProject createFromParcel(Parcel in) {
            return new CloudProject(in);
        }

        @Override
        public CloudProject[] newArray(int size) {
            return new CloudProject[size];
        }
    };

    public CloudProject() {
    }

    protected CloudProject(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
