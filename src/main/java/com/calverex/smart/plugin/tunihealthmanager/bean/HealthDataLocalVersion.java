/*
 * Wraps a single required Integer holding a version number.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthDataLocalVersion {
    
    @NonNull
    public Integer version;
}
