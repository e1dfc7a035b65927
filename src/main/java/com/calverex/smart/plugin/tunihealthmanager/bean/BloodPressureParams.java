/*
 * Holds systolic and diastolic readings with start and end times, all as required boxed Double
 * values.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class BloodPressureParams {
    
    @NonNull
    public Double systolic;
    
    @NonNull
    public Double diastolic;
    
    @NonNull
    public Double startTime;
    
    @NonNull
    public Double endTime;
}
