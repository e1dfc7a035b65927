/*
 * Holds Integer memberId and hardwareId, primitive isAdmin (false unless set), and strings devId,
 * uid, action and phoneKey.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class NfcCardAction {
    @NonNull
    public Integer memberId;
    @NonNull
    public boolean isAdmin;
    @NonNull
    public String devId;
    @NonNull
    public String uid;
    @NonNull
    public String action;
    @NonNull
    public Integer hardwareId;
    @NonNull
    public String phoneKey;
}
