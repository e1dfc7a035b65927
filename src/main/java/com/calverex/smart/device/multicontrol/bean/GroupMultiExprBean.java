package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A multi-control group as the cloud returns it after a query or an update: its id, its rule id,
 * name, type, whether it is on, and the device data points it links.
 */
@Keep
public class GroupMultiExprBean {

    private long id;
    private long multiControlId;
    private String groupName;
    private int groupType;
    private boolean enabled;
    private List<MenuSwitchDetailBean.GroupDetailBean> groupDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMultiControlId() {
        return multiControlId;
    }

    public void setMultiControlId(long multiControlId) {
        this.multiControlId = multiControlId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<MenuSwitchDetailBean.GroupDetailBean> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(List<MenuSwitchDetailBean.GroupDetailBean> groupDetail) {
        this.groupDetail = groupDetail;
    }
}
