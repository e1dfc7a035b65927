/*
 * Declares reading a member's authorized scenes in a home and saving a new selection of them.
 */
package com.calverex.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickModel {

    void loadPickedScenes(long homeId, long memberId);

    void saveSceneAuths(long homeId, long memberId, List<SceneAuthBean> sceneAuths);
}
