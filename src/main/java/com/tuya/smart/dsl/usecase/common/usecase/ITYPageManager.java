/*
 * Declares one page-stack operation whose string argument names the route to keep while others
 * close.
 */
package com.tuya.smart.dsl.usecase.common.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYPageManager extends IBaseKeep {
    String NAME = "TYPageManager";

    /**
     * 关闭当前路由之前的所有路由
     */
    void closeAllPageExcludeRoute(String exclude);
}
