/*
 * Answers two capability checks, for AI detection and camera preset point configuration, by
 * sending success through the first callback right away. Neither method reads its arguments beyond
 * that callback or calls the error callback.
 */
package com.calverex.smart.plugin.tuniipcappversionmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;

public class TUNIIPCAppVersionManager extends ThingBaseUniPlugin implements ITUNIIPCAppVersionManagerSpec {

    public TUNIIPCAppVersionManager(TUNIContext TUNIContext) {
        super(TUNIContext);
    }

    @WorkerThread
    public void isSupportAIDetectConfig(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccess(callback);
    }

    @WorkerThread
    public void isSupportCameraPresetPointConfig(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccess(callback);
    }

}
