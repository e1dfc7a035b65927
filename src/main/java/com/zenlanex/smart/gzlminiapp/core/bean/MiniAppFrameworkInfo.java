/*
 * Carries details about a JS SDK: its URL, version, a random number, a signature, a public key and
 * a version status. It can be passed through an Android Parcel. Three methods share one field
 * order: jssdkUrl, jssdkVersion, randomNumber, sign, publicKey, versionStatus. writeToParcel
 * produces that order. The protected constructor and readFromParcel consume it, and readFromParcel
 * fills an instance that already exists.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MiniAppFrameworkInfo implements Parcelable {
    private String jssdkUrl;
    private String jssdkVersion;
    private String randomNumber;
    private String sign;
    private String publicKey;
    /**
     * Starts at -1 and stays there until it is set or read from a parcel.
     */
    private int versionStatus = -1;

    public MiniAppFrameworkInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public int getVersionStatus() {
        return versionStatus;
    }


    /**
     * Overwrites all six fields in place. The parcel must be positioned at data written by
     * writeToParcel, because the reads are positional and carry no field names.
     */
    public void readFromParcel(Parcel parcel) {
        jssdkUrl = parcel.readString();
        jssdkVersion = parcel.readString();
        randomNumber = parcel.readString();
        sign = parcel.readString();
        publicKey = parcel.readString();
        versionStatus = parcel.readInt();
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    /**
     * Parcelable
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be repeated in both the Parcel constructor and
        // readFromParcel.
        dest.writeString(this.jssdkUrl);
        dest.writeString(this.jssdkVersion);
        dest.writeString(this.randomNumber);
        dest.writeString(this.sign);
        dest.writeString(this.publicKey);
        dest.writeInt(this.versionStatus);
    }

    protected MiniAppFrameworkInfo(Parcel in) {
        this.jssdkUrl = in.readString();
        this.jssdkVersion = in.readString();
        this.randomNumber = in.readString();
        this.sign = in.readString();
        this.publicKey = in.readString();
        this.versionStatus = in.readInt();
    }

    /**
     * CREATOR builds each instance through the protected Parcel constructor, not through
     * readFromParcel.
     */
    public static final Creator<MiniAppFrameworkInfo> CREATOR = new Creator<MiniAppFrameworkInfo>() {
        @Override
        public MiniAppFrameworkInfo createFromParcel(Parcel source) {
            return new MiniAppFrameworkInfo(source);
        }

        @Override
        public MiniAppFrameworkInfo[] newArray(int size) {
            return new MiniAppFrameworkInfo[size];
        }
    };
}
