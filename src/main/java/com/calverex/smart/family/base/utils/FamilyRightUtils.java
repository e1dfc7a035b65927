package com.calverex.smart.family.base.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.CustomRole;

import unnamed.StringIds;

/**
 * A member role's name: 2 the owner, 1 an administrator, -1 a custom role (its own name), any
 * other an ordinary member (the names the role menu and the share sheet show).
 */
public class FamilyRightUtils {

    public static String getRoleName(Context context, int role, @Nullable CustomRole customRole) {
        switch (role) {
            case 2:
                return context.getString(StringIds.ty_owner);
            case 1:
                return context.getString(StringIds.ty_manager);
            case -1:
                if (customRole != null && customRole.getRoleName() != null) {
                    return customRole.getRoleName();
                }
                return context.getString(StringIds.family_member_jurisdiction_custom);
            default:
                return context.getString(StringIds.family_ordinary_member);
        }
    }
}
