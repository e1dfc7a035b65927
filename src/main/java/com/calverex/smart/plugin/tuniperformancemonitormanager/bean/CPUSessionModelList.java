/*
 * Groups a session's CPU samples, a list that may be null, with its top, lowest and increment CPU
 * usage figures.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CPUSessionModelList {
    @Nullable
    public List<CPUModel> cpuList;

    @NonNull
    public Integer topCPUUsage;

    @NonNull
    public Integer lowestCPUUsage;


    @NonNull
    public Integer incrementCPUUsage;

}
