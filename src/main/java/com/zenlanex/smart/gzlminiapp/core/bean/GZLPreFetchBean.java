/*
 * Describes one prefetch request entry (api, method, data, extra data, version and validity) and
 * lets it be passed through an Android Parcel. writeToParcel and the protected Parcel constructor
 * must handle the six fields in the same order: version, api, data, extData, method, validity. A
 * Parcel is read back by position, not by name. CREATOR is how the framework reaches that
 * constructor, and the no-argument constructor leaves every field at its declared default.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Map;

@Keep
public class GZLPreFetchBean implements Parcelable {

    private String api;
    @Nullable
    private Map<String, String> data;

    @Nullable
    private Map<String, String> extData;
    @Nullable
    private String method;
    @Nullable
    private long validity = -1;

    @Nullable
    private String version;

    public GZLPreFetchBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("all")
    public String getApi() {
        return api;
    }

    @SuppressWarnings("all")
    @Nullable
    public Map<String, String> getData() {
        return data;
    }

    @SuppressWarnings("all")
    @Nullable
    public Map<String, String> getExtData() {
        return extData;
    }

    @SuppressWarnings("all")
    @Nullable
    public String getMethod() {
        return method;
    }

    @SuppressWarnings("all")
    @Nullable
    public long getValidity() {
        return validity;
    }

    @SuppressWarnings("all")
    @Nullable
    public String getVersion() {
        return version;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setExtData(Map<String, String> extData) {
        this.extData = extData;
    }

    public void setMethod(@Nullable String method) {
        this.method = method;
    }

    public void setValidity(@Nullable long validity) {
        this.validity = validity;
    }

    public void setVersion(@Nullable String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GZLPreFetchBean{" +
                "version='" + version + '\'' +
                ", api='" + api + '\'' +
                ", data=" + data +
                ", extData=" + extData +
                ", method='" + method + '\'' +
                ", validity=" + validity +
                '}';
    }

    /**
     * Parcelable
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field, needs the same change in the Parcel constructor;
        // otherwise every later field is read from the wrong position.
        dest.writeString(this.version);
        dest.writeString(this.api);
        dest.writeMap(this.data);
        dest.writeMap(this.extData);
        dest.writeString(this.method);
        dest.writeLong(this.validity);
    }

    protected GZLPreFetchBean(Parcel in) {
        this.version = in.readString();
        this.api = in.readString();
        this.data = in.readHashMap(null);
        this.extData = in.readHashMap(null);
        this.method = in.readString();
        // Read last with readLong to match the final writeLong; reading a different width here
        // would misread the value.
        this.validity = in.readLong();
    }

    public static final Creator<GZLPreFetchBean> CREATOR = new Creator<GZLPreFetchBean>() {
        @Override
        public GZLPreFetchBean createFromParcel(Parcel source) {
            return new GZLPreFetchBean(source);
        }

        @Override
        public GZLPreFetchBean[] newArray(int size) {
            // Only allocates an array of the requested size with null slots, as the Parcelable
            // contract needs for arrays of this type.
            return new GZLPreFetchBean[size];
        }
    };
}
