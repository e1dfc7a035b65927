/*
 * Request passed to savePresetInstanceRelationNew. instanceEntityId and deviceTemplateSerialNo
 * name the two sides of the binding, and homeId and roomId give its scope.
 * removePresetInstanceRelation takes the same two ids as plain arguments.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetRelationRequestBeanNew implements Serializable {

    /**
     * 虚拟灯组serialNo
     */
    private String deviceTemplateSerialNo;

    /**
     * 家庭id
     */
    private long homeId;

    /**
     * 实例实体id
     */
    private String instanceEntityId;

    /**
     * 房间id
     */
    private long roomId;

    public String getDeviceTemplateSerialNo() {
        return deviceTemplateSerialNo;
    }

    /**
     * homeId and roomId are primitive, so values that were never set read as 0.
     */
    public long getHomeId() {
        return homeId;
    }

    public String getInstanceEntityId() {
        return instanceEntityId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setDeviceTemplateSerialNo(String deviceTemplateSerialNo) {
        this.deviceTemplateSerialNo = deviceTemplateSerialNo;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setInstanceEntityId(String instanceEntityId) {
        this.instanceEntityId = instanceEntityId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

}
