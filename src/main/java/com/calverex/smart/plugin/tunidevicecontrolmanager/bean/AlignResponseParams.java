/*
 * Pairs a devId string with a ServiceResponse data field, both non-null-annotated.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class AlignResponseParams {
    @NonNull
    public String devId;
    @NonNull
    public ServiceResponse data;
}
