/*
 * Input for initialisation: a required device id plus optional extra data and type.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InitBean {
    @NonNull
    public String deviceId;
    @Nullable
    public Object extData;

    @Nullable
    public String type;
}
