/*
 * Selects one sharer by memberId for a detail lookup.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetSharerDetailParams {
    @NonNull
    public Integer memberId;
}
