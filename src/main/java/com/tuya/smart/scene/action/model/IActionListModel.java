/*
 * Model contract for a list of action wrappers: it reads the whole list or filters it by an int
 * type, appends one wrapper and reports success as a boolean, and updates a task by id.
 */
package com.tuya.smart.scene.action.model;

import com.calverex.smart.scene.model.action.SceneAction;
import com.syteno.stencil.bean.ActionBeanWrapper;

import java.util.List;

public interface IActionListModel {

    public List<ActionBeanWrapper> getActionList();

    public boolean addAction(ActionBeanWrapper wrapper);

    public void updateActionTask(String id, SceneAction sceneTask);

    public List<ActionBeanWrapper> getActionListByType(int type);

}
