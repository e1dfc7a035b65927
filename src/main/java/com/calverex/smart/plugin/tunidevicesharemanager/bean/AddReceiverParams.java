/*
 * Names a resource by resId and resType, plus the account to add and its spaceId.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddReceiverParams {
    @NonNull
    public String resId;
    @NonNull
    public Integer resType;
    @NonNull
    public String userAccount;
    @NonNull
    public Integer spaceId;
    /**
     * This is the only field marked nullable, so callers may leave it unset.
     */
    @Nullable
    public String countryCode;
}
