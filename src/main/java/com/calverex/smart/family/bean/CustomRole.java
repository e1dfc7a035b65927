package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A home's custom member role: its id and name, as the cloud sends it (JSON). */
public class CustomRole implements Serializable {
    private long roleId;
    private String roleName;

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
