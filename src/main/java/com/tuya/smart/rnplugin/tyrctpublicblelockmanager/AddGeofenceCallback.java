/*
 * Handles the result of one add-geofence call made by GeofenceUpdateTask, releasing the task's
 * wait through the manager's shared latch. On failure it flags the batch as failed, reports
 * failure to JS and starts the rollback of the whole batch.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import unnamed.CallbackResults;

public class AddGeofenceCallback implements NearUnlockStatusCallBack {
    public final GeofenceUpdateTask task;

    public AddGeofenceCallback(GeofenceUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onStatusChanged(boolean b) {
        L.e("TYRCTPublicBLELockManag", "addGeofenceForBLELock suc");
        task.manager.mCountDownLatch.countDown();
    }

    @Override
    public void onFail(int i, String s) {
        L.e("TYRCTPublicBLELockManag", "addGeofenceForBLELock fail");
        // The flag is set before the countdown so that the task, once its await returns, sees the
        // failure and stops adding further entries.
        task.manager.mHasFailed = true;
        task.manager.mCountDownLatch.countDown();
        task.failureCallback.invoke(CallbackResults.failure());
        // Rollback receives both full lists, so it re-adds every unregister entry and removes
        // every register entry, including entries never reached.
        task.manager.fallbackUpdateGeoFenceOperate(task.unregisterInfo, task.registerInfo, task.requestMap);
    }
}
