/*
 * Declares a mini app's screen calls: brightness read and set as ScreenBean's value from 0 to 1,
 * and keeping the screen on. Each answers through its callback or errorCallback.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;

/**
 * The API that the mini-app container calls on TUNIPhoneScreenManager: the methods it answers.
 */
public interface ITUNIPhoneScreenManagerSpec {
    void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * keepScreenOn true asks that the screen stay on; false lets it turn off again.
     */
    void setKeepScreenOn(SetKeepScreenOnParam keepScreenOnParam, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void setScreenBrightness(ScreenBean screenBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
