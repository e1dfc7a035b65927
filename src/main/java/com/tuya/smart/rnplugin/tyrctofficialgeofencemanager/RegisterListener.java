/*
 * Receives the result of one fence registration during the add phase of UpdateGeofenceTask. A
 * success only releases the waiting task. A failure sets the module's failure flag and releases
 * the task, then reports the error and reverses the update using both of the task's arrays.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.bean.InvalidParamException;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util.GeoFenceOperateInstance;

import unnamed.GeofenceErrors;

public class RegisterListener implements GeoFenceOperateInstance.GeoFenceListener {

    final UpdateGeofenceTask task;

    public RegisterListener(UpdateGeofenceTask pTask) {
        task = pTask;
    }

    @Override
    public void onSuccess() {
        task.module.mCountDownLatch.countDown();
    }

    @Override
    public void onFail(Exception e) {
        // The flag must be set before countDown, because the task reads it as soon as await
        // returns.
        task.module.mHasFailed = true;
        task.module.mCountDownLatch.countDown();
        if (e instanceof InvalidParamException) {
            task.errorCallback.invoke(GeofenceErrors.invalidParam());
        } else {
            task.errorCallback.invoke(GeofenceErrors.operationFailed());
        }
        task.module.fallbackUpdateGeoFenceOperate(task.unregisterArray, task.registerArray);
    }
}
