/*
 * Pairs a required device ID with the integer talk mode for that device.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class CameraTalkModeParams {

    @NonNull
    public String devId;

    @NonNull
    public Integer mode;

}
