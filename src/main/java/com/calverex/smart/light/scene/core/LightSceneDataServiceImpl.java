/*
 * Service implementation that forwards each scene data call to the shared LightSceneDataManager
 * instance. The three callback methods wrap the caller's ILightSceneCallback in a manager listener
 * that passes success and failure through unchanged, skipping it when the callback is null. The
 * other methods are direct pass-throughs with no callback, so their outcomes are not reported
 * here.
 */
package com.calverex.smart.light.scene.core;

import com.calverex.smart.light.scene.api.AbsLightSceneDataService;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;
import com.calverex.smart.light.scene.core.data.LightSceneDataManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService
public class LightSceneDataServiceImpl extends AbsLightSceneDataService {

    @Override
    public void fetchSceneDetail(long homeId, String sceneId, final ILightSceneCallback<LightSceneDetailBean> callback) {
        LightSceneDataManager.getInstance().fetchDetail(homeId, sceneId, new LightSceneDataManager.SceneDataListener<LightSceneDetailBean>() {
            @Override
            public void onSuccess(LightSceneDetailBean result) {
                // A null callback is allowed: the manager call still runs and its result is
                // dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadSceneDetail(String name, final ILightSceneCallback<LightSceneDetailBean> callback) {
        LightSceneDataManager.getInstance().loadDetail(name, new LightSceneDataManager.SceneDataListener<LightSceneDetailBean>() {
            @Override
            public void onSuccess(LightSceneDetailBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadSceneList(long homeId, final ILightSceneCallback<Boolean> callback) {
        LightSceneDataManager.getInstance().loadSceneList(homeId, new LightSceneDataManager.SceneDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void fetchSupportProducts(long homeId) {
        LightSceneDataManager.getInstance().fetchSupportProducts(homeId);
    }

    @Override
    public void syncAllDetails(long homeId) {
        LightSceneDataManager.getInstance().syncAllDetails(homeId);
    }

    @Override
    public void refreshGroupSupport(long homeId) {
        LightSceneDataManager.getInstance().refreshGroupSupport(homeId);
    }

    @Override
    public LightSceneRoomBean getRoomBean(String roomName) {
        return LightSceneDataManager.getInstance().getRoomBean(roomName);
    }

    @Override
    public List<LightSceneRoomBean> getRoomList() {
        return LightSceneDataManager.getInstance().getRoomList();
    }
}
