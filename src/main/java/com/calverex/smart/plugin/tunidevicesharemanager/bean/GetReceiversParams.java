/*
 * Asks for one page of a resource's receivers, where page and pageSize select the slice.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetReceiversParams {
    @NonNull
    public String resId;
    @NonNull
    public Integer resType;
    @NonNull
    public Integer page;
    @NonNull
    public Integer pageSize;
}
