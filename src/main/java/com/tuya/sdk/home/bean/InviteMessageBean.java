/*
 * Holds an invitation code together with the text of the invitation message, as two public string
 * fields with plain getters and setters and no checks.
 */
package com.tuya.sdk.home.bean;

public class InviteMessageBean {

    public String invitationCode;
    public String invitationMsgContent;

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationMsgContent(String invitationMsgContent) {
        this.invitationMsgContent = invitationMsgContent;
    }
}
