/*
 * Holds one CPU sample: a timestamp paired with an integer cpu reading.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;

public class CPUModel {
    @NonNull
    public Long timestamp;
    @NonNull
    public Integer cpu;
}
