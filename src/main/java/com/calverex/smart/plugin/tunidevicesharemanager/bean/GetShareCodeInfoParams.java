/*
 * Carries one share code whose details are to be looked up.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetShareCodeInfoParams {
    @NonNull
    public String code;
}
