/*
 * Opens the effective-period screen. A null intent is replaced by a new one, and the intent's
 * target is set to EffectivePeriodActivity. A positive request code starts the screen for a
 * result, while zero or a negative code starts it without one.
 */
package com.tuya.smart.scene.precondition;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.precondition.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.precondition.api.PreconditionService;

import com.calverex.stencil.utils.ActivityUtils;
public class PreConditionServiceImpl extends PreconditionService {
    @Override
    public void startEffectivePeriod(final Activity activity, Intent intent, final int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        // Only the target class changes, so any extras the caller put on the intent reach the
        // activity.
        intent.setClass(activity, EffectivePeriodActivity.class);
        if (requestCode > 0) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode, 3, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 3, false);
        }
    }
}
