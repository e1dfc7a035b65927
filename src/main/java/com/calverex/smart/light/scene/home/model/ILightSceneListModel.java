/*
 * Model contract for the scene list screen, with separate calls to load the scene list and the
 * current home.
 */
package com.calverex.smart.light.scene.home.model;

import com.calverex.smart.android.mvp.model.IModel;

/**
 * 灯光列表模块model层接口
 * 
 */
public interface ILightSceneListModel extends IModel {
    void loadSceneList();

    void loadHomeBean();
}
