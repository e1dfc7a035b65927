/*
 * Result of reading crossline settings: a required on/off state and a required list of item
 * strings.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class CameraCrosslineGetParams {
    @NonNull
    public Boolean openState;
    @NonNull
    public List<String> itemInfo;
}
