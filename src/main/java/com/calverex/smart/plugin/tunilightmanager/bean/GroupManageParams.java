/*
 * Request body naming an entity and its room, both marked non-null.
 */
package com.calverex.smart.plugin.tunilightmanager.bean;

import androidx.annotation.NonNull;

public class GroupManageParams {
    @NonNull
    public String entityId;

    @NonNull
    public Long roomId;
}
