/*
 * Abstract micro-service that inflates a scene view into a container for an Activity, with a flag
 * for the main page, and forwards resume and stop calls for that Activity.
 */
package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

public abstract class SceneService extends MicroService {

    public abstract View createSceneView(Activity activity, LayoutInflater inflater, ViewGroup container,boolean isMain);

    public abstract void resumeScene(Activity activity);

    public abstract void stopScene(Activity activity);
}
