/*
 * Holds deviceId and password strings as public fields, with no behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class AESOpParams {
    @NonNull
    public String deviceId;
    @NonNull
    public String password;
}
