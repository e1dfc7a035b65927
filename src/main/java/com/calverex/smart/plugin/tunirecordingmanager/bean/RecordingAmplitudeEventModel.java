/*
 * One amplitude reading together with its time value.
 */
package com.calverex.smart.plugin.tunirecordingmanager.bean;

import androidx.annotation.NonNull;

public class RecordingAmplitudeEventModel {
    @NonNull
    public Float amplitude;

    @NonNull
    public Integer timeMillis;
}
