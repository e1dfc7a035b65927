/*
 * Callbacks through which SceneListFragment refreshes or replaces its scenes.
 */
package com.tuya.smart.list.ui.view;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface ISceneListListener {

    void refreshScenes();

    void updateScenes(List<SmartSceneBeanWrapper> list);
}
