/*
 * Annotation holding int codes 0–2 for normal, recommended and collected scene data.
 */
package com.tuya.smart.scene.base.bean;

public @interface SceneDataType {

    int NORMAL_SCENE_DATA = 0;
    int RECOMMEND_SCENE_DATA = 1;
    int COLLECT_SCENE_DATA = 2;
}
