/*
 * Parameter holder: a required device id, plus optional initial properties, extra panel info and a
 * removeUIInfo flag that defaults to false.
 */
package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class BackToPanelParams {
    @NonNull
    public String deviceId;
    @Nullable
    public Map<String, Object> initialProps;
    @Nullable
    public PanelExtraParams extraInfo;
    @Nullable
    public boolean removeUIInfo = false;
}
