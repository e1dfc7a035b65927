package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.smart.camera.camerasdk.operate.ICameraOperator;

/**
 * One operator per data point of the camera library: whether the device has it, its dps payload
 * and its current value.
 */
public interface IDpOperator extends ICameraOperator {

    boolean isSupport();

    String generateDps(Object value);

    Object getCurValue();

    void updateCurValue(Object obj);
}
