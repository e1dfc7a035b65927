/*
 * Listener contract reporting an area's new width and height, or that it was cleared.
 */
package com.calverex.smart.light.scene.home.view;

public interface ILightSceneAreaView {
    void onAreaSizeChanged(int w,int h);
    void onAreaCleared();
}
