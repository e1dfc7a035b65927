/*
 * Plugin that exposes a mini-app extension API service to the host channel. It can check whether a
 * named API can be opened and can invoke an API with parameters, and each of these comes in a
 * callback form and a synchronous form. The constructor fetches the service once from
 * MicroContext, and all methods share it. If the service is missing, every API call reports
 * MINIAPP_EXT_API_FAIL with code -1. A successful invocation returns its data in InvokeResult. An
 * error code naming a missing module maps to MINIAPP_EXT_API_NOT_FOUND, and any other error maps
 * to MINIAPP_EXT_API_FAIL with the service's own code and message. Container lifecycle callbacks
 * are forwarded to the service.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.CanIUseBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

public class TUNIOpenExtApiManager extends ThingBaseUniPlugin implements ITUNIOpenExtApiManagerSpec {

    /**
     * May be null if no service was registered, so every method checks it before use.
     */
    private final AbsMiniAppExtApiService extApiService;

    public TUNIOpenExtApiManager(TUNIContext tuniContext) {
        super(tuniContext);
        // The service is looked up by its class name, so the result must be cast. A null return is
        // kept and handled separately in each method.
        extApiService = (AbsMiniAppExtApiService) MicroContext.getService(AbsMiniAppExtApiService.class.getName());
    }
    @Override
    public void extApiCanIUse(@NonNull CanIUseBean params, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCb, ITUNIChannelCallback<ThingPluginResult> errorCb) {
        if (extApiService != null){
            // Example: if canOpen returns false, successCb still receives a SuccessResult with
            // result false; only a missing service reaches errorCb.
            boolean result = extApiService.canOpen(params.api);
            SuccessResult successResult = new SuccessResult();
            successResult.result = result;
            TUNIResultUtil.sendSuccessData(successCb, successResult);
        }else {
            TUNIResultUtil.sendPluginErrorExt(errorCb, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    /**
     * Same check as extApiCanIUse, but the result is returned to the caller instead of being sent
     * through callbacks.
     */
    @WorkerThread
    @Override
    public ThingPluginResult extApiCanIUseSync(@NonNull CanIUseBean params) {
        if (extApiService != null){
            boolean result = extApiService.canOpen(params.api);
            SuccessResult successResult = new SuccessResult();
            successResult.result = result;
            return TUNIResultUtil.buildSuccessWithData(successResult);
        }else {
            return TUNIResultUtil.buildPluginErrorExt(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @Override
    public void extApiInvoke(@NonNull ExtApiBean params, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> successCb, ITUNIChannelCallback<ThingPluginResult> errorCb) {
        if (extApiService != null) {
            // getUniContext supplies the container context. The service replies through onResult,
            // and each branch there sends to exactly one of the two callbacks.
            extApiService.invokeApi(getUniContext(), params.api, params.params, new IGZLResultCallback<ExtApiResult>() {
                @Override
                public void onResult(@Nullable ExtApiResult result) {
                    if (result != null){
                        if (result.success){
                            InvokeResult invokeResult = new InvokeResult();
                            // Only the data payload is forwarded; the success flag and the error
                            // fields are not passed on.
                            invokeResult.data = result.data;
                            TUNIResultUtil.sendSuccessData(successCb, invokeResult);
                        }else {
                            // A missing extension module is reported with its own error
                            if (TextUtils.equals(result.errorCode, "tyMiniAppExtApiModuleNotFound")) {
                                TUNIResultUtil.sendPluginError(errorCb, TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                            } else {
                                TUNIResultUtil.sendPluginErrorExt(errorCb, TUNIPluginError.MINIAPP_EXT_API_FAIL, result.errorCode, result.errorMessage);
                            }
                        }
                    }else {
                        TUNIResultUtil.sendPluginErrorExt(errorCb, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "ExtApiResult is null");
                    }
                }
            });
        } else {
            TUNIResultUtil.sendPluginErrorExt(errorCb, TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @WorkerThread
    @Override
    public ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean params) {
        if (extApiService != null) {
            // The error mapping below mirrors the one in extApiInvoke's onResult, except that the
            // result is returned instead of sent.
            ExtApiResult result = extApiService.invokeApiSync(getUniContext(), params.api, params.params);
            if (result.success){
                InvokeResult invokeResult = new InvokeResult();
                invokeResult.data = result.data;
                return TUNIResultUtil.buildSuccessWithData(invokeResult);
            }else {
                if (TextUtils.equals(result.errorCode, "tyMiniAppExtApiModuleNotFound")) {
                    return TUNIResultUtil.buildPluginError(TUNIPluginError.MINIAPP_EXT_API_NOT_FOUND);
                } else {
                    return TUNIResultUtil.buildPluginErrorExt(TUNIPluginError.MINIAPP_EXT_API_FAIL, result.errorCode, result.errorMessage);
                }
            }
        } else {
            return TUNIResultUtil.buildPluginErrorExt(TUNIPluginError.MINIAPP_EXT_API_FAIL, "-1", "extApiService is null");
        }
    }

    @Override
    public void onContainerDestroy() {
        // The superclass hook runs first, and then the service is told that the mini app was
        // destroyed.
        super.onContainerDestroy();
        if (extApiService != null) {
            extApiService.onMiniAppDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        super.onContainerPause();
        if (extApiService != null) {
            extApiService.onMiniAppCreate();
        }
    }

    @Override
    public void onContainerResume() {
        super.onContainerResume();
        if (extApiService != null) {
            extApiService.onMiniAppStart();
        }
    }
}
