/*
 * Loads and saves one member's scene permissions in one home, as SceneAuthBean lists.
 */
package com.tuya.smart.family.model;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickModel {
    void loadSceneAuth(long homeId, long memberId);
    void saveSceneAuth(long homeId, long memberId, List<SceneAuthBean> sceneAuthList);
}
