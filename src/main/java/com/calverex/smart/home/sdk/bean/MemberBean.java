/*
 * A plain serializable holder with one getter and setter per field and no logic. The numeric
 * fields read 0, admin reads false and the strings read null until they are set.
 */
package com.calverex.smart.home.sdk.bean;

import java.io.Serializable;

/**
 * A member of a home as the cloud returns it: the member and home ids, the user's uid, account,
 * nick name and picture, role and admin flag, and the invitation state (memberStatus).
 */
public class MemberBean implements Serializable {

    /**
     * memberId and uid are separate fields; nothing here keeps them in step, so a lookup has to
     * use the one it was given.
     */
    private long memberId;
    private long homeId;
    private String uid;
    private String account;
    private String nickName;
    private String headPic;
    /**
     * admin and role are stored side by side with no link between them here.
     */
    private boolean admin;
    private int role;
    /**
     * memberStatus is an int held exactly as set; no values are defined or checked in this class.
     */
    private int memberStatus;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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
}
