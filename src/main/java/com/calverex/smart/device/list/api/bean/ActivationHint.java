/*
 * Activation card hint that can append a suffix to the inherited hint text and carries a connected
 * flag. Both fields are parcelled after the base hint.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ActivationHint extends DeviceCardHint implements Parcelable {
    private String suffix;
    private boolean connected;

    public ActivationHint(boolean connected) {
        // Passing null makes the base skip parcel reading, so the hint starts null until it is
        // set.
        super(null);
        this.connected = connected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order (hint, suffix, connected) must match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.suffix);
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
    }

    protected ActivationHint(Parcel in) {
        super(in);
        this.suffix = in.readString();
        this.connected = in.readByte() != 0;
    }

    @Override
    public String getHint() {
        if (suffix == null) {
            return super.getHint();
        }
        // If the base hint is null and the suffix is "x", concatenation yields "nullx".
        return super.getHint() + suffix;
    }

    @Override
    public String getName() {
        // A fixed name identifies this hint type.
        return "activation";
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<ActivationHint> CREATOR = new Creator<ActivationHint>() {
        @Override
        public ActivationHint createFromParcel(Parcel source) {
            return new ActivationHint(source);
        }

        @Override
        public ActivationHint[] newArray(int size) {
            return new ActivationHint[size];
        }
    };
}
