/*
 * Declares operations on the scene list, keyed by a long scene id: loading by home or by name,
 * banners, delete, rename and enable.
 */
package com.tuya.smart.scene.main.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface ISceneListModel extends IModel {

    void loadScenes();

    void deleteScene(long sceneId);

    void renameScene(long sceneId, String sceneName);

    void loadSceneByHomeId(String homeId);

    void loadBanners();

    void enableScene(long sceneId);

    void loadSceneByName(String searchName);
}
