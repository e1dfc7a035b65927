/*
 * Carries the one devId that this start request needs.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class StartGoogleHomeShareParams {
    @NonNull
    public  String devId;
}
