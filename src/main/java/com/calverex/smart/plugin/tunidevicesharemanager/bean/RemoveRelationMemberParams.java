/*
 * Carries the uid of the relation member to remove.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

public class RemoveRelationMemberParams {
    @NonNull
    public String uid;
}
