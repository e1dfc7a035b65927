/*
 * Carries only the required device ID for smart-frame requests that need nothing more.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class CameraSmartFrameCommonParams {
    @NonNull
    public String devId;
}
