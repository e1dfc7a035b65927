/*
 * Declares scene list operations: loading by home, plus executing and querying one scene, all
 * reported through the scene list data callback; refreshing, saving, clearing and removing, which
 * return nothing; and getters that return SmartSceneBean lists directly for local, recent,
 * favorite, automation, manual, all and cached views.
 */
package com.tuya.smart.domain.api.api;

import com.tuya.smart.domain.api.callback.ITuyaSceneListDataCallback;
import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * 场景列表业务接口
 */
public interface ISceneListUseCase {

    void loadScenes(long homeId, ITuyaSceneListDataCallback listener);

    /**
     * Takes neither a home ID nor a callback, unlike loadScenes, so it reports no outcome to its
     * caller.
     */
    void refreshScenes();

    void saveScenes(List<SceneBean> scenes);

    void executeScene(long sceneId, ITuyaSceneListDataCallback callback);

    void clearScenes();

    void queryScene(long id, ITuyaSceneListDataCallback callback);

    void removeScene(long sceneId);

    List<SmartSceneBean> getLocalScenes();

    List<SmartSceneBean> getRecentScenes();

    List<SmartSceneBean> getFavoriteScenes();

    List<SmartSceneBean> getAutomationScenes();

    List<SmartSceneBean> getManualScenes();

    List<SmartSceneBean> getAllScenes();

    /**
     * Reports through the generic result callback typed to Object rather than the list data
     * callback that loadScenes uses.
     */
    void loadSceneResult(long homeId, ITuyaSceneResultCallback<Object> callback);

    boolean hasScenes();

    List<SmartSceneBean> getScenes();

    List<SmartSceneBean> getCachedScenes();
}
