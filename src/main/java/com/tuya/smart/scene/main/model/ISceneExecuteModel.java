/*
 * Declares the data side of running a scene. A scene's detail loads asynchronously through a
 * cache-manager listener. Task wrappers are built from a bean, checked by id and removed. The
 * interface also exposes the tasks, their integer ids, the scene id and whether the scene can be
 * executed.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

public interface ISceneExecuteModel {

    void loadSceneDetail(String sceneId, SceneCacheDataManager.SceneDataDetailRequestListener listener);

    List<SceneTaskWrapper> buildTaskList(SmartSceneBean bean, boolean enable);

    boolean isTaskValid(String id);

    void removeTask(SceneTaskWrapper task);

    List<SceneTaskWrapper> getTaskList();

    List<Integer> getTaskIds();

    String getSceneId();

    boolean isExecutable();

}
