/*
 * Holds one boolean flag, which is false by default when never set.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthDataIsLocalRequest {
    
    @NonNull
    public boolean isLocal;
}
