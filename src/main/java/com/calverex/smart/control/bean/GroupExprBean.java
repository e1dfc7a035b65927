/*
 * Carries one group's id, name, integer type and its list of detail entries, each entry holding a
 * device id, a dp id, its own id and a switch name. Both classes are plain get/set holders with no
 * validation, so any value, including null, is stored as given.
 */
package com.calverex.smart.control.bean;

import java.util.List;

public class GroupExprBean {
    private long id;
    private String groupName;
    private int groupType;
    private List<GroupDetailBean> groupDetail;

    public List<GroupDetailBean> getGroupDetail() {
        return groupDetail;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getId() {
        return id;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getGroupDetail.
     */
    public void setGroupDetailBeans(List<GroupDetailBean> groupDetail) {
        this.groupDetail = groupDetail;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Static, so entries can be created and filled without an outer GroupExprBean.
     */
    public static class GroupDetailBean {
        private String devId;
        private int dpId;
        private long id;
        private String switchName;

        public String getDevId() {
            return devId;
        }

        public int getDpId() {
            return dpId;
        }

        public long getId() {
            return id;
        }

        public String getSwitchName() {
            return switchName;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }
    }
}
