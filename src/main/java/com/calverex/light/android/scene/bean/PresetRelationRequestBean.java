/*
 * Request relating a virtual light group to a physical group. The virtual side is named by
 * deviceGroupTemplateName and ruleGroupSerialNo, the physical side by groupId, within a given home
 * and room.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetRelationRequestBean implements Serializable {

    /**
     * 虚拟灯组名称
     */
    private String deviceGroupTemplateName;

    /**
     * 物理灯组id
     */
    private long groupId;

    private long homeId;

    /**
     * 房间id
     */
    private long roomId;

    /**
     * 虚拟灯组serialNo
     */
    private String ruleGroupSerialNo;

    public String getDeviceGroupTemplateName() {
        return deviceGroupTemplateName;
    }

    /**
     * groupId, homeId and roomId are primitive longs, so an id that was never set reads as 0
     * rather than null.
     */
    public long getGroupId() {
        return groupId;
    }

    public long getHomeId() {
        return homeId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRuleGroupSerialNo() {
        return ruleGroupSerialNo;
    }

    public void setDeviceGroupTemplateName(String deviceGroupTemplateName) {
        this.deviceGroupTemplateName = deviceGroupTemplateName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRuleGroupSerialNo(String ruleGroupSerialNo) {
        this.ruleGroupSerialNo = ruleGroupSerialNo;
    }

}
