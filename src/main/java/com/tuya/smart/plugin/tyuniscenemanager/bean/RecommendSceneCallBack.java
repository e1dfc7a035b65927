package com.tuya.smart.plugin.tyuniscenemanager.bean;

/**
 * The scene page's answer to openRecommendSceneDetail, read from the JSON the page sends back.
 */
public class RecommendSceneCallBack {
    public String sceneId;
}
