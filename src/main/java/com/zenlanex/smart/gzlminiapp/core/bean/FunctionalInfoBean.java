/*
 * Carries a function package's download address, signature and random number as three strings, and
 * moves them between Android components as a Parcelable: writeToParcel flattens the fields, and
 * CREATOR rebuilds an object through the parcel constructor.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A mini app's functional package: where its code is downloaded, its signature and random number.
 */
@Keep
public class FunctionalInfoBean implements Parcelable {

    private String codeDownloadUrl;
    private String sign;
    private String randomNumber;

    /**
     * Android looks up this static field by name to rebuild objects from a parcel, so it must stay
     * public and keep the name CREATOR.
     */
    public static final Creator<FunctionalInfoBean> CREATOR = new Creator<FunctionalInfoBean>() {
        @Override
        public FunctionalInfoBean createFromParcel(Parcel in) {
            return new FunctionalInfoBean(in);
        }

        @Override
        public FunctionalInfoBean[] newArray(int size) {
            return new FunctionalInfoBean[size];
        }
    };

    public FunctionalInfoBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: url, then sign, then random number.
     * Changing one order without the other shifts each value into the wrong field.
     */
    protected FunctionalInfoBean(Parcel in) {
        codeDownloadUrl = in.readString();
        sign = in.readString();
        randomNumber = in.readString();
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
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
        dest.writeString(codeDownloadUrl);
        dest.writeString(sign);
        dest.writeString(randomNumber);
    }
}
