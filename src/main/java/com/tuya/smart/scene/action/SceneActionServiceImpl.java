/*
 * Maps each AbsSceneActionService hook to one screen of this module and launches it through
 * ActivityUtils. Every hook except setActionEnabled reuses the caller's intent and only retargets
 * it with setClass, so the caller's extras carry over to the new screen. The two
 * ChooseSceneActivity hooks differ only in the "type" extra they add.
 */
package com.tuya.smart.scene.action;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.action.activity.ActionChooseActivity;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.ChooseSceneActivity;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.tuya.smart.scene.action.activity.HouseSceneActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.action.api.AbsSceneActionService;

import com.calverex.stencil.utils.ActivityUtils;

/**
 * @see AbsSceneActionService
 */
public class SceneActionServiceImpl extends AbsSceneActionService {

    @Override
    public void setActionEnabled(Activity activity, boolean isBundleForPanel) {
        // Starts from a fresh intent, so no extras reach HouseSceneActivity, and isBundleForPanel
        // is not read.
        Intent intent = new Intent(activity, HouseSceneActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void startAction(Activity activity, Intent intent) {
        // Only the target changes, so every extra the caller put in reaches ActionChooseActivity.
        intent.setClass(activity, ActionChooseActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }


    @Override
    public void onActionResult(Activity activity, Intent intent) {
        // Extras such as the scene action and action index, which DelayActivity.start would add,
        // must already be in this intent.
        intent.setClass(activity, DelayActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onActionCancel(Activity activity, Intent intent) {
        // DeviceChooseActivity reads "type" from these extras and falls back to 0 when it is
        // missing.
        intent.setClass(activity, DeviceChooseActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onActionSave(Activity activity, Intent intent) {
        intent.setClass(activity, PushOperatorActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onActionDelete(Activity activity, Intent intent) {
        intent.setClass(activity, ActionCreateListActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onActionEdit(Activity activity, Intent intent) {
        intent.setClass(activity, ChooseSceneActivity.class);
        // Type 0 makes ChooseSceneActivity list manual scenes.
        intent.putExtra("type", 0);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onActionShow(Activity activity, Intent intent) {
        intent.setClass(activity, ChooseSceneActivity.class);
        // Type 1 makes ChooseSceneActivity list smart scenes instead.
        intent.putExtra("type", 1);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}
