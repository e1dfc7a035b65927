/*
 * Records a process start time, registers activity lifecycle statistics and app state tracking,
 * then does follow-up work on a background executor. That work reports an install event only when
 * no installed flag is stored or the stored device id differs from the current one, then saves the
 * flag and the id. `startTime` is shared with `StatActivityLifecycleCallbacks`, which measures
 * startup duration from it. So `initStatistics` must run before the first activity is created.
 */
package com.calverex.smart.apm.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.apm.sdk.lifecycle.StatActivityLifecycle;
import com.calverex.smart.apm.sdk.utils.PreferencesUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.set.KeyAssignmentsSetSync;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdk.utils.DeviceUtils;

/**
 * Initialization of this apm component.
 */
public class ApmClient {


    /**
     * Epoch milliseconds and 0 until `recordStartTime` runs; the lifecycle callbacks read it and
     * may overwrite it on later launches.
     */
    public static long startTime;

    /**
     * Record startup time.
     */
    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void initStatistics(Application application){
        // Set before the callbacks are registered so the first `onActivityCreated` measures from
        // this moment.
        recordStartTime();
        StatActivityLifecycle.register(application);
        AppStateUtil.getInstance().init(application);
        // Device id lookup and storage reads and writes run off the calling thread.
        ThreadEnv.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String deviceId = DeviceUtils.getDeviceId(FenriRaNetWork.getAppContext());
                String id = KeyAssignmentsSetSync.getString(PreferencesUtil.KEY_DEVICE_ID, "");
                // The event is reported again when no flag is stored or the device id has changed
                boolean isInstall =  KeyAssignmentsSetSync.getBoolean(PreferencesUtil.KEY_INSTALLED, false)
                        && TextUtils.equals(deviceId, id);
                if (!isInstall) {
                    AnalysisManager.reportEvent("40mTBLAujFV0yh61pShvg", "Event", null);
                    // The flag and the device id are stored together so that the next run skips
                    // the report unless the device id changes.
                    KeyAssignmentsSetSync.put(PreferencesUtil.KEY_INSTALLED, true);
                    KeyAssignmentsSetSync.put(PreferencesUtil.KEY_DEVICE_ID, deviceId);
                }
                // The start time is persisted on every init, whether or not the event was
                // reported.
                KeyAssignmentsSetSync.put("startupTime",ApmClient.startTime);
            }
        });
    }

}
