/*
 * Holds jobId and defaultSubDeviceId strings as public fields, with no behavior.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class JobIdModel {
    @NonNull
    public String jobId;
    @NonNull
    public String defaultSubDeviceId;
}
