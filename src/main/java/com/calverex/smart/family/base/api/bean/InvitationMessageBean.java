/*
 * Holds an invitation's message text and code, reachable through the public fields or the getters
 * and setters. The empty constructor leaves both fields null.
 */
package com.calverex.smart.family.base.api.bean;

public class InvitationMessageBean {

    public String invitationMsgContent;
    public String invitationCode;

    public InvitationMessageBean() {
    }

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

    /**
     * Takes the message text first and the code second, storing each as given.
     */
    public InvitationMessageBean(String invitationMsgContent, String invitationCode) {
        this.invitationMsgContent = invitationMsgContent;
        this.invitationCode = invitationCode;
    }
}
