/*
 * Carries the single required device id string for a locality check.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthDataIsLocalParams {
    
    @NonNull
    public String devId;
}
