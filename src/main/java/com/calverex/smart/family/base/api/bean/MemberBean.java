package com.calverex.smart.family.base.api.bean;

import com.calverex.smart.family.bean.CustomRole;

import java.io.Serializable;

/**
 * A member of a home as the family screens show it: account, name and picture, role and whether
 * the member is an admin, the invitation state (memberStatus) and, for a pending invitation, its
 * id, code and time of validity.
 */
public class MemberBean implements Serializable, Cloneable {

    private long memberId;
    private long homeId;
    private String uid;
    private String account;
    private String memberName;
    private String headUrl;
    private boolean admin;
    private int role;
    private int memberStatus;
    private long invitationId;
    private String invitationCode;
    private long validTime;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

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

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /** The calling code of the member's account's country (a member added by account). */
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The member's custom role (role -1); null for the fixed roles. */
    private CustomRole customRole;

    public CustomRole getCustomRole() {
        return customRole;
    }

    public void setCustomRole(CustomRole customRole) {
        this.customRole = customRole;
    }

    public String getCustomRoleName() {
        return customRole == null ? null : customRole.getRoleName();
    }

    /** A field-by-field copy (the member screen keeps one to tell whether the member was edited). */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
