/*
 * Wraps a single list of strings named result, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class SubDeviceIdList {
    @NonNull
    public List<String> result;
}
