/*
 * Describes one device with its parent id and an isRelate flag, which is false unless set.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import androidx.annotation.NonNull;

public class DoubleControlDevice {
    @NonNull
    public String devId;
    @NonNull
    public String parentId;
    @NonNull
    public boolean isRelate;
}
