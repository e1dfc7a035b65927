/*
 * Receives the result of one fence removal during the remove phase of UpdateGeofenceTask. A
 * success only releases the waiting task. A failure sets the module's failure flag and releases
 * the task, then reports the error and reverses the update using both of the task's arrays.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.bean.InvalidParamException;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util.GeoFenceOperateInstance;

import unnamed.GeofenceErrors;

public class UnregisterListener implements GeoFenceOperateInstance.GeoFenceListener {

    final UpdateGeofenceTask task;

    public UnregisterListener(UpdateGeofenceTask pTask) {
        task = pTask;
    }

    @Override
    public void onSuccess() {
        task.module.mCountDownLatch.countDown();
    }

    @Override
    public void onFail(Exception e) {
        // The flag is written before countDown so the task sees it right after await returns and
        // stops the batch.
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
