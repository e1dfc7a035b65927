/*
 * View callback that refreshes an area given its current and new positions.
 */
package com.calverex.smart.light.scene.tab.view;

public interface ILightSceneAreaView {

    /**
     *区域刷新
     */
    void updateArea(int currentPosition, int newPosition);
}
