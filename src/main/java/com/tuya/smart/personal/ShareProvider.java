/*
 * Registers the "share_status" route and handles three fire-and-forget actions. "removeShare" and
 * "deviceFrom" send a device id to SharedDeviceBusiness. "addShare" packs a SharedDeviceStatusBean
 * into an Intent and opens the screen registered under "share_status". Both network callbacks
 * forward to handler methods with empty bodies, so no result reaches the caller. Unlike
 * PersonalProvider, invokeAction here never calls super, so unknown action names do nothing.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.activity.share.SharedDevsStatusActivity;
import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;

import unnamed.ActionParams;
import com.tuya.smart.router.Provider;
import unnamed.ActionResult;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.RouterManager;
import unnamed.SharedDeviceBusiness;

public class ShareProvider extends Provider {

    @Override
    public String getKey() {
        return "ShareProvider";
    }

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("share_status", SharedDevsStatusActivity.class);
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        L.d("ShareProvider", actionParams.getActionName());
        // There is no super call in this method: any name other than the three cases is ignored.
        switch (actionParams.getActionName()) {
            case "removeShare":
                removeSharedDevice(actionParams);
                break;
            case "addShare":
                // The "shareddevicemodel" parameter must be a SharedDeviceStatusBean. A null value
                // fails with NullPointerException at the first getter.
                SharedDeviceStatusBean shareddevicemodel = (SharedDeviceStatusBean) actionParams.getParam("shareddevicemodel");
                Intent intent = new Intent();
                intent.putExtra("pageId", shareddevicemodel.getPageId());
                intent.putExtra("intent_receivername", shareddevicemodel.getReceiverName());
                // Alongside the separate extras, the whole bean is serialized with fastjson and
                // sent as a JSON string under the key "SharedDeviceStatusBean".
                intent.putExtra("SharedDeviceStatusBean", JSONObject.toJSONString(shareddevicemodel));
                intent.putExtra("not finish before activity", shareddevicemodel.isNotFinishBeforeActivity());
                // The context is cast to Activity, so a non-activity context throws
                // ClassCastException.
                Activity activity = (Activity) actionParams.getContext();
                // The target class is resolved at runtime through the "share_status" key
                // registered in loadActivityRouter, rather than by naming SharedDevsStatusActivity
                // directly.
                ActivityUtils.startActivity(activity, RouterManager.getInstance().getActivityRouter("share_status"), intent, 0, false);
                break;
            case "deviceFrom":
                queryDeviceFrom(actionParams);
                break;
            default:

        }
    }


    @Override
    public ActionResult invokeActionWithResult(ActionParams actionParams) {
        // The switch has only a default branch, so every name goes to Provider.
        switch (actionParams.getActionName()) {

            default:

        }
        return super.invokeActionWithResult(actionParams);
    }


    private void queryDeviceFrom(ActionParams actionParams) {
        // The "devId" parameter is cast to String. The String result passed to onSuccess goes only
        // to handleSuccess.
        new SharedDeviceBusiness().queryDeviceFrom((String) actionParams.getParam("devId"), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String errorMessage) {
                handleFailure(businessResponse, s, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String errorMessage) {
                handleSuccess(businessResponse, s, errorMessage);
            }

            // Both handlers have empty bodies; the failure and success values are dropped.
            public void handleFailure(BusinessResponse businessResponse, String s, String errorMessage) {
            }

            public void handleSuccess(BusinessResponse businessResponse, String s, String errorMessage) {
            }
        });
    }


    private void removeSharedDevice(ActionParams actionParams) {
        // Same pattern as queryDeviceFrom, but the listener is typed Boolean. Its outcome likewise
        // ends in empty handlers.
        new SharedDeviceBusiness().removeSharedDevice((String) actionParams.getParam("devId"), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
                handleFailure(businessResponse, aBoolean, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
                handleSuccess(businessResponse, aBoolean, errorMessage);
            }

            public void handleFailure(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
            }

            public void handleSuccess(BusinessResponse businessResponse, Boolean aBoolean, String errorMessage) {
            }
        });
    }


}
