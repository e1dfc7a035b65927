/*
 * Carries one required dpCode string for a data point update.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DeviceDpUpdateBody {

    @NonNull
    public String dpCode;
}
