/*
 * Boxed flag reporting whether a connection attempt is in progress.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class ConnectingResultModel {
    @NonNull
    public Boolean isConnecting;
}
