/*
 * A plain holder of the role list answer: the fields stay null and 0 until set, and roleList is
 * handed out as is, so callers share one list.
 */
package com.calverex.smart.family.bean;

import com.calverex.smart.home.sdk.bean.CustomRoleBean;

import java.util.List;

/** A home's custom roles (m.life.group.role.list) and how many it may have. */
public class HomeRoleInfoBean {
    private List<CustomRoleBean> roleList;
    /**
     * Upper bound on custom roles the home may create, as the cloud sends it.
     */
    private int roleCreateLimit;

    public List<CustomRoleBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<CustomRoleBean> roleList) {
        this.roleList = roleList;
    }

    public int getRoleCreateLimit() {
        return roleCreateLimit;
    }

    public void setRoleCreateLimit(int roleCreateLimit) {
        this.roleCreateLimit = roleCreateLimit;
    }
}
