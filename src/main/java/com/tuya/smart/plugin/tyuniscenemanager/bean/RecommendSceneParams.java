package com.tuya.smart.plugin.tyuniscenemanager.bean;

/**
 * What a mini app hands to openRecommendSceneDetail; it goes to the scene router as JSON, whose URL
 * route opens the scene that {@code sceneId} names.
 */
public class RecommendSceneParams {
    public String sceneId;
}
