/*
 * Names a resource by type and id so its share support can be checked.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class CheckSupportShareParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
}
