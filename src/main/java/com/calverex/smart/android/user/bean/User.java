/*
 * Holds the account's data in private fields with getters and setters that store and return each
 * value unchanged and validate nothing. Strings and the extras map stay null and the int fields
 * stay 0 until set; only domain starts with a value, an empty Domain. Objects passed in, such as
 * the map and the Domain, are kept by reference, not copied.
 */
package com.calverex.smart.android.user.bean;

import java.util.Map;

/**
 * The signed-in account, as the cloud hands it on sign-in and the app keeps it.
 */
public class User {
    /**
     * Not checked for null or emptiness here; a User made by the no-argument constructor has no
     * uid until setUid runs.
     */
    private String uid;
    private String sid;
    private String ecode;
    private String username;
    private String nickName;
    /** The account's user code (its alias), which the account page shows and the customer service chat names it by. */
    private String userAlias;
    private String email;
    private String mobile;
    private String phoneCode;
    private String headPic;
    /** The user's data region; callers read it without a null check, so a user the cloud gave none holds an empty one. */
    private Domain domain = new Domain();
    /**
     * The three int fields default to 0 when nothing sets them, so a 0 cannot be told apart from
     * an unset value.
     */
    private int userType;
    private int regFrom;
    private int tempUnit;
    private String timezoneId;
    /**
     * getExtras returns the very map passed to setExtras, so a change made through either is seen
     * by both; it is null until set.
     */
    private Map<String, Object> extras;
    /**
     * A plain int with no ordering logic here; comparing two versions is left to callers.
     */
    private int dataVersion;
    private String partnerIdentity;
    /**
     * Typed Object, so a reader must cast it, and this class enforces no type.
     */
    private Object publicUser;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        // Replaces the default Domain with the one passed; later changes made to that Domain
        // object show through getDomain.
        this.domain = domain;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRegFrom() {
        return regFrom;
    }

    public void setRegFrom(int regFrom) {
        this.regFrom = regFrom;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getPartnerIdentity() {
        return partnerIdentity;
    }

    public void setPartnerIdentity(String partnerIdentity) {
        this.partnerIdentity = partnerIdentity;
    }

    public Object getPublicUser() {
        return publicUser;
    }

    public void setPublicUser(Object publicUser) {
        this.publicUser = publicUser;
    }
}
