/*
 * Serializable bean pairing an SMS package user string with a list of ServiceMember entries, each
 * stored and returned by reference with no copying or checks.
 */
package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;

public class SMSServiceInfo implements Serializable {

    private String packageUser;
    private List<ServiceMember> userList;

    public String getPackageUser() {
        return packageUser;
    }

    public List<ServiceMember> getUserList() {
        return userList;
    }

    public void setPackageUser(String packageUser) {
        this.packageUser = packageUser;
    }

    public void setUserList(List<ServiceMember> userList) {
        this.userList = userList;
    }


}
