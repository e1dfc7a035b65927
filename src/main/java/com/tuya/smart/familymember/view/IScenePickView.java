/*
 * Declares the callbacks a scene-picking screen implements: all scenes, the selected scenes, a
 * result list, load and pick errors, and load start and finish.
 */
package com.tuya.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickView {

    void showScenes(List<SceneAuthBean> scenes);

    void showSelectedScenes(List<SceneAuthBean> scenes);

    void showSceneLoadError(String title, String msg);

    void showScenePickError(String title, String msg);

    void showSceneResult(List<SceneAuthBean> scenes);

    void loadFinish();

    void loadStart();
}
