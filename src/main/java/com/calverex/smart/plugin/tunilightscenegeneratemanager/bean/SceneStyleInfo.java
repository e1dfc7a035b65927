/*
 * Describes one scene style: a required name plus an optional name key, turn-on percent and
 * SceneData list, any of which may be null.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SceneStyleInfo {
    @NonNull
    public String name;

    @Nullable
    public String nameRosettaKey;

    @Nullable
    public Integer turnOnPercent;

    @Nullable
    public List<SceneData> sceneDataList;

}
