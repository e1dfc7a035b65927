/*
 * Exposes mini-app container operations to the plugin channel: setting a debug status, reading the
 * permission config, removing the mini-app and reading its permission map. Each method looks up
 * AbsMiniAppExtInfoService from MicroContext by class name. If no implementation is registered it
 * reports INTERNAL_ERROR with a message; otherwise it delegates to the service. Calls that need
 * the mini-app key read it from the context extras under miniAppId. A MiniAppNotFoundException
 * maps to MINIAPP_ID_ERROR and any other exception maps to INTERNAL_ERROR. Results go to the
 * callback pair, except in getPermissionConfigSync, which returns them.
 */
package com.calverex.smart.plugin.tuniextminiappinfomanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.AuthSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.DebugModeSetting;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.PermissionConfig;

import java.util.Map;

public class TUNIExtMiniAppInfoManager extends ThingBaseUniPlugin implements ITUNIExtMiniAppInfoManagerSpec {

    public TUNIExtMiniAppInfoManager(TUNIContext uniContext) {
        super(uniContext);
    }

    public void changeDebugMode(@NonNull DebugModeSetting bodyModel, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The service is resolved on each call and is not cached in a field.
        AbsMiniAppExtInfoService extInfoService = MicroContext.getService(AbsMiniAppExtInfoService.class.getName());
        if (extInfoService != null) {
            try {
                // The key falls back to an empty string when the extras lack miniAppId, and it is
                // passed on unchanged.
                String miniAppKey = getUniContext().getExtras().getString("miniAppId", "");
                // bodyModel.isEnable decides the status written for this mini-app, and success is
                // sent only after the update returns without throwing.
                extInfoService.updateMiniAppStatus(getUniContext().getContext(), miniAppKey, bodyModel.isEnable);
                TUNIResultUtil.sendSuccess(callback);
            } catch (Exception e) {
                // The catch is broad so that any failure still reaches errorCallback; the stack
                // trace is printed after the error has been sent.
                if (e instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
                e.printStackTrace();
            }
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Can't found 'changeDebugMode' impl, Please check your App MiniAppContainer's version");
        }
    }

    /**
     * Wraps the service's whole ext-info map in PermissionConfig.result. There is no try block
     * here, so an exception from getExtInfo propagates to the caller instead of reaching
     * errorCallback.
     */
    @WorkerThread
    public void getPermissionConfig(ITUNIChannelCallback<ThingPluginResult<PermissionConfig>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppExtInfoService extInfoService = MicroContext.getService(AbsMiniAppExtInfoService.class.getName());
        if (extInfoService != null) {
            Map<String, Object> extInfo = extInfoService.getExtInfo();
            PermissionConfig permission = new PermissionConfig();
            permission.result = extInfo;
            TUNIResultUtil.sendSuccessData(callback, permission);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Can't found 'getPermissionConfig' impl, Please check your App MiniAppContainer's version");
        }
    }

    /**
     * Does the same lookup and wrapping as getPermissionConfig, but returns the success or error
     * ThingPluginResult directly for callers that need a synchronous answer.
     */
    @WorkerThread
    public ThingPluginResult getPermissionConfigSync() {
        AbsMiniAppExtInfoService extInfoService = MicroContext.getService(AbsMiniAppExtInfoService.class.getName());
        if (extInfoService != null) {
            Map<String, Object> extInfo = extInfoService.getExtInfo();
            PermissionConfig permissionConfig = new PermissionConfig();
            permissionConfig.result = extInfo;
            return TUNIResultUtil.buildSuccessWithData(permissionConfig);
        }
        // Reached only when the service is missing; it carries the same message as the callback
        // variant.
        return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INTERNAL_ERROR, "Can't found 'getPermissionConfig' impl, Please check your App MiniAppContainer's version");
    }



    /**
     * Asks the service to remove the mini-app under the context's miniAppId key, then reports
     * success; failures map the same way as in changeDebugMode.
     */
    public void openHelpCenter(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppExtInfoService extInfoService = MicroContext.getService(AbsMiniAppExtInfoService.class.getName());
        if (extInfoService != null) {
            try {
                String miniAppKey = getUniContext().getExtras().getString("miniAppId", "");
                extInfoService.removeMiniApp(getUniContext().getContext(), miniAppKey);
                TUNIResultUtil.sendSuccess(callback);
            } catch (Exception e) {
                if (e instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
                e.printStackTrace();
            }
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Can't found 'openHelpCenter' impl, Please check your App MiniAppContainer's version");
        }
    }

    /**
     * Fetches the String-to-Boolean permission map for this mini-app key and returns it as
     * AuthSetting.scope; failures map the same way as in changeDebugMode.
     */
    public void openSetting(ITUNIChannelCallback<ThingPluginResult<AuthSetting>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMiniAppExtInfoService extInfoService = MicroContext.getService(AbsMiniAppExtInfoService.class.getName());
        if (extInfoService != null) {
            try {
                String miniAppKey = getUniContext().getExtras().getString("miniAppId", "");
                Map<String, Boolean> permissions = extInfoService.getPermissions(getUniContext().getContext(), miniAppKey);
                AuthSetting authSetting = new AuthSetting();
                authSetting.scope = permissions;
                TUNIResultUtil.sendSuccessData(callback, authSetting);
            } catch (Exception e) {
                if (e instanceof MiniAppNotFoundException) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.MINIAPP_ID_ERROR);
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
                e.printStackTrace();
            }
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Can't found 'openSetting' impl, Please check your App MiniAppContainer's version");
        }
    }
}
