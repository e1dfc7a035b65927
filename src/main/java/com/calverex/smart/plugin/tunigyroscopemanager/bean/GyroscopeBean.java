/*
 * Holds the rate name that startGyroscope maps to an Android sensor delay.
 */
package com.calverex.smart.plugin.tunigyroscopemanager.bean;

import androidx.annotation.NonNull;

public class GyroscopeBean {

    /**
     * normal, game, ui
     */
    @NonNull
    public String interval = "normal";
}
