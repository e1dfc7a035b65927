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
}
