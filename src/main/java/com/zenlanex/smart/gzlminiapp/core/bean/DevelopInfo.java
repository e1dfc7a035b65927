package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The mini app's developer, as the platform shows it (providerType).
 */
@Keep
public class DevelopInfo implements Parcelable {

    /** The provider types that the more menu tags: the platform's own mini apps and third parties'. */
    public static final String TYPE_OFFICIAL = "official";
    public static final String TYPE_THIRD = "third";

    public String providerType;

    public static final Creator<DevelopInfo> CREATOR = new Creator<DevelopInfo>() {
        @Override
        public DevelopInfo createFromParcel(Parcel in) {
            return new DevelopInfo(in);
        }

        @Override
        public DevelopInfo[] newArray(int size) {
            return new DevelopInfo[size];
        }
    };

    public DevelopInfo() {
    }

    protected DevelopInfo(Parcel in) {
        providerType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
    }
}
