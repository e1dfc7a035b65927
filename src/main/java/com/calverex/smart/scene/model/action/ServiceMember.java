package com.calverex.smart.scene.model.action;

import java.io.Serializable;

/**
 * One member of an SMS or voice-call service package (SMSServiceInfo/VoiceServiceInfo.userList).
 */
public class ServiceMember implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
