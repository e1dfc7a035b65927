/*
 * Adapts the SDK's IResultCallback to the plugin channel. A success, which carries no payload, is
 * forwarded on the success channel callback. An error is forwarded on the error channel callback.
 * Either channel callback may be null, and that outcome is then dropped.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.api;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;

public class CommTTTResultCallback implements IResultCallback {

    private ITUNIChannelCallback<ThingPluginResult> successCallback;
    private ITUNIChannelCallback<ThingPluginResult> errorCallback;

    public CommTTTResultCallback(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback){
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(String s, String s1) {
        if (errorCallback != null){
            // Both SDK strings are passed through unchanged, always tagged with the fixed
            // METHOD_UNKNOWN code whatever the SDK reported.
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, s, s1);
        }
    }

    @Override
    public void onSuccess() {
        if (successCallback != null) {
            TUNIResultUtil.sendSuccess(successCallback);
        }
    }
}
