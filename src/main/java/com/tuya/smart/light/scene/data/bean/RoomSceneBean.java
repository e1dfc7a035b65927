/*
 * Groups one room with its list of light scenes and that room's on and off codes. It is a plain
 * holder whose setters store the given references, so the room and list objects are shared with
 * the caller.
 */
package com.tuya.smart.light.scene.data.bean;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class RoomSceneBean {
    private RoomBean roomBean;
    private List<LightSmartSceneBean> smartSceneBean;
    //offCode opencode
    private String offCode;
    private String onCode;

    public String getOffCode() {
        return offCode;
    }

    public String getOnCode() {
        return onCode;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public List<LightSmartSceneBean> getSmartSceneBean() {
        return smartSceneBean;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public void setRoomBean(RoomBean groupBean) {
        this.roomBean = groupBean;
    }

    public void setSmartSceneBean(List<LightSmartSceneBean> smartSceneBean) {
        this.smartSceneBean = smartSceneBean;
    }
}
