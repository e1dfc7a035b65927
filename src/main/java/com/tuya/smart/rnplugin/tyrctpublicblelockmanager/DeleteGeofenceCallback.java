/*
 * Handles the result of one remove-geofence call made by GeofenceUpdateTask, sharing the manager's
 * latch and failure flag with it. Success only releases the waiting task; failure also reports
 * failure to JS and rolls back the whole batch.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import unnamed.CallbackResults;

public class DeleteGeofenceCallback implements NearUnlockStatusCallBack {
    public final GeofenceUpdateTask task;

    public DeleteGeofenceCallback(GeofenceUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onStatusChanged(boolean b) {
        L.e("TYRCTPublicBLELockManag", "deleteGeofenceForBLELock suc");
        task.manager.mCountDownLatch.countDown();
    }

    @Override
    public void onFail(int i, String s) {
        L.e("TYRCTPublicBLELockManag", "deleteGeofenceForBLELock fail");
        // Must precede the countdown: the task checks this flag right after await returns and
        // breaks out of the removal loop.
        task.manager.mHasFailed = true;
        task.manager.mCountDownLatch.countDown();
        task.failureCallback.invoke(CallbackResults.failure());
        task.manager.fallbackUpdateGeoFenceOperate(task.unregisterInfo, task.registerInfo, task.requestMap);
    }
}
