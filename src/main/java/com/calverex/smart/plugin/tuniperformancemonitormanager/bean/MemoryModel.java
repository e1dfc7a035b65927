/*
 * Holds one memory sample: a timestamp with float memoryMB and deviceMemoryMB readings.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;

public class MemoryModel {
    @NonNull
    public Long timestamp;
    @NonNull
    public Float memoryMB;
    @NonNull
    public Float deviceMemoryMB;
}
