/*
 * Carries the monitoring frequency setting, which stays 200 unless the caller overwrites it.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;

public class MonitorFrequencyParams {
    @NonNull
    public Integer frequency= 200;
}
