/*
 * Builds MQTT credentials and the user topic from the logged-in user, fetched through the user
 * plugin service on each call; every getter returns an empty string when the plugin or user is
 * absent.
 */
package com.tuya.sdk.mqtt;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.mqttmanager.api.IMqttCertificationInfo;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

public class SyteNoMqttCertificationInfo implements IMqttCertificationInfo {
    @Override
    public String getUserTopic() {
        ITuyaUserPlugin plugin = PluginManager.service(ITuyaUserPlugin.class);
        if (plugin != null) {
            User user = plugin.getUserInstance().getUser();
            if (user != null) {
                // The topic is the fixed prefix plus the user id, so uid "abc" gives
                // "smart/mb/abc".
                return "smart/mb/" + user.getUid();
            }
        }
        return "";
    }

    @Override
    public String getUsername() {
        ITuyaUserPlugin plugin = PluginManager.service(ITuyaUserPlugin.class);
        if(plugin != null){
            User user = plugin.getUserInstance().getUser();
            if(user != null){
                return user.getSid();
            }
        }
        return "";
    }

    @Override
    public String getPassword() {
        ITuyaUserPlugin plugin = PluginManager.service(ITuyaUserPlugin.class);
        if (plugin != null) {
            User user = plugin.getUserInstance().getUser();
            if (user != null) {
                // The password is the Base64 MD5 of the user's ecode cut to 16 characters, from
                // index 8 up to but not including 24.
                return MD5Util.md5AsBase64(user.getEcode()).substring(8, 24);
            }
        }
        return "";
    }
}
