/*
 * Holds a pair of strings under the keys en and zh and carries them across an Android Parcel. Each
 * of the three paths (writeToParcel, readFromParcel and the Parcel constructor used by CREATOR)
 * handles en first and zh second, so the read order must match the write order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean.offline;

import android.os.Parcel;
import android.os.Parcelable;

public class GZLOfflineI18nBean implements Parcelable {
    private String en;
    private String zh;

    public GZLOfflineI18nBean() {
    }

    public String getEn() {
        return en;
    }

    public String getZh() {
        return zh;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.en);
        dest.writeString(this.zh);
    }

    public void readFromParcel(Parcel source) {
        this.en = source.readString();
        this.zh = source.readString();
    }

    protected GZLOfflineI18nBean(Parcel in) {
        this.en = in.readString();
        this.zh = in.readString();
    }

    public static final Parcelable.Creator<GZLOfflineI18nBean> CREATOR = new Parcelable.Creator<GZLOfflineI18nBean>() {
        @Override
        public GZLOfflineI18nBean createFromParcel(Parcel source) {
            return new GZLOfflineI18nBean(source);
        }

        @Override
        public GZLOfflineI18nBean[] newArray(int size) {
            return new GZLOfflineI18nBean[size];
        }
    };
}
