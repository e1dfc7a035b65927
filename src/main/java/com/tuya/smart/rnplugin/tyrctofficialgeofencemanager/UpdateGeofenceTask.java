/*
 * Runs a batch geofence update on a background thread. It first removes each fence in the
 * unregister list, then adds each fence in the register list, one fence at a time. For every fence
 * it installs a fresh one-count latch on the module, starts the operation, and blocks until a
 * listener counts the latch down. A failure flag set by the listener stops the batch, and the
 * success callback runs only when both phases finish without a failure.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.concurrent.CountDownLatch;

public class UpdateGeofenceTask implements Runnable {

    final TYRCTOfficialGeofenceManager module;

    final ReadableArray unregisterArray;

    final Callback errorCallback;

    final ReadableArray registerArray;

    final Callback successCallback;

    public UpdateGeofenceTask(TYRCTOfficialGeofenceManager module, ReadableArray unregisterArray,
                              Callback errorCallback, ReadableArray registerArray,
                              Callback successCallback) {
        this.module = module;
        this.unregisterArray = unregisterArray;
        this.errorCallback = errorCallback;
        this.registerArray = registerArray;
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        // 1. 先移除
        int listSize;
        if (unregisterArray != null && unregisterArray.size() > 0) {
            listSize = unregisterArray.size();
            // The flag is cleared before each phase so that a value left from an earlier update
            // does not stop this one.
            module.mHasFailed = false;
            for (int i = 0; i < listSize; i++) {
                // A new latch is needed for each fence because a CountDownLatch cannot be reset.
                // It must be assigned before the call, since an invalid entry counts it down
                // synchronously inside the call.
                module.mCountDownLatch = new CountDownLatch(1);
                ReadableMap geoFenceMap = unregisterArray.getMap(i);
                module.unregisterGeoFenceInner(geoFenceMap, new UnregisterListener(this));
                try {
                    // await has no timeout, so the batch moves on only when a listener counts
                    // down.
                    module.mCountDownLatch.await();
                } catch (InterruptedException e) {
                    // On interrupt, the trace is printed and the loop goes on to read the failure
                    // flag as if the fence had finished.
                    e.printStackTrace();
                }
                // On failure, the listener has already sent the error and started the rollback, so
                // the loop only has to stop.
                if (module.mHasFailed) {
                    break;
                }
            }
            // 移除失败了，直接返回
            if (module.mHasFailed) {
                // Returning here skips the add phase, so a failed removal never leads to any
                // additions.
                return;
            }
        }
        // 2. 再添加
        if (registerArray != null && registerArray.size() > 0) {
            listSize = registerArray.size();
            module.mHasFailed = false;
            for (int i = 0; i < listSize; i++) {
                module.mCountDownLatch = new CountDownLatch(1);
                ReadableMap geoFenceMap = registerArray.getMap(i);
                module.registerGeoFenceInner(geoFenceMap, new RegisterListener(this));
                try {
                    module.mCountDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (module.mHasFailed) {
                    break;
                }
            }
            // 添加失败了，直接返回
            if (module.mHasFailed) {
                // The listener has already reported this failure, so no further callback is sent.
                return;
            }
        }
        // 3. 走到这里说明全部执行成功啦
        successCallback.invoke(Boolean.TRUE);
    }
}
