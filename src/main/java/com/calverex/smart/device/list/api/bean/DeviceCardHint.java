/*
 * Abstract card hint holding one hint string. Subclasses name themselves through getName and
 * append their own parcel fields after the hint.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public abstract class DeviceCardHint implements Serializable, Parcelable {
    private String hint;

    protected DeviceCardHint(Parcel in) {
        // A null Parcel leaves the hint null, which lets subclasses construct an instance without
        // parcel data.
        if(in != null) {
            this.hint = in.readString();
        }
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public abstract String getName();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.hint);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // Equality requires an exact class match, and two null hints count as equal. Subclass
        // fields are not compared.
        if (this.getClass() != o.getClass()) return false;
        DeviceCardHint that = (DeviceCardHint) o;
        if (this.hint == null && that.hint == null) {
            return true;
        }
        return this.hint != null && this.hint.equals(that.hint);
    }

    @Override
    public int hashCode() {
        // Built from the hint alone, matching equals.
        return Objects.hash(hint);
    }
}
