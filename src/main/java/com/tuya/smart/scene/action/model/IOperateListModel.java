package com.tuya.smart.scene.action.model;

import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;

public interface IOperateListModel {

    /**
     * Adds a condition without a tag; addConditionWithName attaches one.
     */
    public void addCondition(SceneCondition sceneCondition);

    public void updateOperateTask(String id, SceneTask sceneTask);

    /**
     * The task is passed with its id so the implementation can match on either.
     */
    public void removeOperateTask(String id, SceneTask sceneTask);

    public void addConditionWithName(SceneCondition sceneCondition, String tag);

}
