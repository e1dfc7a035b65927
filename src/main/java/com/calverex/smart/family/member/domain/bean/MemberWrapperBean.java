/*
 * Carries the input of member add and update calls, filled only through the nested Builder because
 * the constructor is private. The bean itself exposes only getters. Each Builder owns one bean and
 * build returns that same instance, so setters called after build still change the bean already
 * handed out.
 */
package com.calverex.smart.family.member.domain.bean;

import java.util.List;

/**
 * What a member is added or updated with: who (member id, account and country code, or the home
 * and name), the role and admin flag, and the rooms and scenes the member may use.
 */
public class MemberWrapperBean {

    /**
     * Fields that are never set keep Java defaults: 0 for the ids and role, false for admin, null
     * for the strings and lists.
     */
    private long memberId;
    private long homeId;
    private String account;
    private String countryCode;
    private String nickName;
    private String headPic;
    private int role;
    private boolean admin;
    private List<Long> authRoomIds;
    private List<String> authSceneIds;

    private MemberWrapperBean() {
    }

    public long getMemberId() {
        return memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getRole() {
        return role;
    }

    public boolean isAdmin() {
        return admin;
    }

    public List<Long> getAuthRoomIds() {
        return authRoomIds;
    }

    public List<String> getAuthSceneIds() {
        return authSceneIds;
    }

    public static class Builder {
        /**
         * One bean per Builder, created with the builder. build does no checks or copying and
         * returns this instance every time, so two builds from one Builder give the same object.
         */
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setMemberId(long memberId) {
            bean.memberId = memberId;
            return this;
        }

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setAccount(String account) {
            bean.account = account;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setNickName(String nickName) {
            bean.nickName = nickName;
            return this;
        }

        public Builder setHeadPic(String headPic) {
            bean.headPic = headPic;
            return this;
        }

        public Builder setRole(int role) {
            bean.role = role;
            return this;
        }

        public Builder setAdmin(boolean admin) {
            bean.admin = admin;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show in the
         * bean; the same holds for the scene ids.
         */
        public Builder setAuthRoomIds(List<Long> authRoomIds) {
            bean.authRoomIds = authRoomIds;
            return this;
        }

        public Builder setAuthSceneIds(List<String> authSceneIds) {
            bean.authSceneIds = authSceneIds;
            return this;
        }

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
