/*
 * Holds the one share code sent when accepting an invite.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class AcceptShareInviteParams {
    @NonNull
    public String code;
}
