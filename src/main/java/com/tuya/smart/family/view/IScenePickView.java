/*
 * Callbacks for the scene picker. All scenes and the member's scenes arrive through separate
 * success methods, and loading and saving can each fail with a code and message.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickView {
    void onGetAllScenesSuc(List<SceneAuthBean> sceneAuthBeans);
    void onGetScenesFail(String errCode, String errMsg);
    void onGetScenesSuc(List<SceneAuthBean> sceneAuthBeans);
    void onSaveScenesFail(String errCode, String errMsg);
    void onSaveScenesSuc(List<SceneAuthBean> sceneAuthBeans);
}
