package com.calverex.smart.light.scene.plug.api.listener;

/**
 * Told when the light scenes of a room have changed and their list should be loaded again.
 */
public interface ILightSceneRefreshListener {

    void onRefresh(long roomId);
}
