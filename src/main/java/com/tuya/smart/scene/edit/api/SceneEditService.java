/*
 * Declares a MicroService whose implementations open the scene edit, condition, action and task
 * pages from a calling activity, each with a request code. The edit and condition pages take their
 * input either as an Intent or as a Bundle, while the action and task pages take only a Bundle.
 */
package com.tuya.smart.scene.edit.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class SceneEditService extends MicroService {
    public abstract void startSceneEditPage(Activity activity, Intent intent, int requestCode);

    public abstract void startSceneEditPageWithBundle(Activity activity, Bundle data, int requestCode);

    public abstract void startSceneConditionPage(Activity activity, Intent intent, int requestCode);

    public abstract void startSceneConditionPageWithBundle(Activity activity, Bundle data, int requestCode);

    public abstract void startSceneActionPage(Activity activity, Bundle data, int requestCode);

    public abstract void startSceneTaskPage(Activity activity, Bundle data, int requestCode);
}
