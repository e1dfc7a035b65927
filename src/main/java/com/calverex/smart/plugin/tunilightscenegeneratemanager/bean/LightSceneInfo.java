/*
 * Describes one light scene as a plain data holder: its parent region, name, icon, integer scene
 * and match types, and the list of LightSceneAction entries it contains.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class LightSceneInfo {
    @NonNull
    public String parentRegionId;

    @NonNull
    public String name;

    @NonNull
    public String icon;

    @NonNull
    public Integer sceneType;

    @NonNull
    public Integer matchType;

    @NonNull
    public List<LightSceneAction> actions;

}
