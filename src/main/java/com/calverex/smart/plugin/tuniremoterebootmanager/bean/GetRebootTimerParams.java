/*
 * Request bean carrying only the context id used to fetch the reboot timer.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class GetRebootTimerParams {
    @NonNull
    public String contextId;
}
