/*
 * Reads and sets the brightness of the plugin's current activity and turns its keep-screen-on flag
 * on or off. Each handler first checks for an activity and posts the window work to the UI thread
 * with runOnUiThread, then reports success from there. When there is no activity, it reports
 * ACTIVITY_IS_INVALID on the error callback instead. Window access goes through
 * ThingPhoneScreenUtils, so each change applies to that activity's window only.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import android.provider.Settings;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;
import com.calverex.smart.plugin.tuniphonescreenmanager.utils.ThingPhoneScreenUtils;

/**
 * the implementation of phone screen manager
 */
public class TUNIPhoneScreenManager extends ThingBaseUniPlugin implements ITUNIPhoneScreenManagerSpec {
    public TUNIPhoneScreenManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @WorkerThread
    @Override
    public void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getActivity() != null) {
            // Success is sent from inside the posted runnable, so the callback fires only after
            // the window has been read or changed on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    float screenBrightness = ThingPhoneScreenUtils.getScreenBrightness(getActivity());
                    ScreenBean screenBean = new ScreenBean();
                    screenBean.value = screenBrightness;
                    // A negative window value means the window sets no brightness of its own, so
                    // the system brightness setting (0 to 255) is read and scaled to 0..1. For
                    // example, a setting of 128 gives 128 / 255 ≈ 0.502, and a missing setting
                    // gives -1 / 255.
                    if (screenBrightness < 0) {
                        if (getActivity().getContentResolver() != null) {
                            // The cast applies before the division, so this is float division;
                            // integer division would truncate every setting below 255 to 0.
                            screenBean.value = (float) Settings.System
                                    .getInt(getActivity().getContentResolver()
                                    ,Settings.System.SCREEN_BRIGHTNESS, -1) / 255;
                        }
                    }
                    TUNIResultUtil.sendSuccessData(callback,screenBean);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    @WorkerThread
    @Override
    public void setKeepScreenOn(SetKeepScreenOnParam keepScreenOnParam, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When keepScreenOn is true the window gets FLAG_KEEP_SCREEN_ON, and when it
                    // is false the flag is cleared; either way success is reported.
                    if (keepScreenOnParam.keepScreenOn) {
                        ThingPhoneScreenUtils.addKeepScreenOn(getUniContext().getActivity());
                    } else {
                        ThingPhoneScreenUtils.clearKeepScreenOn(getUniContext().getActivity());
                    }
                    TUNIResultUtil.sendSuccess(callback);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    @WorkerThread
    @Override
    public void setScreenBrightness(ScreenBean screenBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value is written to the window as given, and the window then uses it as
                    // this activity's own brightness override.
                    ThingPhoneScreenUtils.setScreenBrightness(getActivity(), screenBean.value);
                    TUNIResultUtil.sendSuccess(callback);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }
}
