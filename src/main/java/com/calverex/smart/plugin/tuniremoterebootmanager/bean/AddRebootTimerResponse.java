/*
 * Result bean holding the single tid string of an added reboot timer.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class AddRebootTimerResponse {
    @NonNull
    public String tid;
}
