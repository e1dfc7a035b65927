package com.tuya.smart.camera.blackpanel.view;

import unnamed.CruiseMode;

/** The cruise mode dialog as its presenter drives it. */
public interface ICameraCruiseModeView {

    void setCruiseMode(CruiseMode cruiseMode);

    void setSuccess();

    void setFailed();
}
