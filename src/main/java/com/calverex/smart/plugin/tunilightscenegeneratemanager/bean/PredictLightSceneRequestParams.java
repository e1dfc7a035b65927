/*
 * Groups a room id, a scene type and a list of SceneStyleInfo styles as public fields with no
 * logic.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PredictLightSceneRequestParams {
    @NonNull
    public List<SceneStyleInfo> generateSceneStyles;

    @NonNull
    public Integer roomId;

    @NonNull
    public Integer sceneType;

}
