/*
 * Holds a battery level as a single boxed integer response field.
 */
package com.calverex.smart.plugin.tuniphonemanager.bean;

import androidx.annotation.NonNull;

public class BatteryResponse {
    /**
     * 电池电量
     */
    @NonNull
    public Integer battery;
}
