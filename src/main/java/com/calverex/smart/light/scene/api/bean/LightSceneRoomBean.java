/*
 * Groups the scenes of one room for display: the RoomBean itself, a single on scene and off scene,
 * and separate lists of dimming scenes and other scenes, all as LightSceneDetailBean. Every field
 * is null until its setter is called, and unlike LightSceneDetailBean this class is not
 * Serializable.
 */
package com.calverex.smart.light.scene.api.bean;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class LightSceneRoomBean {
    private RoomBean roomBean;
    /**
     * The on and off scenes are single beans, not lists, so a room holds at most one of each here.
     */
    private LightSceneDetailBean offBean;
    private LightSceneDetailBean onBean;
    private List<LightSceneDetailBean> dimmingSceneList;
    private List<LightSceneDetailBean> sceneList;

    public List<LightSceneDetailBean> getDimmingSceneList() {
        return dimmingSceneList;
    }

    public LightSceneDetailBean getOffBean() {
        return offBean;
    }

    public LightSceneDetailBean getOnBean() {
        return onBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public List<LightSceneDetailBean> getSceneList() {
        return sceneList;
    }

    public void setDimmingSceneList(List<LightSceneDetailBean> dimmingSceneList) {
        this.dimmingSceneList = dimmingSceneList;
    }

    public void setOffBean(LightSceneDetailBean offBean) {
        this.offBean = offBean;
    }

    public void setOnBean(LightSceneDetailBean onBean) {
        this.onBean = onBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setSceneList(List<LightSceneDetailBean> sceneList) {
        this.sceneList = sceneList;
    }
}
