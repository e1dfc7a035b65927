/*
 * Plugin contract handing callers the ITuyaQQLogin implementation.
 */
package com.tuya.smart.sociallogin_api;

public interface ITuyaQQLoginPlugin {

    /**
     * 获取QQ认证登录服务
     */
    ITuyaQQLogin getQQLogin();
}
