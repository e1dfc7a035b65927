/*
 * Declares callbacks for a scene picker: the full scene list, the selected scenes, a separate
 * scene-auth list, refresh stop, state reset, and titled error and toast messages; it does not
 * extend IRightSettingView.
 */
package com.calverex.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickView {
    void showSceneList(List<SceneAuthBean> sceneLayer);

    void showSelectedScenes(List<SceneAuthBean> sceneLayer);

    void clearState();

    void showSceneError(String title, String errorMessage);

    void showSceneToast(String title, String toastMessage);

    void stopRefreshing();

    void showSceneAuth(List<SceneAuthBean> items);
}
