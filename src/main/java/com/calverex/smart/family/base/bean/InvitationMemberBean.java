/*
 * Plain holder for one pending invitation, with a getter and a setter for each field and no logic
 * of its own.
 */
package com.calverex.smart.family.base.bean;

/** A person invited to a home who has not joined yet: the invitation, its state and the role offered. */
public class InvitationMemberBean {
    /**
     * Nothing is set at construction, so an unset long or int reads 0 and an unset string reads
     * null.
     */
    private long invitationId;
    private String invitationCode;
    private String name;
    /**
     * admin and role are stored separately; nothing here keeps them consistent with each other.
     */
    private boolean admin;
    private int role;
    private int dealStatus;
    private long validTime;
    /**
     * gid has the same name as the post field that getInvitationMessage fills with the home id.
     */
    private long gid;
    private String uid;

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
