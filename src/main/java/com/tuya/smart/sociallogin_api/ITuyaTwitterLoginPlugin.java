/*
 * Plugin contract handing callers the ITuyaTwitterLogin implementation.
 */
package com.tuya.smart.sociallogin_api;

public interface ITuyaTwitterLoginPlugin {

    /**
     * 获取twitter登录管理服务
     */
    ITuyaTwitterLogin getTwitterLogin();
}
