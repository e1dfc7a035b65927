/*
 * Holds one GPU sample: a timestamp paired with a float gpuUsage reading.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;

public class GPUModel {
    @NonNull
    public Long timestamp;
    @NonNull
    public Float gpuUsage;
}
