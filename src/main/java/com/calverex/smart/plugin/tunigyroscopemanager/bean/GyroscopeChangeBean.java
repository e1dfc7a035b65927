package com.calverex.smart.plugin.tunigyroscopemanager.bean;

/**
 * A gyroscope reading sent to the mini app: the angular speed around the x, y and z axes.
 */
public class GyroscopeChangeBean {
    public float x;
    public float y;
    public float z;
}
