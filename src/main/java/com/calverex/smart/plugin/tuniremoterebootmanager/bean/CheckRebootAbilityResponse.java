/*
 * Result bean holding one boolean result for the reboot ability check.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class CheckRebootAbilityResponse {
    @NonNull
    public boolean result;
}
