/*
 * Outside code can only read this bean, through its getters. Values are written through the nested
 * Builder, which holds one instance and sets its private fields directly. Any field left unset
 * keeps its Java default: 0, null or false.
 */
package com.calverex.smart.home.sdk.bean;

/** The values of a member that is added or changed: its home, name, picture, account and role. */
public class MemberWrapperBean {
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    /**
     * countryCode and account have separate setters; nothing checks that both or neither are
     * given.
     */
    private String countryCode;
    private String account;
    private int role;
    /**
     * role and admin are set independently, and nothing here keeps them consistent.
     */
    private boolean admin;

    public long getHomeId() {
        return homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccount() {
        return account;
    }

    public int getRole() {
        return role;
    }

    public boolean isAdmin() {
        return admin;
    }

    public static class Builder {
        /**
         * The Builder creates one bean up front and build() returns that same instance. Setter
         * calls made after build() therefore still change the bean already handed out, and
         * repeated build() calls return one shared object.
         */
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) {
            bean.homeId = homeId;
            return this;
        }

        public Builder setMemberId(long memberId) {
            bean.memberId = memberId;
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

        public Builder setCountryCode(String countryCode) {
            bean.countryCode = countryCode;
            return this;
        }

        public Builder setAccount(String account) {
            bean.account = account;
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

        public MemberWrapperBean build() {
            return bean;
        }
    }
}
