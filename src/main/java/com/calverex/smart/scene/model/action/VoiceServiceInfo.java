/*
 * Serializable bean pairing a voice package user string with a list of ServiceMember entries;
 * setters keep the given references and getters hand them back, with no copying or null checks.
 */
package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;

public class VoiceServiceInfo implements Serializable {

    private List<ServiceMember> userList;
    private String voicePackageUser;

    public List<ServiceMember> getUserList() {
        return userList;
    }

    public String getVoicePackageUser() {
        return voicePackageUser;
    }

    public void setUserList(List<ServiceMember> userList) {
        this.userList = userList;
    }

    public void setVoicePackageUser(String voicePackageUser) {
        this.voicePackageUser = voicePackageUser;
    }

}
