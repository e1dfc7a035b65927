/*
 * Collects two lists of SceneZigbeeValidateDialogBean, successTasks and failTasks, plus an int
 * type. Its three constructors fill none, the two lists, or all three. The fields are public, so
 * they can also be assigned directly.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

public class SceneValidateResultBean implements Serializable {
    public List<SceneZigbeeValidateDialogBean> successTasks;

    public List<SceneZigbeeValidateDialogBean> failTasks;

    /**
     * Defaults to 0 whenever a constructor that omits it is used.
     */
    public int type;

    /**
     * Leaves both lists null and type at 0.
     */
    public SceneValidateResultBean() {
    }

    public List<SceneZigbeeValidateDialogBean> getFailTasks() {
        return this.failTasks;
    }

    public List<SceneZigbeeValidateDialogBean> getSuccessTasks() {
        return this.successTasks;
    }

    public int getType() {
        return this.type;
    }

    public void setFailTasks(List<SceneZigbeeValidateDialogBean> failTasks) {
        this.failTasks = failTasks;
    }

    public void setSuccessTasks(List<SceneZigbeeValidateDialogBean> successTasks) {
        this.successTasks = successTasks;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, so it gives the same result as the three-argument constructor called with
     * 0.
     */
    public SceneValidateResultBean(List<SceneZigbeeValidateDialogBean> successTasks, List<SceneZigbeeValidateDialogBean> failTasks) {
        this.successTasks = successTasks;
        this.failTasks = failTasks;
    }

    public SceneValidateResultBean(List<SceneZigbeeValidateDialogBean> successTasks, List<SceneZigbeeValidateDialogBean> failTasks, int type) {
        this.successTasks = successTasks;
        this.failTasks = failTasks;
        this.type = type;
    }
}
