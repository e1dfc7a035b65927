package com.tuya.smart.camera.blackpanel.view;

import unnamed.CruiseTimeType;

/** The cruise time dialog as its presenter drives it. */
public interface ICameraCruiseTimeView {

    void setCruiseTimeMode(CruiseTimeType cruiseTimeMode);

    void setCruiseCustomTime(String cruiseTime);

    void setSuccess();

    void setFailed();
}
