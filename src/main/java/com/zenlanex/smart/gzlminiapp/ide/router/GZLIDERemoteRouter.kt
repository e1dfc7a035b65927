/*
 * Routes an incoming IDE debug request given as a Bundle. A call marked "ideRemote2" only forwards
 * a package bean to the entrance check already in place. Any other call reads URL-encoded "lan",
 * "token" and "mqtt" extras and sets up MqttClientService for either a LAN or an MQTT connection.
 * It then initialises GZLConstantEnv, installs a new IdeaRemoteEntranceCheck and opens the mini
 * app. So a first call must have set the check before a second call can deliver to it.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaRemoteEntranceCheck
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import java.net.URLDecoder

class GZLIDERemoteRouter {

    companion object {
        private const val TAG = "GZLIDERemoteRouter"
    }

    fun route(context: Context, bundle: Bundle) {
        // A second remote call only hands the package info to the running check
        if (bundle.getString("ideRemote2") == "ideRemote2") {
            val currentCheck = GZLEntranceCheckInstant.currentCheck
            if (currentCheck is IdeaRemoteEntranceCheck) {
                // The bean is null when "ideInfo" is missing or has another type, and the null is
                // still passed on.
                val packageBean = bundle.getSerializable("ideInfo") as? GZLIDEMiniAppPackageBean
                // If the current check is some other kind or unset, the package info is dropped
                // without any log.
                currentCheck.onPackageResult(packageBean)
            }
        } else {
            handleMqttRoute(context, bundle)
        }
    }

    /**
     * A usable "lan" value takes precedence and ends here. A lan value that fails to decode or
     * decodes to empty falls through to the token path.
     */
    private fun handleMqttRoute(context: Context, bundle: Bundle) {
        var lanIdeHost: String? = null
        if (bundle.containsKey("lan")) {
            try {
                lanIdeHost = URLDecoder.decode(bundle.getString("lan"), "utf-8")
            } catch (e: Exception) {
                GZLLog.debugWithThrowable(TAG, "addIDEMiniApp.route parse lan fail error=$e")
            }
            if (!TextUtils.isEmpty(lanIdeHost)) {
                handleLanConnection(context, bundle, lanIdeHost!!)
                return
            }
        }
        val ideId: String
        try {
            // If decoding the token throws, the failure is logged and nothing is configured or
            // opened.
            ideId = URLDecoder.decode(bundle.getString("token"), "utf-8")
        } catch (e: Exception) {
            GZLLog.debugWithThrowable(TAG, "addIDEMiniApp.route parse token fail error=$e")
            return
        }
        var mqttIdeHost: String? = null
        try {
            // A failed decode leaves the host null, which handleMqttConnection treats like an
            // empty one.
            mqttIdeHost = URLDecoder.decode(bundle.getString("mqtt"), "utf-8")
        } catch (e: Exception) {
            GZLLog.debugWithThrowable(TAG, "addIDEMiniApp.route parse mqttIdeHost fail error=$e")
        }
        handleMqttConnection(context, bundle, ideId, mqttIdeHost)
    }

    private fun handleLanConnection(context: Context, bundle: Bundle, lanIdeHost: String) {
        // Unlike the MQTT path, the token here is used raw (not URL-decoded) and defaults to
        // empty.
        val ideId = bundle.getString("token") ?: ""
        MqttClientService.setIdeId(ideId)
        // The MQTT host is cleared so that only the LAN host is set.
        MqttClientService.setMqttIdeHost("")
        MqttClientService.setLanIdeHost(lanIdeHost)
        GZLLog.verboseWithThrowable("GZLAddIdeMiniAppRouter", "lanIdeHost=$lanIdeHost")
        GZLConstantEnv.getInstance().init(context)
        // A null ideId and isMqtt false tell the new entrance check that this is a LAN session.
        openMiniApp(context, bundle, null, false)
    }

    private fun handleMqttConnection(context: Context, bundle: Bundle, ideId: String, mqttIdeHost: String?) {
        // The LAN host is cleared for the same reason the LAN path clears the MQTT host.
        MqttClientService.setLanIdeHost("")
        // Without a given host the default broker is used
        if (TextUtils.isEmpty(mqttIdeHost)) {
            MqttClientService.setMqttIdeHost(
                "ssl://mqtt-im.${String(Base64.decode("dHV5YQ==", Base64.DEFAULT))}cn.com"
            )
        } else {
            MqttClientService.setMqttIdeHost("ssl://$mqttIdeHost")
        }
        GZLLog.verboseWithThrowable(TAG, "mqttIdeHost=$mqttIdeHost")
        GZLConstantEnv.getInstance().init(context)
        openMiniApp(context, bundle, ideId, true)
    }

    /**
     * Only an Activity context does anything. Otherwise neither the check is replaced nor the app
     * opened.
     */
    private fun openMiniApp(context: Context, bundle: Bundle, ideId: String?, isMqtt: Boolean) {
        if (context is Activity) {
            // The check is installed before opening, so a later "ideRemote2" call finds it through
            // route.
            GZLEntranceCheckInstant.currentCheck = IdeaRemoteEntranceCheck(ideId, isMqtt)
            try {
                GZLLoadingUtil.preloaded.openMiniApp(context, bundle, false)
            } catch (e: NullPointerException) {
                GZLLog.debugWithThrowable(TAG, "addIDEMiniApp.route openMiniApp fail error=$e")
            }
        }
    }
}
