/*
 * Abstract micro-service for the main scene screen: it creates the scene view or fragment,
 * switches visibility, starts a scene task by id, opens and saves the scene editor, and reports a
 * scene name.
 */
package com.tuya.smart.scene.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import com.calverex.smart.api.service.MicroService;

public abstract class SceneMainService extends MicroService {

    /**
     * These lifecycle hooks have empty default bodies, so subclasses override only the ones they
     * need.
     */
    public void onSceneResume(){};

    public void onSceneStop(){};

    public abstract void setSceneVisible(boolean isMain);


    public abstract View createSceneView(Context context);

    public abstract Fragment getSceneFragment();

    public abstract void startSceneTask(String id, SceneAction sceneTask, Context context, String name, boolean isHomsScene
            , String iconUrl);


    public abstract void openSceneEditor(Context context, SmartSceneBean sceneBean);

    public abstract void saveSceneEditor(SmartSceneBean sceneBean, Context context);

    public abstract String getSceneName();
}
