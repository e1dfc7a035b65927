package com.calverex.smart.light.scene.api;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.callback.ILightExecuteCallback;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;

import java.util.List;
import java.util.Map;

/**
 * Scene execute api
 */
public interface LightSceneExecuteApi {

    /**
     * execute scene
     *
     * @param lightSceneDetailBean scene
     * @param roomId               room id
     * @param callback             {@link ILightExecuteCallback}
     */
    void executeScene(LightSceneDetailBean lightSceneDetailBean, long roomId, ILightExecuteCallback callback);

    void startMusicMode(ILightMusicCallback callback);

    /**
     * dps maps data point codes to the values sent to the device identified by devId.
     */
    void sendDeviceCommand(String devId, Map<String, Object> dps, String code, ILightExecuteCallback callback);

    /**
     * Exit all scenarios
     */
    void stopAllScenes();

    /**
     * Exit Music Effects
     */
    void stopMusicMode(ILightMusicCallback callback);

    /**
     * Perform a scenario
     */
    void executeActions(List<ThingLightSceneActionBean> actions);
}
