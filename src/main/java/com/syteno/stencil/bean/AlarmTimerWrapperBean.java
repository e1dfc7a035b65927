/*
 * Carries a timer, the device id and group id it belongs to, and its mode between screens as a
 * Parcelable. The Parcel constructor reads fields in the order writeToParcel writes them: mode,
 * devId, groupId, then the timer as fastjson text. A change to one side must be matched on the
 * other, or the reads shift and mix up the fields.
 */
package com.syteno.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.AlarmTimerBean;

/**
 * A timer handed to the timer setting page (extra GWTIMER): the timer itself, the device or group
 * it belongs to, and the mode (0 adds a new timer, any other edits the given one).
 */
public class AlarmTimerWrapperBean implements Parcelable {
    private int mode;
    private String devId;
    private long groupId;
    /**
     * Starts as an empty timer, so a wrapper made with the no-argument constructor has one before
     * setAlarmTimerBean is called.
     */
    private AlarmTimerBean alarmTimerBean = new AlarmTimerBean();

    public AlarmTimerWrapperBean() {
    }

    protected AlarmTimerWrapperBean(Parcel in) {
        mode = in.readInt();
        devId = in.readString();
        groupId = in.readLong();
        // The timer crosses the parcel as JSON text, not as a Parcelable; if parsing yields no
        // object, an empty timer takes its place.
        AlarmTimerBean timer = JSON.parseObject(in.readString(), AlarmTimerBean.class);
        alarmTimerBean = timer == null ? new AlarmTimerBean() : timer;
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(devId);
        dest.writeLong(groupId);
        // Written last, to match the read order in the Parcel constructor.
        dest.writeString(JSON.toJSONString(alarmTimerBean));
    }
}
