/*
 * Holds one camera entry for the multi-camera grid. It adds a string id and a numeric room id to
 * the base home-camera data, each with a plain getter and setter. toString reports the id, the
 * device id and the play state read through the inherited device wrapper.
 */
package com.calverex.smart.homearmed.camera.spacesmart.bean;

import androidx.annotation.Keep;

import com.calverex.smart.homearmed.camera.bean.HomeCameraBean;

@Keep
public class MultiCameraBean extends HomeCameraBean {

    private String multiCameraId;

    private long roomId;

    public String getMultiCameraId() {
        return multiCameraId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setMultiCameraId(String multiCameraId) {
        this.multiCameraId = multiCameraId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "MultiCameraBean{" +
               "multiCameraId=\'" + multiCameraId + '\'' +
               ", devId=\'" + getDevId() + '\'' +
               ", isPlay=\'" + getDeviceWrapperBean().isPlay() + '\'' +
            '}';
    }
}
