/*
 * Holds the maximum number and the current number of automations and of scenes as four ints, each
 * defaulting to 0. The bean does not compare a count with its limit; any such check happens where
 * the values are read.
 */
package com.tuya.smart.scene.base.bean;

public class SceneNumLimitBean {

    private int automationLimit;
    private int sceneLimit;
    private int automationCount;
    private int sceneCount;

    public int getAutomationLimit() {
        return automationLimit;
    }

    public void setAutomationLimit(int automationLimit) {
        this.automationLimit = automationLimit;
    }

    public int getSceneLimit() {
        return sceneLimit;
    }

    public void setSceneLimit(int sceneLimit) {
        this.sceneLimit = sceneLimit;
    }

    public int getAutomationCount() {
        return automationCount;
    }

    public void setAutomationCount(int automationCount) {
        this.automationCount = automationCount;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }
}
