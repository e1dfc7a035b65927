/*
 * Reports a state change as a single integer state value.
 */
package com.calverex.smart.plugin.tunimqttmanager.bean;

import androidx.annotation.NonNull;

public class StateChangeResponse {
    @NonNull
    public Integer state;
}
