/*
 * One backup Wi-Fi entry: a required SSID, plus a password and hashValue that may each be null.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetworkBackupModel {
    @NonNull public String ssid;
    @Nullable public String password;
    @Nullable public String hashValue;
}
