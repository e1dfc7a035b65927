/*
 * Room list item that wraps a RoomInfoBean.SceneInRoom under a caller-given item type. Comparisons
 * for diffing go to BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.room;

import com.calverex.smart.home.adv.api.bean.RoomInfoBean;

public class RoomSceneItemBean extends RoomItemBean {

    private RoomInfoBean.SceneInRoom sceneInRoom;

    /**
     * Leaves sceneInRoom null, with the type from RoomItemBean's no-argument constructor.
     */
    public RoomSceneItemBean() {
    }

    public RoomSceneItemBean(int type, RoomInfoBean.SceneInRoom sceneInRoom) {
        super(type);
        this.sceneInRoom = sceneInRoom;
    }

    public RoomInfoBean.SceneInRoom getSceneInRoom() {
        return sceneInRoom;
    }

    public void setSceneInRoom(RoomInfoBean.SceneInRoom sceneInRoom) {
        this.sceneInRoom = sceneInRoom;
    }

    @Override
    public boolean isSameContent(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameContent(this, newItemBean);
    }

    @Override
    public boolean isSameId(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameId(this, newItemBean);
    }

}
