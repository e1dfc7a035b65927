package com.calverex.smart.home.sdk.bean;

import java.util.List;

/** A home's custom role: its id, name and the resources (devices, rooms, scenes) it may use. */
public class CustomRoleBean {
    private long roleId;
    private String roleName;
    private List<RoleResourceBean> resourceList;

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

    public List<RoleResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<RoleResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    /** One resource of a role: its type (0 device, 1 room, 2 scene) and id. */
    public static class RoleResourceBean {
        private int resType;
        private String resId;

        public int getResType() {
            return resType;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }
    }
}
