/*
 * Boxed flag reporting whether the disconnect took effect.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class DisConnectResultModel {
    @NonNull
    public Boolean isDisConnect;
}
