package com.calverex.smart.android.camera.sdk.callback;

/**
 * Receives raw dp data as a string; parsing is left to the implementer.
 */
public interface IThingIPCPTZListener {
    /**
     * 预置点，巡航，移动侦测，记忆点dp点更新
     *
     * @param dps 更新的dp数据
     */
    void onPTZDeviceDpUpdate(String dps);
}
