/*
 * Adds an infoPath string to the fields of GZLOfflineSourceInfoBean and parcels the result. The
 * base class's randomNumber and sourcePath always come first in the stream, and infoPath comes
 * last.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class GZLOfflineJSBean extends GZLOfflineSourceInfoBean {
    @Nullable
    private String infoPath;

    public GZLOfflineJSBean() {
    }

    @Nullable
    public String getInfoPath() {
        return infoPath;
    }

    public void setInfoPath(@Nullable String infoPath) {
        this.infoPath = infoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write before infoPath because readFromParcel and the constructor
        // call the superclass read before reading infoPath.
        super.writeToParcel(dest, flags);
        dest.writeString(this.infoPath);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.infoPath = source.readString();
    }

    protected GZLOfflineJSBean(Parcel in) {
        super(in);
        this.infoPath = in.readString();
    }

    public static final Parcelable.Creator<GZLOfflineJSBean> CREATOR = new Parcelable.Creator<GZLOfflineJSBean>() {
        @Override
        public GZLOfflineJSBean createFromParcel(Parcel source) {
            return new GZLOfflineJSBean(source);
        }

        @Override
        public GZLOfflineJSBean[] newArray(int size) {
            return new GZLOfflineJSBean[size];
        }
    };
}
