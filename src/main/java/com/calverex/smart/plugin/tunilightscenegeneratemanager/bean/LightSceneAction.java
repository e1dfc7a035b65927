/*
 * Holds one light scene action as plain public fields: the targeted entity's id and name, an
 * executor string, and two open property maps.
 */
package com.calverex.smart.plugin.tunilightscenegeneratemanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class LightSceneAction {

    @NonNull
    public Map<String, Object> executorProperty;

    @NonNull
    public Map<String, Object> extraProperty;

    @NonNull
    public String actionExecutor;

    @NonNull
    public String entityId;

    @NonNull
    public String entityName;

}
