/*
 * Request carrying the id of a space as a boxed Long.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

public class SpaceParams {
    @NonNull
    public Long spaceId;
}
