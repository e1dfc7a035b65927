/*
 * Request bean pairing the context id with the UpdateTimer to apply.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class UpdateRebootTimerParams {
    @NonNull
    public String contextId;
    @NonNull
    public UpdateTimer timer;
}
