package com.calverex.smart.camera.devicecontrol.operate;

/**
 * One data point (dp) of a camera, found by its schema code: whether the device has it, its id,
 * current value and range, the dps command that sets it, and the event that tells the camera
 * screens of a result.
 */
public interface IDpOperator {

    boolean isSupport();

    /** The dps command (a JSON object of the dp id and the value) that sets the value. */
    String getDps(Object value);

    Object getCurDpValue();

    void setCurDpValue(Object value);

    String getDevId();

    String getID();

    String getName();

    int getMax();

    int getMin();

    int getStep();

    String getUnit();

    /** Tells the screens that the value changed; sourceId names the object that asked. */
    void notifyResult(int sourceId);

    /** Tells the screens that setting the value failed with this code and message. */
    void notifyEvent(String errorCode, String errorMsg, int sourceId);
}
