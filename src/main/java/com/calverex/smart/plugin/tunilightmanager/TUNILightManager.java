/*
 * Backs the light plug-in's three channel calls. The status call reads a cloud light property for
 * the current user, caches the flag in the shared config singleton and in preferences, and then
 * reports it. The group call checks its parameters, looks up the group name in local home data,
 * and routes to the preset group page with a bundle of IDs. The switch call broadcasts the new
 * state on the SDK event bus. Each call ends with exactly one success callback or one error
 * callback carrying a string code.
 */
package com.calverex.smart.plugin.tunilightmanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.light.scene.core.LightSigMeshConfigUtils;
import com.calverex.smart.light.scene.core.bean.LightPropertyBean;
import com.calverex.smart.light.scene.core.business.LightPropertyBusiness;
import com.calverex.smart.personal_menu_config_api.event.LightSigMeshEventModel;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilightmanager.bean.GroupManageParams;
import com.calverex.smart.plugin.tunilightmanager.bean.SwitchParams;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

public class TUNILightManager extends ThingBaseUniPlugin implements ITUNILightManagerSpec {
    private static final String TAG = "TUNILightManager";
    /**
     * Preferences key under which the last fetched support flag is stored.
     */
    private static final String SUPPORT_LOCAL_MESH = "is_support_local_mesh";
    private static final int BIZ_TYPE = 10;
    /**
     * Used both as the property code sent to the cloud and as the code matched in the returned
     * list.
     */
    private static final String BizCode = "SigMeshNoGatewayOpen";

    /**
     * Shared singleton that the status call updates with each successfully fetched flag.
     */
    private LightSigMeshConfigUtils configUtils = LightSigMeshConfigUtils.INSTANCE;
    private final LightPropertyBusiness lightPropertyBusiness = new LightPropertyBusiness();

    public TUNILightManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void getLocalMeshSupportSwitchStatus(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String uid = ThingHomeSdk.getUserInstance().getUser().getUid();
        // A null uid ends the call with code "-1" before any request is made.
        if (uid == null) {
            L.e(TAG, "getLocalMeshSupportSwitchStatus: userId is null");
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "get userId failed!");
            return;
        }

        lightPropertyBusiness.getLightProperty(uid, BIZ_TYPE, BizCode,
                new Business.ResultListener<ArrayList<LightPropertyBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<LightPropertyBean> result, String error) {
                        L.e(TAG, "getLocalMeshSupportSwitchStatus: " + businessResponse.getErrorMsg());
                        // On failure, the server's own error code and message are forwarded
                        // unchanged to errorCallback.
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<LightPropertyBean> result, String error) {
                        LightPropertyBean item = null;
                        // Takes the first bean whose code equals BizCode; any other properties in
                        // the list are ignored.
                        for (LightPropertyBean bean : result) {
                            if (BizCode.equals(bean.getCode())) {
                                item = bean;
                                break;
                            }
                        }

                        // If no property matches, the call ends with code "-2" and the cached flag
                        // stays as it was.
                        if (item == null) {
                            L.e(TAG, "getLocalMeshSupportSwitchStatus: item is null");
                            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-2", "get property from cloud failed!");
                            return;
                        }

                        // Only the exact string "true" gives true; "TRUE", "1" or a null value all
                        // give false.
                        boolean isSupport = TextUtils.equals(item.getValue(), "true");
                        // Both caches are written before success is sent, so they hold the same
                        // value the caller receives.
                        configUtils.setLocalMeshSupported(isSupport);
                        PreferencesUtil.set(SUPPORT_LOCAL_MESH, isSupport);
                        TUNIResultUtil.sendSuccessData(callback, isSupport);
                    }
                });
    }

    @WorkerThread
    @Override
    public void gotoLightGroupManagePage(@NonNull GroupManageParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // entityId is required and roomId must be > 0
        if (TextUtils.isEmpty(params.entityId) || params.roomId <= 0) {
            L.w(TAG, "gotoLightGroupManagePage: incorrect params");
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "incorrect param: entityId required and roomId must be > 0");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);

        // entityId must be a numeric group id
        long groupIdLong;
        try {
            // Surrounding whitespace is trimmed, so " 12345 " parses to 12345; "  " passes the
            // empty check but trims to "" and fails here with "-4", as do "12a" and values beyond
            // the long range.
            groupIdLong = Long.parseLong(params.entityId.trim());
        } catch (NumberFormatException e) {
            L.w(TAG, "gotoLightGroupManagePage: entityId is not a valid long -> " + params.entityId);
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-4", "entityId must be a numeric long");
            return;
        }

        IThingHomeDataManager iThingHomeDataManager = ThingHomeSdk.getDataInstance();
        String groupName = "";
        // If the data manager or the group is missing, the name falls back to empty and navigation
        // still goes ahead.
        if (iThingHomeDataManager != null) {
            GroupBean group = iThingHomeDataManager.getGroupBean(groupIdLong);
            if (group != null) {
                groupName = group.getName();
            }
        }

        bundle.putString("name", groupName);
        bundle.putLong("groupId", groupIdLong);
        // Example: an entityId of "12345" gives itemId "group-12345" next to groupId 12345 and the
        // caller's roomId.
        bundle.putString("itemId", "group-" + groupIdLong);
        bundle.putLong("roomId", params.roomId);
        // The success callback is sent once the page has been opened.
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "add_light_preset_group", bundle));
        // Success is reported as soon as execute returns; no result from the route is inspected.
        TUNIResultUtil.sendSuccessData(callback, true);
    }

    @WorkerThread
    @Override
    public void onLocalMeshSupportSwitchChanged(@NonNull SwitchParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "onLocalMeshSupportSwitchChanged: " + params.isChecked);
        // The new state is only broadcast: this method writes neither configUtils nor the
        // preference, and it always reports true.
        ThingSdk.getEventBus().post(new LightSigMeshEventModel(params.isChecked));
        TUNIResultUtil.sendSuccessData(callback, true);
    }
}
