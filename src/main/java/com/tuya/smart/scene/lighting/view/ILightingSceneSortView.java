/*
 * Declares per-item callbacks a scene sorting screen receives to delete a scene or move it up or
 * down.
 */
package com.tuya.smart.scene.lighting.view;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;

public interface ILightingSceneSortView {

    void onSceneDelete(LightSmartSceneBean bean);

    void onSceneMoveUp(LightSmartSceneBean bean);

    void onSceneMoveDown(LightSmartSceneBean bean);
}
