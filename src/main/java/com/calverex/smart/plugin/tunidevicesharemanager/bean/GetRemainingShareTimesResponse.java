/*
 * Holds the remaining share count as a single boxed Integer.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class GetRemainingShareTimesResponse {
    @NonNull
    public Integer times;
}
