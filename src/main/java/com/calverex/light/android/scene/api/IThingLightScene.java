package com.calverex.light.android.scene.api;

import com.calverex.light.android.callback.IThingLightResultCallback;

/**
 * One light scene, fixed to its scene code: run it, change its preset brightness, delete it.
 */
public interface IThingLightScene {

    void executeDimmingLightScene(long homeId, String dps, IThingLightResultCallback<Boolean> callback);

    void executeLightScene(long homeId, IThingLightResultCallback<Boolean> callback);

    void updateLightSceneBright(long homeId, int presetInstanceId, int presetTemplateId, IThingLightResultCallback<Boolean> callback);

    void deleteLightScene(long inSceneLightingSaveIds, IThingLightResultCallback<Boolean> callback);
}
