/*
 * Abstract micro-service contract for scene actions: callers pass an Activity, and usually an
 * Intent, to hooks for starting an action, toggling it, and reacting to result, cancel, save,
 * delete, edit and show events. Subclasses supply every behaviour.
 */
package com.tuya.smart.scene.action.api;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneActionService extends MicroService {

    public abstract void startAction(final Activity activity, final Intent intent);

    /**
     * Unlike the other hooks, it takes a boolean flag instead of an Intent, so no extras travel
     * with it.
     */
    public abstract void setActionEnabled(final Activity activity, final boolean isEnabled);

    public abstract void onActionResult(final Activity activity, final Intent intent);

    public abstract void onActionCancel(final Activity activity, final Intent intent);

    public abstract void onActionSave(final Activity activity, final Intent intent);

    public abstract void onActionDelete(final Activity activity, final Intent intent);

    public abstract void onActionEdit(final Activity activity, final Intent intent);

    public abstract void onActionShow(final Activity activity, final Intent intent);

}
