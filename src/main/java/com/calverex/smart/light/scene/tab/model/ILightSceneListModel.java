/*
 * Contract for loading home information and syncing scene data for a list screen.
 */
package com.calverex.smart.light.scene.tab.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface ILightSceneListModel extends IModel {

    void loadHomeInfo();

    void loadScenes();
}
