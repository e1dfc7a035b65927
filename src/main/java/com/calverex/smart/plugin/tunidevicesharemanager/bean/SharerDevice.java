/*
 * Describes one device in a sharer's detail: its id, name and icon, and the home and room names
 * attached to it.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class SharerDevice {
    @NonNull
    public String devId;
    @NonNull
    public String name;
    @NonNull
    public String iconUrl;
    @NonNull
    public String homeName;
    @NonNull
    public String roomName;
}
