package com.calverex.smart.panelapi;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

/**
 * 面板生命周期Service：
 * 1.用于在面板生命周期改变的回调处，添加对应逻辑。
 * 2.面板的生命周期包括：Activity的创建、恢复、暂停和销毁。
 */
public abstract class AbsPanelLifecycleService extends MicroService {

    /**
     * 添加面板生命周期监听器。
     *
     * @param listener 面板生命周期监听器
     */
    public abstract void addLifecycleListener(PanelLifecycleListener listener);

    /**
     * 移除面板生命周期监听器。
     *
     * @param listener 面板生命周期监听器
     */
    public abstract void removeLifecycleListener(PanelLifecycleListener listener);


    /**
     * 获取面板生命周期监听器。
     *
     * @return 面板生命周期监听器列表
     */
    public abstract List<PanelLifecycleListener> getLifecycleListeners();
}
