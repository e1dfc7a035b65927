/*
 * Response object with one public boolean, isSuccess, for changing the diy home.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class ChangeDiyHomeResponse {
    @NonNull
    public boolean isSuccess;


}
