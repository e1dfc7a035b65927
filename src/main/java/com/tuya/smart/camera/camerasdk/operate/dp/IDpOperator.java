/*
 * Extends ICameraOperator with a support check, DP string generation, min and max bounds, and a
 * current value that updateCurValue replaces.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.operate.ICameraOperator;

public interface IDpOperator extends ICameraOperator {

    boolean isSupport();

    String generateDps(Object value);

    int getMin();

    int getMax();

    Object getCurValue();

    void updateCurValue(Object obj);

}
