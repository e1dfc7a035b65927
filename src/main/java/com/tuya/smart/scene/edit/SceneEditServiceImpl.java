/*
 * Implements the scene edit service by launching one of four edit activities. ManualEditActivity
 * and SmartEditActivity each have a Bundle-based and an Intent-based entry; ManualAddActivity and
 * SmartAddActivity are opened from a Bundle only. Before launching, both add entries replace the
 * scene held by SmartSceneManager with a new SmartSceneBean. Every method starts through
 * ActivityUtils and uses the overload that carries a request code only when requestCode is
 * positive.
 */
package com.tuya.smart.scene.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.SmartSceneManager;

public class SceneEditServiceImpl extends SceneEditService {
    @Override
    public void startSceneActionPage(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ManualEditActivity.class);
        intent.putExtras(extras);
        // A requestCode of 0 or below, such as 0 or -1, takes the overload without a code; only a
        // positive value such as 5 is passed through.
        if (requestCode > 0) {
            ActivityUtils.startActivity(activity, intent, requestCode, 0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void startSceneConditionPage(Activity activity, Intent intent, int requestCode) {
        // Callers may pass null, in which case a fresh Intent is created. A supplied Intent keeps
        // its extras but is retargeted in place, so the caller's own object is changed.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, ManualEditActivity.class);
        intent.getBooleanExtra("extra_isSmartCreate", false);
        if (requestCode > 0) {
            // The Intent-based entries pass 3 as the fourth argument to ActivityUtils, where the
            // Bundle-based entries pass 0.
            ActivityUtils.startActivity(activity, intent, requestCode, 3, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 3, false);
        }
    }

    @Override
    public void startSceneTaskPage(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ManualAddActivity.class);
        intent.putExtras(extras);
        // Resets the shared scene in SmartSceneManager to a new empty SmartSceneBean before the
        // launch, dropping any scene held there earlier.
        SmartSceneManager.getInstance().setSmartScene(new SmartSceneBean());
        if (requestCode > 0) {
            ActivityUtils.startActivity(activity, intent, requestCode, 0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void startSceneEditPageWithBundle(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        // Extras are added before setClass here, the reverse of the other entries. The order has
        // no effect because setClass only sets the target component.
        intent.putExtras(extras);
        intent.setClass(activity, SmartEditActivity.class);
        if (requestCode > 0) {
            ActivityUtils.startActivity(activity, intent, requestCode, 0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void startSceneEditPage(Activity activity, Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, SmartEditActivity.class);
        intent.getBooleanExtra("extra_isSmartCreate", false);
        if (requestCode > 0) {
            ActivityUtils.startActivity(activity, intent, requestCode, 3, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 3, false);
        }
    }

    @Override
    public void startSceneConditionPageWithBundle(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(activity, SmartAddActivity.class);
        // Performs the same reset as startSceneTaskPage, here ahead of the smart add page.
        SmartSceneManager.getInstance().setSmartScene(new SmartSceneBean());
        if (requestCode > 0) {
            ActivityUtils.startActivity(activity, intent, requestCode, 0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }
}
