/*
 * Model contract for a lighting scene list with two operations: deleting a scene and loading the
 * list.
 */
package com.tuya.smart.scene.lighting.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface ILightSceneListModel extends IModel {
    /**
     * 删除场景
     */
    void deleteScene();

    /**
     * 加载场景
     */
    void loadSceneList();
}
