/*
 * Names a resource by type and id so its remaining share times can be queried.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetRemainingShareTimesParams {
    @NonNull
    public Integer resType;
    @NonNull
    public String resId;
}
