/*
 * Result bean wrapping the single Timer returned for a reboot timer query.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class GetRebootTimerResponse {
    @NonNull
    public Timer timer;
}
