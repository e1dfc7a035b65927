/*
 * Bluetooth device entry holding its mac, name and type as strings.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public  class ThingBTModel {
    @NonNull
    public String mac;
    @NonNull
    public String name;
    @NonNull
    public String type;
}
