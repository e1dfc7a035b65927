/*
 * Looks up the user plugin on every call and returns its user instance, or null when the plugin is
 * not registered. Nothing is cached between calls.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;

@Keep
public class TuyaOSUser {

    /**
     * 获取用户实例
     */
    public static IThingUser getUserInstance(){
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        if(userPlugin == null){
            return null;
        }
        return userPlugin.getUserInstance();
    }
}
