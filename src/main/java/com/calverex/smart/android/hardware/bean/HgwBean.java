/*
 * Holds one found device's fields and carries them between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in that same order. Each boolean travels as a single byte.
 */
package com.calverex.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device or gateway found on the local network: its id, address and firmware version, whether
 * it is activated and holds a token, its mode, and its abilities (bit 0: the LAN channel).
 */
public class HgwBean implements Parcelable {
    public String gwId;
    public String ip;
    public String version;
    public String productKey;
    public int active;
    public int mode;
    public boolean token;
    public boolean encrypt;
    public int proAbility;

    public HgwBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every later value.
     */
    protected HgwBean(Parcel in) {
        gwId = in.readString();
        ip = in.readString();
        version = in.readString();
        productKey = in.readString();
        active = in.readInt();
        mode = in.readInt();
        // Any byte other than 0 reads as true, matching the 1 or 0 written below.
        token = in.readByte() != 0;
        encrypt = in.readByte() != 0;
        proAbility = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gwId);
        dest.writeString(ip);
        dest.writeString(version);
        dest.writeString(productKey);
        dest.writeInt(active);
        dest.writeInt(mode);
        dest.writeByte((byte) (token ? 1 : 0));
        dest.writeByte((byte) (encrypt ? 1 : 0));
        dest.writeInt(proAbility);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this factory by the name CREATOR to rebuild beans from a parcel.
     */
    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(Parcel in) {
            return new HgwBean(in);
        }

        @Override
        public HgwBean[] newArray(int size) {
            return new HgwBean[size];
        }
    };

    public String getGwId() {
        return gwId;
    }

    public String getIp() {
        return ip;
    }

    public String getVersion() {
        return version;
    }

    public String getProductKey() {
        return productKey;
    }

    public int getActive() {
        return active;
    }

    public int getMode() {
        return mode;
    }

    public boolean isToken() {
        return token;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    @Override
    public String toString() {
        // Leaves out productKey, encrypt and proAbility.
        return "HgwBean{gwId=" + gwId + ", ip=" + ip + ", version=" + version + ", active=" + active
                + ", mode=" + mode + ", token=" + token + "}";
    }
}
