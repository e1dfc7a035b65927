/*
 * UI data for a monitoring card: an alarm level, a UNIX timestamp and a warning id. It can be sent
 * through Java serialization or an Android Parcel. Two beans count as equal when their timestamp
 * and warning id match, whatever their level.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * @description 监控类卡片UI数据
 */
public class MonitorUIBean implements Serializable, Parcelable {
    /**
     * The level field defaults to 1, which is LEVEL_NOTIFY, and LEVEL_MONITORING is the only
     * negative value.
     */
    public static final int LEVEL_MONITORING = -1;
    public static final int LEVEL_NOTIFY = 1;
    public static final int LEVEL_SLIGHT = 2;
    public static final int LEVEL_SERIOUS = 3;
    private static final long serialVersionUID = 1L;

    /**
     * 监控值
     */
    private int level = 1;

    /**
     * 监控UNIX时间戳
     */
    private long timestamp = -1;

    /**
     * 告警id
     */
    private long warnId;

    public MonitorUIBean() {

    }

    public int getLevel() {
        return level;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public long getWarnId() {
        return warnId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimeStamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public void setWarnId(long warnId) {
        this.warnId = warnId;
    }

    @NonNull
    @Override
    public String toString() {
        return "MonitorUIBean{" +
                "level=" + level +
                ", timestamp=" + timestamp +
                ", wornId='" + warnId + '\'' +
                '}';
    }

    /**
     * Hashes the same two fields that equals compares, so equal beans share a hash code; level is
     * left out of both.
     */
    @Override
    public int hashCode() {
        return Objects.hash(timestamp, warnId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof MonitorUIBean) {
            MonitorUIBean data = (MonitorUIBean) obj;
            // warnId is boxed and compared by value with data.warnId, which autoboxes to Long. The
            // result therefore matches a plain == on the two longs.
            return timestamp == data.timestamp
                    && Long.valueOf(warnId).equals(data.warnId);
        }
        return false;
    }

    public static final Creator<MonitorUIBean> CREATOR = new Creator<MonitorUIBean>() {
        @Override
        public MonitorUIBean createFromParcel(Parcel in) {
            return new MonitorUIBean(in);
        }

        @Override
        public MonitorUIBean[] newArray(int size) {
            return new MonitorUIBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order (level, timestamp, warnId) must match the read order in the Parcel
        // constructor, since Parcel values carry no field names.
        dest.writeInt(level);
        dest.writeLong(timestamp);
        dest.writeLong(warnId);
    }


    protected MonitorUIBean(Parcel in) {
        level = in.readInt();
        timestamp = in.readLong();
        warnId = in.readLong();
    }

}
