/*
 * Reply for getDeviceDetailCubeConfig: the mini-app URL and its support flag.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

import androidx.annotation.NonNull;

public class CubeConfigRes {

    @NonNull
    public String miniAppUrl;

    @NonNull
    public boolean isSupport;

}
