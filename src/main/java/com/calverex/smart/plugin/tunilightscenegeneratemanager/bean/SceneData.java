/*
 * Holds five required string fields for one scene entry: dp code, scene id, cell background, scene
 * data and product id.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager.bean;

import androidx.annotation.NonNull;

public class SceneData {
    @NonNull
    public String dpCode;

    @NonNull
    public String sceneId;

    @NonNull
    public String sceneCellBackground;

    @NonNull
    public String sceneData;

    @NonNull
    public String productId;

}
