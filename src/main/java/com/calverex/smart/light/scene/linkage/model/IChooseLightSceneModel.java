/*
 * Contract for loading the light scenes offered for selection.
 */
package com.calverex.smart.light.scene.linkage.model;

public interface IChooseLightSceneModel {
    void loadScenes();
}
