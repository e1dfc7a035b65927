package com.calverex.smart.light.scene.api;

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.callback.ILightExecuteCallback;
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback;

import java.util.List;
import java.util.Map;

/**
 * Runs light scenes and dimming commands, and the music mode of scenes that follow sound.
 * Looked up by this class's name.
 */
public abstract class AbsLightSceneExecuteService extends MicroService {

    public abstract void executeScene(LightSceneDetailBean detailBean, long homeId, ILightExecuteCallback callback);

    public abstract void executeDimming(String id, Map<String, Object> dps, String deviceId, ILightExecuteCallback callback);

    public abstract void startMusic(List<ThingLightSceneActionBean> actions);

    public abstract void stopMusic();

    public abstract void removeMusicCallback(ILightMusicCallback callback);

    public abstract void addMusicCallback(ILightMusicCallback callback);

    // The short names that the light-scene home screens call, handing on to the named methods.

    public void stop() {
        stopMusic();
    }

    /** The float view shows while music plays. */
    public void attachFloatView(ILightMusicCallback view) {
        addMusicCallback(view);
    }

    public void detachFloatView(ILightMusicCallback view) {
        removeMusicCallback(view);
    }
}
