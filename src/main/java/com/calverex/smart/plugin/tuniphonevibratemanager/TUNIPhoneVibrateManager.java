/*
 * Handles the plugin's vibration requests. vibrateLong and vibrateShort run a one-shot vibration
 * through ThingPhoneVibrateUtils and report success, or report CONTEXT_IS_INVALID on the error
 * callback when there is no context. The notification, peek, selection and pop handlers return
 * without vibrating and without calling either callback. Both vibrating handlers call the utility
 * directly on the calling thread, which is marked as a worker thread.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.utils.ThingPhoneVibrateUtils;

/**
 * the implementation of mobile phone vibration management
 */

public class TUNIPhoneVibrateManager extends ThingBaseUniPlugin implements ITUNIPhoneVibrateManagerSpec {
    public TUNIPhoneVibrateManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    public void notificationVibrate(@NonNull NotificationBean type, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // DO nothing
    }

    @Override
    public void peekVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
       // Do nothing
    }
    @Override
    public void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Do nothing
    }

    @Override
    public void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Do nothing
    }

    @Override
    public void popVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Do nothing
    }

    @WorkerThread
    @Override
    public void vibrateLong(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // Passes no feedback type, so the utility always takes the plain duration-only path,
            // giving a 400 ms vibration.
            ThingPhoneVibrateUtils.vibrate(getContext(), 400);
            TUNIResultUtil.sendSuccess(callback);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @WorkerThread
    @Override
    public void vibrateShort(TUNIVibrateBean tuniVibrateBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() != null) {
            // Sends a 30 ms pulse, and the bean's type only chooses its strength. "medium" or
            // "heavy" set a fixed amplitude on Android O and later, any other non-empty type uses
            // the default amplitude, and an empty type uses the plain vibration. The bean must be
            // non-null, since its type field is read directly.
            ThingPhoneVibrateUtils.vibrateWithType(getContext(), tuniVibrateBean.type, 30);
            TUNIResultUtil.sendSuccess(callback);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }
}
