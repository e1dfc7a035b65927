/*
 * Starts or resumes an IDE debugging session for a mini app, based on the bundle's parameters.
 * When routeName is addIDEMiniApp, it only notifies an IdeaRemoteEntranceCheck that is already
 * current. Otherwise it configures the static MqttClientService in one of two modes: LAN mode
 * (lanIdeHost plus an optional token) or MQTT mode (a required token plus a given or default
 * host). Each mode clears the other mode's host. Both modes then initialize GZLConstantEnv and,
 * when the context is an Activity, install a new IdeaRemoteEntranceCheck and open the mini app
 * through the preloaded loader.
 */
package com.zenlanex.smart.gzlminiapp.ide.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteEntranceCheck;
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;

import java.net.URLDecoder;

@SuppressLint("all")
@Keep
public class GZLAddIdeMiniAppRouter {

    /**
     * The bundle must be non-null; s and i are never read.
     */
    public void route(Context context, String s, Bundle bundle, int i) {
        if ("addIDEMiniApp".equals(bundle.getString("routeName"))) {
            BaseEntranceCheck check = GZLEntranceCheckInstant.instance.getCurrentCheck();
            // Any other kind of current check, or no check at all, is left alone, and the route
            // still ends here.
            if(check instanceof IdeaRemoteEntranceCheck) {
                IdeaRemoteEntranceCheck ideaEntranceCheck = (IdeaRemoteEntranceCheck) check;
                ideaEntranceCheck.onAddIdeMiniApp();
            }
            return;
        }
        // LAN mode is used only when lanIdeHost decodes to a non-empty string. A null or
        // undecodable value leaves the string empty, and control falls through to MQTT mode.
        if (bundle.containsKey("lanIdeHost")) {
            //局域网调试地址
            String lanIdeHost = "";
            try {
                lanIdeHost = URLDecoder.decode(bundle.getString("lanIdeHost"), "utf-8");
            } catch (Exception e) {
                GZLLog.error(IDEConstants.Companion.getTag(), "addIDEMiniApp.route parse lanIdeHost fail error=" + e);
            }
            if (!TextUtils.isEmpty(lanIdeHost)) {
                //局域网调试token
                String token = bundle.getString("token");
                MqttClientService.Companion mqttClientService = MqttClientService.Companion;
                // A missing token is stored as an empty string, and the MQTT host is cleared so
                // that only the LAN host is set.
                mqttClientService.setToken(token == null ? "" : token);
                mqttClientService.setMqttHost("");
                mqttClientService.setLanHost(lanIdeHost);
                GZLLog.info("GZLAddIdeMiniAppRouter", "lanIdeHost=" + lanIdeHost);
                GZLConstantEnv.getInstance().init(context);
                if (context instanceof Activity) {
                    // The check gets no token and false, unlike the MQTT path, which passes the
                    // decoded token and true.
                    GZLEntranceCheckInstant.instance.setCurrentCheck(new IdeaRemoteEntranceCheck(null, false));
                    try {
                        // Only a NullPointerException from opening is caught and logged; any other
                        // exception propagates.
                        GZLLoadingUtil.getPreloaded().openMiniApp((Activity) context, bundle, false);
                    } catch (NullPointerException exception) {
                        GZLLog.error(IDEConstants.Companion.getTag(), "addIDEMiniApp.route openMiniApp fail error=" + exception);
                    }
                }
                // Returns even when the context is not an Activity, so a valid LAN host never
                // reaches the MQTT setup.
                return;
            }
        }
        //token解码
        String token = "";
        try {
            // The token is required in this mode. A missing token makes URLDecoder.decode throw on
            // null, and the route is abandoned before any MQTT setting is changed.
            token = URLDecoder.decode(bundle.getString("token"), "utf-8");
        } catch (Exception e) {
            GZLLog.error(IDEConstants.Companion.getTag(), "addIDEMiniApp.route parse token fail error=" + e);
            return;
        }
        //mqtt ide 地址
        String mqttIdeHost = null;
        try {
            // mqttIdeHost is optional; a missing or undecodable value leaves it null, which
            // selects the built-in host.
            mqttIdeHost = URLDecoder.decode(bundle.getString("mqttIdeHost"), "utf-8");
        } catch (Exception e) {
            GZLLog.error(IDEConstants.Companion.getTag(), "addIDEMiniApp.route parse mqttIdeHost fail error=" + e);
        }
        MqttClientService.Companion mqttClientService = MqttClientService.Companion;
        mqttClientService.setLanHost("");
        if (TextUtils.isEmpty(mqttIdeHost)) {
            String mqttHost = "dHV5YQ==";
            byte[] decode = Base64.decode(mqttHost, Base64.DEFAULT);
            mqttClientService.setMqttHost("ssl://mqtt-im." + new String(decode) + "cn.com");
        } else {
            mqttClientService.setMqttHost("ssl://" + mqttIdeHost);
        }
        GZLLog.info("GZLAddIdeMiniAppRouter", "mqttIdeHost=" + mqttIdeHost);
        GZLConstantEnv.getInstance().init(context);
        if (context instanceof Activity) {
            // Uses the same launch steps as the LAN path, but the check carries the decoded token
            // and true.
            GZLEntranceCheckInstant.instance.setCurrentCheck(new IdeaRemoteEntranceCheck(token,true));
            try {
                GZLLoadingUtil.getPreloaded().openMiniApp((Activity) context, bundle, false);
            } catch (NullPointerException e) {
                GZLLog.error(IDEConstants.Companion.getTag(), "addIDEMiniApp.route openMiniApp fail error=" + e);
            }
        }
    }
}
