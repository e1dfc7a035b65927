/*
 * Holds one prefetched cache entry and makes it Parcelable. The entry has a key, optional data,
 * the time it was stored and a validity span. valid() compares elapsed wall-clock milliseconds
 * with validity read as seconds, and treats -1 as no expiry. writeToParcel and the Parcel
 * constructor use the same field order: key, cacheData, timeStamp, validity.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class GZLPreFetchEventBean implements Parcelable {

    private String key;

    @Nullable
    private Object cacheData;

    private long timeStamp;

    private long validity;

    public GZLPreFetchEventBean(String key, @Nullable Object cacheData, long timeStamp, long validity) {
        this.key = key;
        this.cacheData = cacheData;
        this.timeStamp = timeStamp;
        this.validity = validity;
    }

    /**
     * Leaves key and cacheData null and both longs 0, so valid() returns false, because any
     * current time minus 0 is greater than 0 ms.
     */
    public GZLPreFetchEventBean() {
    }

    protected GZLPreFetchEventBean(Parcel in) {
        key = in.readString();
        // Reads with this class's class loader; the field must have been written as a Parcelable,
        // in this position, by writeToParcel.
        cacheData = in.readParcelable(GZLPreFetchEventBean.class.getClassLoader());
        timeStamp = in.readLong();
        validity = in.readLong();
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<GZLPreFetchEventBean> CREATOR = new Creator<GZLPreFetchEventBean>() {
        @Override
        public GZLPreFetchEventBean createFromParcel(Parcel in) {
            return new GZLPreFetchEventBean(in);
        }

        @Override
        public GZLPreFetchEventBean[] newArray(int size) {
            return new GZLPreFetchEventBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public Object getCacheData() {
        return cacheData;
    }

    public String getKey() {
        return key;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getValidity() {
        return validity;
    }

    public void setCacheData(@Nullable Object cacheData) {
        this.cacheData = cacheData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    @NonNull
    @Override
    public String toString() {
        return "GZLPreFetchEventBean{" +
                "key='" + key + '\'' +
                ", cacheData=" + cacheData +
                ", timeStamp=" + timeStamp +
                ", validity=" + validity +
                '}';
    }

    public boolean valid() {
        if (validity == -1) {
            return true;
        }
        // Example: timeStamp 1,000,000 and validity 60 allow 60,000 ms, so the entry stays valid
        // until currentTimeMillis passes 1,060,000. timeStamp is therefore taken as epoch
        // milliseconds.
        return System.currentTimeMillis() - timeStamp <= validity * 1000L;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        // The cast needs cacheData to be null or a Parcelable; any other object stored through the
        // constructor or setCacheData throws ClassCastException here.
        parcel.writeParcelable((Parcelable) cacheData, i);
        parcel.writeLong(timeStamp);
        parcel.writeLong(validity);
    }
}
