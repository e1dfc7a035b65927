/*
 * Holds a sharer's account, names and memberId, along with a list of SharerDevice entries.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetSharerDetailResponse {
    @NonNull
    public String account;
    @NonNull
    public String remarkName;
    @NonNull
    public Integer memberId;
    @NonNull
    public String name;
    @NonNull
    public List<SharerDevice> devices;
}
