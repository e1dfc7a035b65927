/*
 * Splits a byte array into a numbered piece: the first byte is the piece index, the second the
 * piece count, and the rest the payload. The bean is Parcelable, so it can be passed through
 * Android Parcels, and the Parcel constructor reads the fields back in the same order
 * writeToParcel writes them.
 */
package com.calverex.tutk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PieceBean implements Parcelable {
    int index;
    int counts;
    byte[] data;
    /**
     * For input {3, 5, 9, 8}, index is 3, counts is 5 and data is {9, 8}. Bytes are signed, so a
     * header byte above 127 gives a negative value. Input shorter than two bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public PieceBean(byte[] data) {
        this.index = data[0];
        this.counts = data[1];
        // The payload is copied into a new array, so later changes to the input array do not reach
        // this bean.
        this.data = new byte[data.length - 2];
        System.arraycopy(data, 2, this.data, 0, this.data.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCounts() {
        return counts;
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.counts);
        dest.writeByteArray(this.data);
    }

    /**
     * Must read index, counts and data in exactly the order writeToParcel writes them, or the
     * fields come back swapped.
     */
    protected PieceBean(Parcel in) {
        this.index = in.readInt();
        this.counts = in.readInt();
        this.data = in.createByteArray();
    }

    public static final Creator<PieceBean> CREATOR = new Creator<PieceBean>() {
        @Override
        public PieceBean createFromParcel(Parcel source) {
            return new PieceBean(source);
        }

        @Override
        public PieceBean[] newArray(int size) {
            return new PieceBean[size];
        }
    };

}
