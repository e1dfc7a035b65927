/*
 * Mutable data tree kept by @Keep so member names survive shrinking. The root holds a bind limit
 * and three lists: data points, groups and parent rules. Each McGroupsBean nests GroupDetailBean
 * entries, each of which nests MultiControlGroupDeviceDp items, and each ParentRulesBean nests
 * DpListBean entries. Every getter returns the stored reference rather than a copy, so changing a
 * returned list changes the bean. Lists stay null and numbers stay zero until they are set.
 */
package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MenuSwitchDetailBean {

    /**
     * Private with accessors, while the three lists are public fields. It reads 0 until
     * setBindMaxValue is called.
     */
    private int bindMaxValue;
    public List<DatapointsBean> datapoints;
    public List<McGroupsBean> mcGroups;
    public List<ParentRulesBean> parentRules;

    public int getBindMaxValue() {
        return bindMaxValue;
    }

    public List<DatapointsBean> getDatapoints() {
        return datapoints;
    }

    public List<McGroupsBean> getMcGroups() {
        return mcGroups;
    }

    public List<ParentRulesBean> getParentRules() {
        return parentRules;
    }

    public void setBindMaxValue(int bindMaxValue) {
        this.bindMaxValue = bindMaxValue;
    }

    public void setDatapoints(List<DatapointsBean> datapoints) {
        this.datapoints = datapoints;
    }

    public void setMcGroups(List<McGroupsBean> mcGroups) {
        this.mcGroups = mcGroups;
    }

    public void setParentRules(List<ParentRulesBean> parentRules) {
        this.parentRules = parentRules;
    }


    /**
     * A rule with an id, a name and its own list of DpListBean entries, each carrying just a data
     * point id and name.
     */
    @Keep
    public static class ParentRulesBean {

        public List<DpListBean> dpList;
        public String id;
        public String name;
        public List<DpListBean> getDpList() {
            return dpList;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDpList(List<DpListBean> dpList) {
            this.dpList = dpList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Holds only a numeric id and a display name, with no code field, unlike DatapointsBean.
     */
    @Keep
    public static class DpListBean {
        public int dpId;
        public String dpName;

        public int getDpId() {
            return dpId;
        }

        public String getDpName() {
            return dpName;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setDpName(String dpName) {
            this.dpName = dpName;
        }
    }

    /**
     * Has the same three fields as MultiControlGroupDeviceDp and DeviceDpInfoBean but is a
     * separate type, so values must be copied field by field when moving between them.
     */
    @Keep
    public static class DatapointsBean {

        public String code;
        public int dpId;
        public String name;

        public String getCode() {
            return code;
        }

        public int getDpId() {
            return dpId;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    /**
     * Mixes public fields (groupDetail, groupName, id) with private ones reached only through
     * accessors. The group's id and multiControlId are longs, while multiRuleId is a String, so
     * the two kinds of id cannot be compared directly.
     */
    @Keep
    public static class McGroupsBean {

        public List<GroupDetailBean> groupDetail;
        public String groupName;
        public long id;
        /**
         * Defaults to false, as status and groupType default to 0, so a group whose flag was never
         * set reads as disabled.
         */
        private boolean enable;
        private int groupType;
        private long multiControlId;
        private String multiRuleId;
        private String ownerId;
        private int status;
        private String uid;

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

        public long getMultiControlId() {
            return multiControlId;
        }

        public String getMultiRuleId() {
            return multiRuleId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public int getStatus() {
            return status;
        }

        public String getUid() {
            return uid;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setGroupDetail(List<GroupDetailBean> groupDetail) {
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

        public void setMultiControlId(long multiControlId) {
            this.multiControlId = multiControlId;
        }

        public void setMultiRuleId(String multiRuleId) {
            this.multiRuleId = multiRuleId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }

    /**
     * One entry in a group: a device id and name, a data point id and name, and that device's own
     * datapoints list.
     */
    @Keep
    public static class GroupDetailBean {

        private List<MultiControlGroupDeviceDp> datapoints;
        private String devId;
        private String devName;
        /**
         * A plain int; the setter stores any value without a range check.
         */
        private int dpControlLimit;
        public int dpId;
        public String dpName;
        /**
         * Named enabled with accessor isEnabled, while McGroupsBean uses enable and isEnable, so
         * code touching both has to use each name as written.
         */
        private boolean enabled;
        private String extendProperty;
        private long id;
        private long multiControlId;
        private int status;

        public List<MultiControlGroupDeviceDp> getDatapoints() {
            return datapoints;
        }

        public String getDevId() {
            return devId;
        }

        public String getDevName() {
            return devName;
        }

        public int getDpControlLimit() {
            return dpControlLimit;
        }

        public int getDpId() {
            return dpId;
        }

        public String getDpName() {
            return dpName;
        }

        public String getExtendProperty() {
            return extendProperty;
        }

        public long getId() {
            return id;
        }

        public long getMultiControlId() {
            return multiControlId;
        }

        public int getStatus() {
            return status;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setDatapoints(List<MultiControlGroupDeviceDp> datapoints) {
            this.datapoints = datapoints;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public void setDpControlLimit(int dpControlLimit) {
            this.dpControlLimit = dpControlLimit;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public void setDpName(String dpName) {
            this.dpName = dpName;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setExtendProperty(String extendProperty) {
            this.extendProperty = extendProperty;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMultiControlId(long multiControlId) {
            this.multiControlId = multiControlId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
