/*
 * View contract for a scene execution screen: loading, error text and the task list.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;

import java.util.List;

public interface ISceneExecuteView {

    void showLoading();

    void showError(String error);

    void showTaskList(List<SceneTaskWrapper> taskList);

}
