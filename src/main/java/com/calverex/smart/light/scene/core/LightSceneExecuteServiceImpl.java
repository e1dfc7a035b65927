/*
 * Service implementation that sends scene execution and dimming to the LightSceneExecutor
 * singleton, and music playback and listener registration to the LightSceneMusicManager singleton.
 * Execution results come back through a listener that relays onSuccess and onFailure to the
 * caller's ILightExecuteCallback when it is non-null.
 */
package com.calverex.smart.light.scene.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.smart.light.scene.api.AbsLightSceneExecuteService;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.callback.ILightExecuteCallback;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;
import com.calverex.smart.light.scene.core.data.LightSceneMusicManager;
import com.calverex.smart.light.scene.core.execute.LightSceneExecutor;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;

@ThingService
public class LightSceneExecuteServiceImpl extends AbsLightSceneExecuteService {

    @Override
    public void executeScene(LightSceneDetailBean detailBean, long homeId, final ILightExecuteCallback callback) {
        LightSceneExecutor.INSTANCE.executeScene(detailBean, homeId, new LightSceneExecutor.ExecuteListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void executeDimming(String id, Map<String, Object> dps, String deviceId, final ILightExecuteCallback callback) {
        LightSceneExecutor.INSTANCE.executeDimming(id, dps, deviceId, new LightSceneExecutor.ExecuteListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull String errorCode, @Nullable String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void startMusic(List<ThingLightSceneActionBean> actions) {
        LightSceneMusicManager.INSTANCE.startMusic(actions);
    }

    @Override
    public void stopMusic() {
        LightSceneMusicManager.INSTANCE.stopMusic();
    }

    @Override
    public void removeMusicCallback(ILightMusicCallback callback) {
        LightSceneMusicManager.INSTANCE.removeMusicCallback(callback);
    }

    @Override
    public void addMusicCallback(ILightMusicCallback callback) {
        LightSceneMusicManager.INSTANCE.addMusicCallback(callback);
    }
}
