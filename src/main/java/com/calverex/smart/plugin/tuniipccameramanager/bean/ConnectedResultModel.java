/*
 * Boxed flag, declared non-null, reporting whether the connection is established.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class ConnectedResultModel {
    @NonNull
    public Boolean isConnected;
}
