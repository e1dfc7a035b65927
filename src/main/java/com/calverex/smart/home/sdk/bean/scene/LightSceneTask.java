/*
 * Scene action extended with three integers for a custom attribute, a sort order and a status. It
 * adds only getters and setters on top of SceneAction, and all three values default to 0.
 */
package com.calverex.smart.home.sdk.bean.scene;

import com.calverex.smart.scene.model.action.SceneAction;

public class LightSceneTask extends SceneAction {

    /**
     * 自定义动作属性
     */
    private int attribute;

    /**
     * 扩展 - 排序参数
     */
    private int orderNum;

    /**
     * 扩展 - 状态
     */
    private int status;

    public int getAttribute() {
        return attribute;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getStatus() {
        return status;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
