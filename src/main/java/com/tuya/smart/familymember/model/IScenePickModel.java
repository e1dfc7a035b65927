/*
 * Declares loading of scene authorizations by two ids and saving a SceneAuthBean list.
 */
package com.tuya.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.SceneAuthBean;

import java.util.List;

public interface IScenePickModel {

    void loadSceneAuth(long aid, long iid);

    void saveSceneAuth(long id, long uid, List<SceneAuthBean> scenes);
}
