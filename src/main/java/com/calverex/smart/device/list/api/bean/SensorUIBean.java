/*
 * UI data for a sensor card: an icon identifier, display text and the dpId the card is tied to. It
 * can be serialized or parceled. Equality compares all three fields, while the hash uses only icon
 * and content.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * @description 传感器卡片的UI实体
 */
public class SensorUIBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * 卡片上的图标标识
     */
    private String icon;
    /**
     * 卡片上的文案
     */
    private String content;
    /**
     * 卡片标注dpId
     */
    private String dpId;

    public SensorUIBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getDpId() {
        return dpId;
    }

    public String getIcon() {
        return icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @NonNull
    @Override
    public String toString() {
        return "SensorUIBean{" +
                "icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                ", dpId='" + dpId + '\'' +
                '}';
    }

    /**
     * Leaving dpId out of the hash stays consistent with equals. Beans equal on all three fields
     * also match on icon and content, so they hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(icon, content);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SensorUIBean)) return false;
        SensorUIBean that = (SensorUIBean) obj;
        return Objects.equals(this.icon, that.icon) && Objects.equals(this.dpId, that.dpId) && Objects.equals(this.content, that.content);
    }

    /**
     * Static Creator the Parcel framework uses; it calls the protected Parcel constructor.
     */
    public static final Creator<SensorUIBean> CREATOR = new Creator<SensorUIBean>() {
        @Override
        public SensorUIBean createFromParcel(Parcel in) {
            return new SensorUIBean(in);
        }

        @Override
        public SensorUIBean[] newArray(int size) {
            return new SensorUIBean[size];
        }
    };

    /**
     * Parcel order is dpId, icon, content, which is not the declaration order. The Parcel
     * constructor reads in that same order, so both must change together.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(dpId);
        dest.writeString(icon);
        dest.writeString(content);
    }

    protected SensorUIBean(Parcel in) {
        dpId = in.readString();
        icon = in.readString();
        content = in.readString();
    }
}
