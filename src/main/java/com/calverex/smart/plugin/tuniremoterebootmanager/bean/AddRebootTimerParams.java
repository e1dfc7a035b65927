/*
 * Holds the context id and the timer settings sent when adding a reboot timer.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class AddRebootTimerParams {
    @NonNull
    public String contextId;
    @NonNull
    public AddTimer timer;
}
