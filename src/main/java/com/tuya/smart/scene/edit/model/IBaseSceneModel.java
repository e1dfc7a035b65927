/*
 * Contract for the model behind scene editing, which holds the scene bean along with its name,
 * type and id, its conditions and its task lists. Conditions exist as a current and an original
 * list, and tasks as current, draft and action lists; setTaskLists replaces the task and action
 * lists together. Beyond the data, it covers the editable flag, display mode, change and save
 * checks, persisting or discarding the draft, reset, view refresh and appearance listeners from
 * the scene cache manager.
 */
package com.tuya.smart.scene.edit.model;

import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

public interface IBaseSceneModel {
    SmartSceneBean getSceneBean();

    void setSceneBean(SmartSceneBean sceneBean);

    void bindSceneBean(SmartSceneBean sceneBean);

    String getSceneName();

    void setSceneName(String sceneName);

    int getSceneType();

    boolean isNewScene();

    List<SceneCondition> loadConditions(String sceneId);

    List<SceneCondition> getConditions();

    List<SceneCondition> getOriginalConditions();

    boolean hasConditions();

    List<SceneAction> getTaskDrafts();

    List<SceneAction> getTasks();

    List<SceneAction> getActionTasks();

    void setTaskList(List<SceneAction> tasks);

    void setTaskLists(List<SceneAction> tasks, List<SceneAction> actionTasks);

    boolean isEditable();

    void setEditable(boolean editable);

    void setDisplayMode(int displayMode);

    void updateTask(SceneAction task, int position);

    void updateCondition(SceneCondition condition, int position);

    boolean hasChanges();

    void removeTaskAt(int position);

    void saveScene(SmartSceneBean sceneBean);

    boolean isSaveEnabled();

    void persistDraft();

    void discardDraft();

    void clearTasks();

    void refreshView();

    void setSceneId(String sceneId);

    void resetScene();

    void addAppearanceListener(SceneCacheDataManager.SceneAppearanceListener listener);
}
