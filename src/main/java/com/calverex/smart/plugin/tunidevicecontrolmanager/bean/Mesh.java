package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A mesh (gateway) by its id.
 */
public class Mesh {
    @NonNull
    public String meshId;
}
