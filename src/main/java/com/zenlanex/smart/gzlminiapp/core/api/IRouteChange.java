package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Route transition callbacks; the enter and leave hooks carry both the source path and the target
 * path.
 */
public interface IRouteChange {
    /**
     * 路由进入
     *
     * @param fromRoutePath
     * @param toRoutePath
     */
    void onRouteEnter(String fromRoutePath, String toRoutePath);

    /**
     * 路由离开
     *
     * @param fromRoutePath
     * @param toRoutePath
     */
    void onRouteLeave(String fromRoutePath, String toRoutePath);

    /**
     * 路由替换
     *
     * @param fromRoute
     * @param toRoute
     * @param customContent
     */
    void onRouteReplace(String fromRoute, String toRoute, String customContent);

    /**
     * 路由页面跳转
     *
     * @param fromRoutePath
     * @param toRoutePath
     * @param customContent
     */
    void onRouteForward(String fromRoutePath, String toRoutePath, String customContent);

    /**
     * 按back返回 不要页面切换
     *
     * @param backPageNum
     */
    void onRouteStatus(int backPageNum);

}
