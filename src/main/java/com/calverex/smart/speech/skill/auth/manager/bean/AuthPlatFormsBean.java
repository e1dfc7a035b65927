/*
 * Holds one authorization-platform entry, the element type of the platforms query in
 * SpeechSkillAuthBusiness, and can be passed through a Parcel. Fields are read back by position,
 * so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AuthPlatFormsBean implements Parcelable {

    private String clientType;
    private String icon;
    private long time;
    private String platformName;
    private int status;
    private String widgetUrl;
    private String platformCode;

    /**
     * Leaves every string null and both numbers zero until the setters fill them.
     */
    public AuthPlatFormsBean() {
    }

    public String getClientType() {
        return clientType;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes in the order clientType, icon, time, platformName, status, widgetUrl, platformCode. A
     * new field must be appended here and read at the same position in the Parcel constructor, or
     * every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientType);
        dest.writeString(this.icon);
        dest.writeLong(this.time);
        dest.writeString(this.platformName);
        dest.writeInt(this.status);
        dest.writeString(this.widgetUrl);
        dest.writeString(this.platformCode);
    }

    /**
     * Reads in exactly the order writeToParcel writes; instances rebuilt from a Parcel are created
     * through CREATOR.
     */
    protected AuthPlatFormsBean(Parcel in) {
        this.clientType = in.readString();
        this.icon = in.readString();
        this.time = in.readLong();
        this.platformName = in.readString();
        this.status = in.readInt();
        this.widgetUrl = in.readString();
        this.platformCode = in.readString();
    }

    /**
     * Parcelable needs this field; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<AuthPlatFormsBean> CREATOR = new Creator<AuthPlatFormsBean>() {
        @Override
        public AuthPlatFormsBean createFromParcel(Parcel source) {
            return new AuthPlatFormsBean(source);
        }

        @Override
        public AuthPlatFormsBean[] newArray(int size) {
            return new AuthPlatFormsBean[size];
        }
    };
}
