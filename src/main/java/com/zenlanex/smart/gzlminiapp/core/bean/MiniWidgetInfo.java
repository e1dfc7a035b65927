/*
 * Carries a widget's code download address, sign and random number, and lets them cross Android
 * process or component boundaries as a Parcelable. writeToParcel writes the three strings in a
 * fixed order. Both the Parcel constructor used by CREATOR and readFromParcel read them back in
 * that same order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MiniWidgetInfo implements Parcelable {


    private String codeDownloadUrl;
    private String sign;
    private String randomNumber;

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<MiniWidgetInfo> CREATOR = new Creator<MiniWidgetInfo>() {
        @Override
        public MiniWidgetInfo createFromParcel(Parcel in) {
            return new MiniWidgetInfo(in);
        }

        @Override
        public MiniWidgetInfo[] newArray(int size) {
            return new MiniWidgetInfo[size];
        }
    };

    public MiniWidgetInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The order url, sign, random number must match both readers below; changing it on one side
     * only would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeDownloadUrl);
        dest.writeString(sign);
        dest.writeString(randomNumber);
    }

    /**
     * Overwrites this instance's fields in place instead of building a new object, reading in the
     * same order as writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.codeDownloadUrl = parcel.readString();
        this.sign = parcel.readString();
        this.randomNumber = parcel.readString();
    }

    protected MiniWidgetInfo(Parcel in) {
        codeDownloadUrl = in.readString();
        sign = in.readString();
        randomNumber = in.readString();
    }
}
