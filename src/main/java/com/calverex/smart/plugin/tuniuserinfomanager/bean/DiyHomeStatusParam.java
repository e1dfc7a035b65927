/*
 * Parameter object carrying one public boolean, isOn, for the diy home status.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class DiyHomeStatusParam {
    @NonNull
    public boolean isOn;
}
