/*
 * Carries the memberId of the sharer to remove, as a single boxed Integer.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class RemoveSharerParams {
    @NonNull
    public Integer memberId;
}
