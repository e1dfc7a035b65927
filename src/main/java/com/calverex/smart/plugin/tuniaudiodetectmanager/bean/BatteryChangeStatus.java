/*
 * Battery value as a Double, together with a flag telling whether it should be shown.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class BatteryChangeStatus {
    @NonNull
    public Double BatteryValue;

    @NonNull
    public boolean needShow;
}
