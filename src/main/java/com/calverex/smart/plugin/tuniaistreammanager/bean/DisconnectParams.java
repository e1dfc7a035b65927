/*
 * Names the connection to end by the connectionId from ConnectResponse.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class DisconnectParams {

    @NonNull
    public String connectionId;

}
