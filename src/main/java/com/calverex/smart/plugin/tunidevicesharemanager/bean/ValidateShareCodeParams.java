/*
 * Carries one share code to validate, as a plain public string.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class ValidateShareCodeParams {
    @NonNull
    public String code;
}
