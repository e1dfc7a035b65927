/*
 * Groups a session's GPU samples, a list that may be null, with top, lowest and increment GPU
 * figures as floats.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class GPUSessionModelList {
    @Nullable
    public List<GPUModel> gpuList;

    @NonNull
    public Float topGPU;

    @NonNull
    public Float lowestGPU;

    @NonNull
    public Float incrementGPU;
}
