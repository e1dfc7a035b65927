package com.tuya.smart.data.api.api;

import com.tuya.smart.domain.api.callback.ITuyaSceneResultCallback;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

/**
 * 场景仓库接口
 */
public interface ISceneListRepository {

    /**
     * 获取场景列表
     *
     * @param homeId   家庭 ID
     * @param listener 回调
     */
    void loadScenesWithCallback(long homeId, ITuyaResultCallback<List<SmartSceneBean>> listener);

    /**
     * 获取场景列表 支持新 callback 回调
     *
     * @param homeId   家庭 ID
     * @param listener 回调
     */
    void loadScenesWithResult(long homeId, ITuyaSceneResultCallback<List<SmartSceneBean>> listener);

    /**
     * @param homeId   家庭 ID
     * @param listener 请求数据监听
     */
    void loadSceneData(long homeId, SceneCacheDataManager.SceneDataRequestListener listener);

    /**
     * 更新并获取场景
     */
    void refreshSceneData(long homeId, SceneCacheDataManager.SceneDataRequestListener listener);

    /**
     * @param sceneId  场景 ID
     * @param name     场景名
     * @param callback 回调
     */
    void renameScene(long sceneId, String name, ITuyaResultCallback<Boolean> callback);

    /**
     * 获取所有缓存场景
     *
     * @return 缓存场景列表
     */
    List<SmartSceneBean> getScenes();


    /**
     * @param sceneList 场景列表
     */
    void saveScenes(List<SceneBean> sceneList);

    /**
     * @param sceneId  场景 ID
     * @param callback 执行回调
     */
    void executeScene(long sceneId, ITuyaResultCallback<Object> callback);

    /**
     * Clears the scene list held by this repository; a later getScenes reflects the cleared state.
     */
    void clearScenes();

    /**
     * Looks up a single scene by id and reports through the request listener rather than a return
     * value.
     */
    void queryScene(long sceneId, SceneCacheDataManager.SceneDataRequestListener listener);

    /**
     * Removes one scene by id; no callback, so the caller gets no success or failure signal.
     */
    void removeScene(long sceneId);

    /**
     * The list getters below return synchronously, so they can only hand back data already held,
     * not fetch new data.
     */
    List<SmartSceneBean> getLocalScenes();

    List<SmartSceneBean> getRecentScenes();

    List<SmartSceneBean> getFavoriteScenes();

    List<SmartSceneBean> getAutomationScenes();

    List<SmartSceneBean> getManualScenes();

    List<SmartSceneBean> getAllScenes();

    /**
     * Returns scenes already cached, without triggering a load.
     */
    List<SmartSceneBean> getCachedScenes();
}
