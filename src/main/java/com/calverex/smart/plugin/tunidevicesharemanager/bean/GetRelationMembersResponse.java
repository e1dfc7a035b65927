/*
 * Wraps the list of Member entries returned for relation members.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class GetRelationMembersResponse {
    @NonNull
    public List<Member> members;
}
