/*
 * Result of isRoomSupportLightSceneType for one integer scene type: whether that type can be
 * created, plus an error message. Unlike the other beans here, it is not Serializable.
 */
package com.calverex.light.android.scene.bean;

public class SceneTypeCheckBean {

    private boolean creatable;
    private String errorMsg;
    private int sceneType;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getSceneType() {
        return sceneType;
    }

    public boolean isCreatable() {
        return creatable;
    }

    public void setCreatable(boolean creatable) {
        this.creatable = creatable;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

}
