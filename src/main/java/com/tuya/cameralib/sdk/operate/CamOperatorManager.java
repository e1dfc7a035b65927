/*
 * Routes success and failure results to a camera operator looked up by id; subclasses supply the
 * lookup, and both notify methods return false without notifying when no operator matches.
 */
package com.tuya.cameralib.sdk.operate;

import com.tuya.smart.camera.camerasdk.operate.ICameraOperator;

public abstract class CamOperatorManager {
    protected abstract ICameraOperator findOperatorByID(String opId);

    public boolean notifySuccByID(String opId) {
        ICameraOperator operator = findOperatorByID(opId);
        if (operator == null)
            return false;
        operator.notifySuccess();
        return true;
    }

    public boolean notifyFailByID(String opId, String errCode, String errMsg) {
        ICameraOperator operator = findOperatorByID(opId);
        if (operator == null)
            return false;
        operator.notifyFail(errCode, errMsg);
        return true;
    }
}
