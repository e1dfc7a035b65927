/*
 * Floating-window request: a device ID plus a required, untyped extension parameter.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class OpenFloatWindowParams {

    @NonNull
    public Object extendParam;

    @NonNull
    public String deviceId;
}
