/*
 * Registers route keys for the personal module's screens and answers router requests in four
 * forms: synchronous actions that return an ActionResult, actions that answer through a listener,
 * fire-and-forget actions, and a request for a new fragment instance. Each method switches on the
 * action name from ActionParams. The synchronous method and getInstance pass only unmatched names
 * to Provider. The listener form and invokeAction call Provider for every name, including the ones
 * handled here.
 */
package com.tuya.smart.personal;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.DeviceInfoActivity;
import com.tuya.smart.personal.base.activity.ENVActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.activity.ScanForCameraPermissionActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.personal.base.activity.TasteCenterActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.share.DevSharedMemberAddActivity;
import com.tuya.smart.personal.base.activity.share.SelectShareDevsActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordGuideActivity;
import com.tuya.smart.personal.white.fragment.WhitePersonalCenterFragment;
import com.tuya.smart.router.ActionBusiness;

import unnamed.ActionParams;
import com.tuya.smart.router.Provider;
import unnamed.ActionResult;
import unnamed.EnterAppMessageHelper;
import unnamed.GesturePasswordHelper;
import unnamed.MenuHelper;
import unnamed.PrivacyUrlProvider;
import unnamed.UrlHelper;

/**
 * Router provider for the personal module: maps route keys to activities and dispatches named
 * actions, handing any name it does not know to Provider.
 */
public class PersonalProvider extends Provider {

    @Override
    protected void loadActivityRouter() {
        // Each entry registers a string key against an activity class, and the key need not
        // resemble the class name: "friend" opens SharedActivity and "addNewFriend" opens
        // SelectShareDevsActivity.
        addActivityRouter("scan", ScanForCameraPermissionActivity.class);
        addActivityRouter("gesture_guide", GesturePasswordGuideActivity.class);
        addActivityRouter("change_gesture", GesturePasswordActivity.class);
        addActivityRouter("env", ENVActivity.class);
        addActivityRouter("friend", SharedActivity.class);
        addActivityRouter("helpAndFeedBack", FeedbackActivity.class);
        addActivityRouter("about", AboutActivity.class);
        addActivityRouter("messageCenter", MessageActivity.class);
        addActivityRouter("experience", TasteCenterActivity.class);
        addActivityRouter("add_feedback", AddFeedbackActivity.class);
        addActivityRouter("personal_info", PersonalInfoActivity.class);
        addActivityRouter("dev_share_edit", DevShareEditActivity.class);
        addActivityRouter("dev_shared_member_add", DevSharedMemberAddActivity.class);
        addActivityRouter("addNewFriend", SelectShareDevsActivity.class);
        addActivityRouter("goto_deviceinfo", DeviceInfoActivity.class);
        addActivityRouter("setting", SettingActivity.class);
    }


    @Override
    public String getKey() {
        return "PersonalProvider";
    }

    @Override
    public ActionResult invokeActionWithResult(ActionParams actionParams) {
        L.d("PersonalProvider", actionParams.getActionName());
        ActionResult result;
        // A switch on a String throws NullPointerException if getActionName returns null, so a
        // null action name never reaches the default branch.
        switch (actionParams.getActionName()) {
            case "getGoogleUrl":
                // The "title" parameter is cast to String, so a value of any other type throws
                // ClassCastException. The resulting URL is wrapped together with the original
                // params.
                result = ActionResult.create(UrlHelper.getGoogleUrl((String) actionParams.getParam("title")), actionParams);
                break;
            case "getEchoUrl":
                result = ActionResult.create(UrlHelper.getEchoUrl((String) actionParams.getParam("title")), actionParams);
                break;
            default:
                // Only names not matched above reach Provider, and its result is returned
                // unchanged.
                result = super.invokeActionWithResult(actionParams);
        }
        return result;
    }

    @Override
    public void invokeActionWithResult(ActionParams actionParams, ActionBusiness.ActionResponseListener responseListener) {
        L.d("PersonalProvider", actionParams.getActionName());
        switch (actionParams.getActionName()) {
            case "getPrivate":
                // For "getPrivate" the listener receives the privacy URL here. The super call
                // after the switch still runs for this name, so anything Provider does with the
                // same listener happens in addition to this response.
                responseListener.onResponse(ActionResult.create(PrivacyUrlProvider.getPrivateUrl(), actionParams));
                break;
            default:

                break;
        }
        // Runs for every action name, whether or not the switch handled it.
        super.invokeActionWithResult(actionParams, responseListener);
    }

    @Override
    public Object getInstance(ActionParams actionParams) {
        Object obj;
        switch (actionParams.getActionName()) {
            case "newPersonalFragmentIntance":
                // Each request creates a fresh fragment; no instance is cached here.
                obj = WhitePersonalCenterFragment.newInstance();
                break;
            default:
                obj = super.getInstance(actionParams);
        }
        return obj;
    }

    @Override
    public void invokeAction(ActionParams actionParams) {
        switch (actionParams.getActionName()) {
            case "checkGesturePasssword":
                /**
                 * 检测打开手势打开了并且已经设置了手势密码
                 */
                if (GesturePasswordHelper.isGesturePasswordOpen() && GesturePasswordHelper.hasGesturePassword()) {
                    // The dialog check runs only when the gesture lock is both switched on and has
                    // a stored pattern. The "requestId" parameter is cast to int, which unboxes an
                    // Integer: a null value throws NullPointerException, and any other type throws
                    // ClassCastException.
                    GesturePasswordHelper.checkGesturePassword(actionParams.getContext(), (int) actionParams.getParam("requestId"));
                }
                break;
            case "getMenuList":
                MenuHelper.getMenuList();
                break;
            case "checkGuideScore":
                MenuHelper.checkGuideScore(actionParams.getContext());
                break;
            case "addEnterAppMessage":
                EnterAppMessageHelper.addEnterAppMessage();
                break;
            default:

        }
        // Provider.invokeAction also runs for every action, including the four handled above.
        super.invokeAction(actionParams);
    }


}
