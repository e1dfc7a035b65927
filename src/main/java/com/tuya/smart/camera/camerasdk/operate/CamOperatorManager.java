/*
 * Routes a device's success or failure reply to the operator registered under an id, and reports
 * whether one was found. Subclasses supply the lookup. When it yields null, both methods do
 * nothing and return false; otherwise they pass the call on and return true.
 */
package com.tuya.smart.camera.camerasdk.operate;

public abstract class CamOperatorManager {

    public boolean notifySuccByID(String id) {
        ICameraOperator operator= findOperatorByID(id);
        boolean isSuccess = false;
        if (operator == null) {
            return isSuccess;
        } else {
            operator.notifySuccess();
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean notifyFailByID(String id, String errorCode, String errorMsg) {
        ICameraOperator operator= findOperatorByID(id);
        boolean isSuccess = false;
        if (operator == null) {
            return isSuccess;
        } else {
            operator.notifyFail(errorCode, errorMsg);
            isSuccess = true;
        }
        return isSuccess;
    }

    public abstract ICameraOperator findOperatorByID(String id);
}
