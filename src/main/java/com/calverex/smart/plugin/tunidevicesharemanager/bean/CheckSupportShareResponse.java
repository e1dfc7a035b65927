/*
 * Holds one support flag. Because it is a primitive, it reads false until it is assigned.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportShareResponse {
    @NonNull
    public boolean support;
}
