/*
 * Plugin contract handing callers the IThingFacebookLogin implementation.
 */
package com.calverex.smart.sociallogin_api;

public interface IThingFacebookLoginPlugin {

    /**
     * 获取FacebookLogin的管理认证，服务
     */
    IThingFacebookLogin getFacebookLogin();

}
