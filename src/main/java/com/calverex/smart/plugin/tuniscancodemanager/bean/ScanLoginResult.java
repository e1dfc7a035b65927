/*
 * Login outcome carrying the scan-auth service's raw code and message.
 */
package com.calverex.smart.plugin.tuniscancodemanager.bean;

import androidx.annotation.NonNull;

public class ScanLoginResult {
    @NonNull
    public Integer code;
    @NonNull
    public String msg;
}
