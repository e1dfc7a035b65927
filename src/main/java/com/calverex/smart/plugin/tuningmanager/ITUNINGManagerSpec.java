package com.calverex.smart.plugin.tuningmanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;

/**
 * The API that the mini-app container calls on TUNINGManager: the methods it answers.
 */
public interface ITUNINGManagerSpec {
    void getNgRawData(@NonNull NGRequestBean requestBean, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
