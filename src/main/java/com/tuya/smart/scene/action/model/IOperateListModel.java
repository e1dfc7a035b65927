/*
 * Model contract for an operation list: it adds conditions, optionally tagged with a name, and
 * updates or removes a scene action identified by a string id.
 */
package com.tuya.smart.scene.action.model;

import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;

public interface IOperateListModel {

    public void addCondition(SceneCondition sceneCondition);

    public void updateOperateTask(String id, SceneAction sceneTask);

    public void removeOperateTask(String id, SceneAction sceneTask);

    public void addConditionWithName(SceneCondition sceneCondition, String tag);

}
