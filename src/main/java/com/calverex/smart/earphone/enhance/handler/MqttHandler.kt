/*
 * Logs every non-null message from the device plugin's MQTT retain channel and passes it to
 * CloudSyncEventManager. register looks up IThingDevicePlugin and attaches the single
 * interceptListener instance, and unregister detaches that same instance. The registered flag
 * makes repeat register or unregister calls do nothing. If the plugin service is missing, register
 * returns before setting the flag, so a later call can try again.
 */
package com.calverex.smart.earphone.enhance.handler

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.earphone.enhance.manager.CloudSyncEventManager
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.interior.api.IThingDevicePlugin

class MqttHandler {

    private class MqttInterceptListener : IThingMqttInterceptListener {
        override fun onMessageReceived(messageBean: MqttMessageBean?) {
            // A null message is dropped without being logged or forwarded.
            messageBean?.let {
                Logger.d("MqttHandler", "onMessageReceived: protocol=${it.protocol}, data=${it.data}")
                CloudSyncEventManager.getInstance().handleMqttMessage(it)
            }
        }

        override fun onMessageIntercept(messageBean: MqttMessageBean?): Boolean {
            return false
        }
    }

    private val interceptListener: MqttInterceptListener = MqttInterceptListener()
    private var registered = false

    companion object {
    }

    fun register() {
        if (registered) return

        val devicePlugin: IThingDevicePlugin = PluginManager.service(IThingDevicePlugin::class.java) ?: return
        devicePlugin.mqttChannelInstance?.registerMqttRetainChannelListener(interceptListener)
        registered = true
    }

    fun unregister() {
        removeListener()
    }

    /**
     * Removal passes the same listener object that register attached.
     */
    private fun removeListener() {
        if (!registered) return
        val devicePlugin: IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)
        devicePlugin?.mqttChannelInstance?.unRegisterMqttRetainChannelListener(interceptListener)
        registered = false
    }
}
