/*
 * Connects mini-app calls to the diff layer service. nativeDisabled and nativeInovke each look up
 * AbsMiniAppDiffLayerService and hand it the call's data together with the context's extras
 * Bundle. When no service comes back, they report UNDEFINED_SERVICE_ERROR through errorCallback.
 * onNativeEvent goes the other way and posts native data onto the context's event bus. The class
 * keeps no fields beyond the log tag and the plugin context.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

/**
 * @Description 差异层
 */
public class TUNIDiffLayerManager extends ThingBaseUniPlugin implements ITUNIDiffLayerManagerSpec {

    private static final String TAG = "TUNIDiffLayerManager";

    /**
     * Passes the context straight to ThingBaseUniPlugin, where getUniContext later reads it back.
     */
    public TUNIDiffLayerManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void nativeDisabled(
        @NonNull NativeDisabledParam param,
        ITUNIChannelCallback<ThingPluginResult<String>> callback,
        ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        GZLLog.debug(TAG, "nativeDisabled was called , nativeDisabled == " + param.nativeDisabled);
        // The lookup is keyed by the class name of AbsMiniAppDiffLayerService and its result is
        // cast to that type; a null result takes the error branch below.
        AbsMiniAppDiffLayerService service = (AbsMiniAppDiffLayerService) MicroServiceManager.b().a(AbsMiniAppDiffLayerService.class.getName());
        // The two keys are written into the extras Bundle before the null check, so they are set
        // even when the service is missing.
        Bundle bundle = getUniContext().getExtras();
        bundle.putBoolean("disabled", param.nativeDisabled);
        // A null or empty pageId is stored as "", so the service never reads a null pageId from
        // the bundle.
        bundle.putString("pageId", TextUtils.isEmpty(param.pageId) ? "" : param.pageId);
        if (service != null) {
            service.onBundleReceived(bundle);
            // Success carries no data; the caller only learns that the bundle was delivered.
            TUNIResultUtil.sendSuccessData(callback, null);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(
                errorCallback,
                TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                "Not Found Service : AbsMiniAppDiffLayerService"
            );
        }
    }

    @Override
    public void nativeInovke(
        @NonNull NativeParams params,
        ITUNIChannelCallback<ThingPluginResult<Object>> callback,
        ITUNIChannelCallback<ThingPluginResult> errorCallback
    ) {
        // Same lookup as in nativeDisabled, but nothing is written into the extras here.
        AbsMiniAppDiffLayerService service = (AbsMiniAppDiffLayerService) MicroServiceManager.b().a(AbsMiniAppDiffLayerService.class.getName());
        if (service != null) {
            // Copies the five request fields one by one, so a field added to NativeParams is not
            // forwarded unless a line is added here.
            InvokeParams invokeParams = new InvokeParams();
            invokeParams.apiName = params.apiName;
            invokeParams.pageId = params.pageId;
            invokeParams.id = params.id;
            invokeParams.type = params.type;
            invokeParams.params = params.params;
            // Both callbacks are handed to the service, which is then responsible for answering;
            // this method sends no result on this path.
            service.invokePlugin(invokeParams, getUniContext().getExtras(), callback, errorCallback);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(
                errorCallback,
                TUNIPluginError.UNDEFINED_SERVICE_ERROR,
                "Not Found Service : AbsMiniAppDiffLayerService"
            );
        }
    }

    @Override
    public void onNativeEvent(NativeUploadData data) {
        // Subscribers match on the exact event name "TUNIDiffLayerManager.onNativeEvent", so
        // renaming it breaks them.
        TUNIEventBus.postData(getUniContext(), "TUNIDiffLayerManager.onNativeEvent", data);
    }
}
