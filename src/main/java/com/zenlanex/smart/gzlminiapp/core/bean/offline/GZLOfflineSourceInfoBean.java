/*
 * Base Parcelable for an offline resource, holding two nullable strings, randomNumber and
 * sourcePath. GZLOfflineJSBean and GZLOfflineMiniSourceBean extend it and append their own fields
 * after these two.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class GZLOfflineSourceInfoBean implements Parcelable {
    @Nullable
    private String randomNumber;
    @Nullable
    private String sourcePath;

    public GZLOfflineSourceInfoBean() {
    }


    @Nullable
    public String getRandomNumber() {
        return randomNumber;
    }

    @Nullable
    public String getSourcePath() {
        return sourcePath;
    }

    public void setRandomNumber(@Nullable String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSourcePath(@Nullable String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.randomNumber);
        dest.writeString(this.sourcePath);
    }

    /**
     * Public and non-final so subclasses can override it. They call it first and then read their
     * own fields, matching the write order.
     */
    public void readFromParcel(Parcel source) {
        this.randomNumber = source.readString();
        this.sourcePath = source.readString();
    }

    /**
     * Protected so that subclass Parcel constructors can call it through super(in) to consume the
     * two base strings.
     */
    protected GZLOfflineSourceInfoBean(Parcel in) {
        this.randomNumber = in.readString();
        this.sourcePath = in.readString();
    }

    public static final Parcelable.Creator<GZLOfflineSourceInfoBean> CREATOR = new Parcelable.Creator<GZLOfflineSourceInfoBean>() {
        @Override
        public GZLOfflineSourceInfoBean createFromParcel(Parcel source) {
            return new GZLOfflineSourceInfoBean(source);
        }

        @Override
        public GZLOfflineSourceInfoBean[] newArray(int size) {
            return new GZLOfflineSourceInfoBean[size];
        }
    };
}
