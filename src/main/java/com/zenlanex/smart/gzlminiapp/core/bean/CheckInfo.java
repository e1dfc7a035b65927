/*
 * Holds the three strings a mini-app package is checked with and parcels them. The parcel order is
 * publicKey, sign, randomNumber, while the three-argument constructor takes them in the reverse
 * order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * What a mini-app package is checked with: the public key, the package signature and its random number.
 */
@Keep
public class CheckInfo implements Parcelable {

    private String publicKey;
    private String sign;
    private String randomNumber;

    public static final Creator<CheckInfo> CREATOR = new Creator<CheckInfo>() {
        @Override
        public CheckInfo createFromParcel(Parcel in) {
            return new CheckInfo(in);
        }

        @Override
        public CheckInfo[] newArray(int size) {
            return new CheckInfo[size];
        }
    };

    public CheckInfo() {
    }

    /**
     * Arguments come in the reverse of parcel order: CheckInfo("r", "s", "k") sets randomNumber to
     * "r", sign to "s" and publicKey to "k". Since all three are strings, passing them in the
     * wrong order still compiles.
     */
    public CheckInfo(String randomNumber, String sign, String publicKey) {
        this.randomNumber = randomNumber;
        this.sign = sign;
        this.publicKey = publicKey;
    }

    /**
     * Must read in the order writeToParcel writes, and a string written as null comes back null.
     */
    protected CheckInfo(Parcel in) {
        publicKey = in.readString();
        sign = in.readString();
        randomNumber = in.readString();
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publicKey);
        dest.writeString(sign);
        dest.writeString(randomNumber);
    }
}
