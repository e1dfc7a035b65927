/*
 * Request body carrying one non-null boolean switch state.
 */
package com.calverex.smart.plugin.tunilightmanager.bean;

import androidx.annotation.NonNull;

public class SwitchParams {
    @NonNull
    public Boolean isChecked;
}
