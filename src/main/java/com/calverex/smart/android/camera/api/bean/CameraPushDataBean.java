package com.calverex.smart.android.camera.api.bean;

/**
 * A camera push as the camera SDK hands it to its interceptors: the message id ({@code edata}) and
 * the push time ({@code timestamp}, seconds when ten digits long, else milliseconds).
 */
public class CameraPushDataBean {
    public String edata;
    public String timestamp;
}
