/*
 * Error code and message pair; both fields start null despite @NonNull.
 */
package com.calverex.smart.plugin.tunidlipcmanager.bean;

import androidx.annotation.NonNull;

public class MessageVideoErrorModel {
    @NonNull
    public Integer errorCode;
    @NonNull
    public String errorMsg;
}
