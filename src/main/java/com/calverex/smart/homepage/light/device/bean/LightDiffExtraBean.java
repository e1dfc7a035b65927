/*
 * Carries two int flags as extra data for list diffing; it compares by value and can be written to
 * a Parcel or serialized.
 */
package com.calverex.smart.homepage.light.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.calverex.smart.device.list.api.bean.DiffExtra;

import java.io.Serializable;

public class LightDiffExtraBean implements DiffExtra, Serializable {
    private int notGateway = 0;
    private int notStandard = 0;

    /**
     * 是否非网关
     */
    public int getNotGateway() {
        return notGateway;
    }

    public int getNotStandard() {
        return notStandard;
    }

    public void setNotGateway(int notGateway) {
        this.notGateway = notGateway;
    }

    public void setNotStandard(int notStandard) {
        this.notStandard = notStandard;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal when both flags match; any other type, and null, is unequal.
        if (obj instanceof LightDiffExtraBean) {
            LightDiffExtraBean temp = (LightDiffExtraBean) obj;
            return temp.notGateway == notGateway && temp.notStandard == notStandard;
        }
        return false;
    }

    /**
     * Example: notGateway 1 and notStandard 0 give "notGateway=1; notStandard=0".
     */
    @Override
    public String toCompareString() {
        return "notGateway=" + notGateway + "; notStandard=" + notStandard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: notGateway first, then
        // notStandard.
        dest.writeInt(this.notGateway);
        dest.writeInt(this.notStandard);
    }

    public LightDiffExtraBean() {
    }

    /**
     * Reads the two ints in the order writeToParcel wrote them; swapping the order would swap the
     * flags.
     */
    public LightDiffExtraBean(Parcel in) {
        this.notGateway = in.readInt();
        this.notStandard = in.readInt();
    }

    /**
     * A Parcel rebuilds instances through this creator, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<LightDiffExtraBean> CREATOR = new Parcelable.Creator<LightDiffExtraBean>() {
        @Override
        public LightDiffExtraBean createFromParcel(Parcel source) {
            return new LightDiffExtraBean(source);
        }

        @Override
        public LightDiffExtraBean[] newArray(int size) {
            return new LightDiffExtraBean[size];
        }
    };
}
