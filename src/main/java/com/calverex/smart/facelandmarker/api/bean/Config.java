/*
 * Settings passed to FaceLandmarkerService.initialize: the model, running mode and compute
 * delegate to use. A new instance means IMAGE mode on the CPU delegate with no model set.
 */
package com.calverex.smart.facelandmarker.api.bean;

import androidx.annotation.NonNull;

public class Config {
    public static final int DELEGATE_CPU = 0;
    public static final int DELEGATE_GPU = 1;
    public FaceLandmarkerModelInfo modelInfo;
    public ThingRunningMode runningMode = ThingRunningMode.IMAGE;
    public int currentDelegate = DELEGATE_CPU;

    @NonNull
    @Override
    public String toString() {
        return "Config{" +
                "modelInfo=" + modelInfo +
                ", runningMode=" + runningMode +
                ", currentDelegate=" + currentDelegate +
                '}';
    }
}
