package com.calverex.smart.light.scene.plug.api.listener;

/**
 * Told when the light scenes of a room have been sorted again.
 */
public interface ILightSceneSortListener {

    void onSort(long roomId);
}
