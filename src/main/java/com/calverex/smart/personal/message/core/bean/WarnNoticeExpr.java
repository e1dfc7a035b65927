/*
 * Request body for PushAlarmBusiness.updateWarnDeviceInfo. It names the gid, the server type and
 * the device, and carries the UpdateDeviceConfig entries to apply to that device. The whole object
 * is posted under the single key warnNoticeExpr.
 */
package com.calverex.smart.personal.message.core.bean;

import java.util.List;

public class WarnNoticeExpr {

    private String deviceId;
    private String gid;
    /**
     * The constructor and setter store the caller's list itself, not a copy, so later changes the
     * caller makes to that list show up here.
     */
    private List<UpdateDeviceConfig> noticeRuleList;
    private String serverType;

    public WarnNoticeExpr(String gid, String serverType, String deviceId, List<UpdateDeviceConfig> noticeRuleList) {
        this.gid = gid;
        this.serverType = serverType;
        this.deviceId = deviceId;
        this.noticeRuleList = noticeRuleList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGid() {
        return gid;
    }

    public List<UpdateDeviceConfig> getNoticeRuleList() {
        return noticeRuleList;
    }

    public String getServerType() {
        return serverType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setNoticeRuleList(List<UpdateDeviceConfig> noticeRuleList) {
        this.noticeRuleList = noticeRuleList;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }
}
