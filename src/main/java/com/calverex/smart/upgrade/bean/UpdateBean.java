/*
 * Holds one update offer from the cloud: its description text, upgrade level, version, eTag, URL
 * and title. It is Parcelable so it can travel in Intents and Bundles. The Parcel constructor and
 * writeToParcel must read and write the six fields in the same order, because a Parcel carries no
 * field names. UpdateUtil reads the level to choose the dialog: 5 and 6 force the update, and 3
 * offers no postponing.
 */
package com.calverex.smart.upgrade.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    private String message;//后端下发升级描述文案
    /**
     * Stays 0 when the server sends no level, which UpdateUtil shows as an ordinary two-button
     * dialog.
     */
    private int upgradeLevel = 0;//升级级别
    private String version;//升级版本
    private String eTag;
    private String url;
    private String title;

    public UpdateBean() {
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild single beans and arrays of beans
     * from a Parcel.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String geteTag() {
        return eTag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    @Override
    public String toString() {
        return "UpdateBean{" +
                "message='" + message + '\'' +
                ", upgradeLevel=" + upgradeLevel +
                ", version='" + version + '\'' +
                ", eTag='" + eTag + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes: message, level, version, eTag, url, title. Adding a
     * field means changing both methods the same way.
     */
    public UpdateBean(Parcel in) {
        message = in.readString();
        upgradeLevel = in.readInt();
        version = in.readString();
        eTag = in.readString();
        url = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(upgradeLevel);
        dest.writeString(version);
        dest.writeString(eTag);
        dest.writeString(url);
        dest.writeString(title);
    }
}
