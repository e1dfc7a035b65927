/*
 * Connect result: the connectionId that DisconnectParams later names.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class ConnectResponse {

    @NonNull
    public String connectionId;

}
