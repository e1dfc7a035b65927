/*
 * Carries a recommended scene's id and name as a Serializable value; it defines no equals, so
 * instances compare by identity, and toString prints both fields.
 */
package com.tuya.smart.homepage.view.bean;

import java.io.Serializable;

/**
 *  推荐场景的对象
 */

public class SceneRecommendUIBean implements Serializable {

    private String sceneId;
    private String name;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SceneRecommendUIBean{" +
                "sceneId='" + sceneId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
