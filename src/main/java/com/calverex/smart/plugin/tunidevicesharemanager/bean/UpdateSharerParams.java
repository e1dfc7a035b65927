/*
 * Pairs a sharer's memberId with the new name to store.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class UpdateSharerParams {
    @NonNull
    public Integer memberId;
    @NonNull
    public String name;
}
