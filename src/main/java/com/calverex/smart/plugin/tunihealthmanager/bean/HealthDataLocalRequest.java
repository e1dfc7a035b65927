/*
 * Wraps one required result string returned from a local call.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class HealthDataLocalRequest {
    
    @NonNull
    public String result;
}
