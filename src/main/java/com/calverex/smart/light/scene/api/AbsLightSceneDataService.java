package com.calverex.smart.light.scene.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;

import java.util.List;

/**
 * The light scenes' data: the rooms with their scenes, each scene's detail and the products and
 * groups that support them. Looked up by this class's name.
 */
public abstract class AbsLightSceneDataService extends MicroService {

    public abstract void fetchSceneDetail(long homeId, String sceneId, ILightSceneCallback<LightSceneDetailBean> callback);

    public abstract void loadSceneDetail(String name, ILightSceneCallback<LightSceneDetailBean> callback);

    public abstract void loadSceneList(long homeId, ILightSceneCallback<Boolean> callback);

    public abstract void fetchSupportProducts(long homeId);

    public abstract void syncAllDetails(long homeId);

    public abstract void refreshGroupSupport(long homeId);

    public abstract LightSceneRoomBean getRoomBean(String roomName);

    public abstract List<LightSceneRoomBean> getRoomList();

    // The names that the light scene's room rows call, handing on to the named methods.

    public LightSceneRoomBean getRoomSceneBean(String roomId) {
        return getRoomBean(roomId);
    }

    public LightSceneRoomBean getSceneRoomBean(String roomId) {
        return getRoomBean(roomId);
    }

    public void syncScenes(long homeId, ILightSceneCallback<Boolean> callback) {
        loadSceneList(homeId, callback);
    }

    public void getLightSceneList(long homeId, ILightSceneCallback<Boolean> callback) {
        loadSceneList(homeId, callback);
    }

    public void syncLightScenes(long homeId) {
        syncAllDetails(homeId);
    }

    // The short names that the light-scene home screens call, handing on to the named methods.

    /** Refreshes which groups of the current home take light scenes. */
    public void O() {
        refreshGroupSupport(com.calverex.smart.light.scene.api.utils.LightSceneUtil.getCurrentFamilyId());
    }

    /** The room's scenes by the room's id (the data keeps them by id). */
    public LightSceneRoomBean getLightSceneRoom(String roomId) {
        return getRoomBean(roomId);
    }
}
