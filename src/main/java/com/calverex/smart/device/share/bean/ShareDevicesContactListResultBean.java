package com.calverex.smart.device.share.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the accounts the user has shared with before (the share pages' contacts): each
 * contact's uid, home (gid), names and head picture.
 */
public class ShareDevicesContactListResultBean {
    public List<ContactBean> list = new ArrayList<>();

    public List<ContactBean> getList() {
        return list;
    }

    public void setList(List<ContactBean> list) {
        this.list = list;
    }

    /** One contact: its account (username), the name the user gave it (memberName) and its own name. */
    public static class ContactBean {
        public String uid;
        public Integer gid;
        public String name;
        public String memberName;
        public String username;
        public String headPic;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Integer getGid() {
            return gid;
        }

        public void setGid(Integer gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
