package com.calverex.smart.panelapi;

/**
 * 面板生命周期监听器。
 * 监听面板创建、恢复、暂停和销毁的生命周期回调。
 */
public interface PanelLifecycleListener {
    /**
     * 初始化后回调。
     *
     * @param panelActivityClass 面板Activity
     * @param sysTime            系统当前时间
     */
    void onPanelCreated(String panelActivityClass, long sysTime);

    /**
     * 恢复时回调。
     *
     * @param panelActivityClass 面板Activity
     * @param sysTime            系统当前时间
     */
    void onPanelResumed(String panelActivityClass, long sysTime);

    /**
     * 暂停时回调。
     *
     * @param panelActivityClass 面板Activity
     * @param sysTime            系统当前时间
     */
    void onPanelPaused(String panelActivityClass, long sysTime);

    /**
     * 销毁后回调。
     *
     * @param panelActivityClass 面板Activity
     * @param sysTime            系统当前时间
     */
    void onPanelDestroyed(String panelActivityClass, long sysTime);

    /** A device's or group's panel was created (groupId -1 for a device's). */
    void onPanelCreate(String devId, long groupId);

    void onPanelResume(String devId, long groupId);

    void onPanelPause(String devId, long groupId);

    void onPanelDestroy(String devId, long groupId);
}
