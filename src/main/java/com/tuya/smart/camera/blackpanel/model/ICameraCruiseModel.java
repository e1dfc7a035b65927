/*
 * Declares the panel-model contract for camera cruise: reading and switching cruise, its 24-hour
 * or timed schedule and its mode, plus human filtering and motion tracking. getCruiseMode and
 * getCruiseTimeMode return Object, so callers must know the concrete type to use the result.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;

import unnamed.CruiseMode;

public interface ICameraCruiseModel extends IPanelModel {

    /** Whether the camera's stream is linked (the cruise model, over data points alone, says no). */
    boolean isConnect();

    boolean isCameraCruiseOpen();

    boolean isSupportCameraCruiseOpen();

    void setCruise24Hours();

    void setCruiseTiming(String startTime, String endTime);

    void enableCameraCruiseSwitch(boolean open);

    boolean isHumanFilterOpen();

    void enableHumanFilterSwitch(boolean open);

    boolean isMotionTracking();

    void enableMotionTracking(boolean open);

    boolean isSupportMotionTracking();

    void setCruiseMode(CruiseMode mode);

    Object getCruiseMode();

    Object getCruiseTimeMode();

    String getCruiseCustomTime();
}
