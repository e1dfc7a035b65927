/*
 * Declares the extension API calls in pairs: extApiCanIUse and extApiInvoke each have a callback
 * form and a Sync form that returns an untyped ThingPluginResult directly.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.CanIUseBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

/**
 * The API that the mini-app container calls on TUNIOpenExtApiManager: the methods it answers.
 */
public interface ITUNIOpenExtApiManagerSpec {
    /**
     * The answer's SuccessResult is this package's boolean bean, not the network plug-in's class
     * of the same name.
     */
    void extApiCanIUse(@NonNull CanIUseBean params, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCb, ITUNIChannelCallback<ThingPluginResult> errorCb);

    ThingPluginResult extApiCanIUseSync(@NonNull CanIUseBean params);

    /**
     * ExtApiBean carries the API name and a params map; the answer comes back in
     * InvokeResult.data.
     */
    void extApiInvoke(@NonNull ExtApiBean params, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> successCb, ITUNIChannelCallback<ThingPluginResult> errorCb);

    ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean params);
}
