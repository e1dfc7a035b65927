/*
 * Request bean carrying only the context id for a reboot ability check.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class CheckRebootAbilityParams {
    @NonNull
    public String contextId;
}
