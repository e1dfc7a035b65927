/*
 * Response object with one public boolean, isSuccess, for a diy home change.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class DiyHomeChangeResponse {
    @NonNull
    public boolean isSuccess;
}
