/*
 * Request pairing a device ID with a required, untyped extension parameter object.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class CurrentSupportedTalkParams {
    @NonNull
    public String deviceId;
    @NonNull
    public Object extendParam;
}
