/*
 * Declares the room and scene data operations of the light scene module. Room lookups return their
 * result directly. The scene-state and scene-detail queries pass their result to an
 * ILightSceneCallback typed Boolean or LightSceneDetailBean.
 */
package com.calverex.smart.light.scene.api;

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;

import java.util.List;

/**
 * 场景数据API
 */
public interface LightSceneDataApi {

    List<LightSceneRoomBean> listRooms();

    /**
     * Takes the room id as a String, while the other room-scoped methods here take a long.
     */
    LightSceneRoomBean getRoomBeanById(String roomId);

    void removeScene(long sceneId);

    void queryRoomSceneState(long roomId, ILightSceneCallback<Boolean> callback);

    void loadSceneDetail(String id, ILightSceneCallback<LightSceneDetailBean> callback);

    void deleteRoomScenes(long roomId);

    void refreshRoomScenes(long roomId);

    /**
     * 通过房间ID和场景类型查询场景详情
     *
     * @param roomId   房间ID
     * @param code     场景类型
     * @param callback {@link com.calverex.smart.light.scene.api.bean.LightSceneDetailBean}
     */
    void queryLightScene(long roomId, String code, ILightSceneCallback<LightSceneDetailBean> callback);
}
