package com.tuya.smart.android.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-user account flags, parcelable so they can be passed between Android components.
 */
public class UserToB implements Parcelable, Cloneable {
    private boolean asInitialPassword;
    private boolean hasDelJob;

    public UserToB() {
    }

    public boolean isAsInitialPassword() {
        return asInitialPassword;
    }

    public boolean isHasDelJob() {
        return hasDelJob;
    }

    public void setAsInitialPassword(boolean asInitialPassword) {
        this.asInitialPassword = asInitialPassword;
    }

    public void setHasDelJob(boolean hasDelJob) {
        this.hasDelJob = hasDelJob;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format is one byte per flag, 1 for true and 0 for false. The constructor below must read
        // fields in this same order.
        dest.writeByte(this.asInitialPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDelJob ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back the bytes that writeToParcel writes, in the same order; any nonzero value counts as true.
     */
    public UserToB(Parcel in) {
        this.asInitialPassword = in.readByte() != 0;
        this.hasDelJob = in.readByte() != 0;
    }

    public static final Creator<UserToB> CREATOR = new Creator<UserToB>() {
        @Override
        public UserToB createFromParcel(Parcel source) {
            return new UserToB(source);
        }

        @Override
        public UserToB[] newArray(int size) {
            return new UserToB[size];
        }
    };
}
