/*
 * Pairs a devID string with a boxed Integer status, with no logic.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class ExtendedModuleChangeCB {
    @NonNull
    public String devID;
    @NonNull
    public Integer status;
}
