/*
 * Applies a geofence batch strictly one entry at a time on a worker thread: first every removal,
 * then every addition. Each service call is paired with a fresh one-count latch on the manager,
 * which Delete/AddGeofenceCallback counts down, and the task blocks on it before moving on. The
 * callbacks also set the manager's failure flag, report the failure and roll back. The task itself
 * only invokes the success callback with true, once both phases finish without a failure.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.CountDownLatch;

import unnamed.GeofenceParamParser;

/**
 * Must not run on the React bridge thread, since it blocks on each latch until the service
 * answers.
 */
public class GeofenceUpdateTask implements Runnable {
    public final ReadableArray unregisterInfo;
    public final Callback failureCallback;
    public final ReadableArray registerInfo;
    public final Callback successCallback;
    public final ReadableMap requestMap;
    public final TYRCTPublicBLELockManager manager;


    public GeofenceUpdateTask(TYRCTPublicBLELockManager manager, ReadableArray unregisterInfo,
                              Callback failureCallback, ReadableArray registerInfo, ReadableMap requestMap,
                              Callback successCallback) {
        this.manager = manager;
        this.unregisterInfo = unregisterInfo;
        this.failureCallback = failureCallback;
        this.registerInfo = registerInfo;
        this.requestMap = requestMap;
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        if (unregisterInfo != null && unregisterInfo.size() > 0) {
            // Reset per phase so that a failure left over from an earlier batch does not stop this
            // one.
            manager.mHasFailed = false;
            for (int i = 0; i < unregisterInfo.size(); i++) {
                // A latch cannot be reset, so a new one is stored on the manager before each call;
                // the callback counts down whichever latch the manager holds at that moment.
                manager.mCountDownLatch = new CountDownLatch(1);
                ReadableMap unregisterBean = unregisterInfo.getMap(i);

                manager.bleLockService.removeDeviceNearUnlock(manager.getCurrentActivity(),
                        GeofenceParamParser.getEntityId(unregisterBean), new DeleteGeofenceCallback(this));
                try {
                    manager.mCountDownLatch.await();
                } catch (InterruptedException e) {
                    // An interrupt only logs and ends the wait early; the loop then goes on
                    // according to the flag as it stands.
                    e.printStackTrace();
                }

                if (manager.mHasFailed)
                    break;
            }

            // On failure the callback has already reported it and started rollback, so the task
            // just returns and the add phase never runs.
            if (manager.mHasFailed)
                return;
        }

        if (registerInfo != null && registerInfo.size() > 0) {
            manager.mHasFailed = false;
            for (int i = 0; i < registerInfo.size(); i++) {
                manager.mCountDownLatch = new CountDownLatch(1);
                // Each register entry is turned into a GeoFenceBean together with the request map,
                // the same parse the rollback uses.
                ReadableMap geofence = registerInfo.getMap(i);
                L.e("TYRCTPublicBLELockManag", "addGeofenceForBLELock start_1");
                manager.bleLockService.addGeofence(manager.getCurrentActivity(), GeofenceParamParser.parseGeofenceBean(geofence, requestMap), new AddGeofenceCallback(this));
                try {
                    manager.mCountDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (manager.mHasFailed) {
                    break;
                }
            }

            if (manager.mHasFailed)
                return;
        }

        // Reached when neither phase failed, or when both lists were null or empty.
        successCallback.invoke(true);
    }
}
