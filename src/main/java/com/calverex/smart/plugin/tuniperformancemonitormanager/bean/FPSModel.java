/*
 * Holds one frame-rate sample: a timestamp paired with an integer fps value.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;

public class FPSModel {
    @NonNull
    public Long timestamp;
    @NonNull
    public Integer fps;
}
