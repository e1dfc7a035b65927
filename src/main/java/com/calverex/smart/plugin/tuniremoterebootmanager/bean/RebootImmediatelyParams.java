/*
 * Request bean carrying only the context id for an immediate reboot.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;

public class RebootImmediatelyParams {
    @NonNull
    public String contextId;
}
