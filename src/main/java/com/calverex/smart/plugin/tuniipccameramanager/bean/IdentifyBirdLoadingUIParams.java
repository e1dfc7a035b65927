/*
 * Configures a loading view: a required identifier and device ID, an optional scanner color and
 * untyped extra data, and an integer theme defaulting to 0.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IdentifyBirdLoadingUIParams {
    @NonNull
    public String identifier;

    @Nullable
    public String scannerColor;

    @NonNull
    public Integer theme = 0;

    @Nullable
    public Object extData;

    @NonNull
    public String deviceId;
}
