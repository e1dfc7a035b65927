/*
 * Declares the remote side of scene data: fetches scoped to a home that report through three
 * different callback styles, and calls on a single scene to query, rename, delete and execute it.
 * Fetch, rename and execute results arrive only through the callback argument.
 */
package com.tuya.smart.data.respository.remote;

import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

/**
 * 远程仓库接口层
 */
public interface ISceneListRemoteRepository {

    /**
     * 获取远程场景列表
     */
    void fetchScenesWithCallback(long homeId, ITuyaResultCallback<List<SmartSceneBean>> listener);

    /**
     * Reports through the cache manager's request listener rather than a typed result callback,
     * matching the repository's loadSceneData signature.
     */
    void fetchSceneData(long homeId, SceneCacheDataManager.SceneDataRequestListener listener);

    void fetchScenesWithResult(long homeId, ITuyaSceneResultCallback<List<SmartSceneBean>> callback);

    void queryRemoteScene(long sceneId, SceneCacheDataManager.SceneDataRequestListener listener);

    void renameRemoteScene(long sceneId, String newName, ITuyaResultCallback<Boolean> callback);

    /**
     * Returns nothing and takes no callback, so the caller gets no success or failure signal.
     */
    void deleteRemoteScene(long sceneId);

    void executeRemoteScene(long sceneId, ITuyaResultCallback<Object> callback);

    /**
     * Also takes no callback and returns nothing, so the caller cannot tell when or whether
     * clearing completed.
     */
    void clearRemoteCache();

    List<SmartSceneBean> getRemoteSceneList();

    void refreshRemoteSceneData(long homeId, SceneCacheDataManager.SceneDataRequestListener listener);

    List<SmartSceneBean> getRemoteScenes();
}
