/*
 * Boxed flag reporting whether the floating window is supported.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class SupportFloatWindowModel {
    @NonNull
    public Boolean isSupport;
}
