/*
 * Watches retained MQTT messages while a lifecycle is alive and calls callback when a message with
 * protocol 8260 targets the current home. The listener is registered in onCreate and removed in
 * onDestroy. Both steps get the channel through the device plugin.
 */
package com.calverex.smart.home.adv

import androidx.lifecycle.LifecycleOwner
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.interior.api.IThingDevicePlugin

internal class AIRemindMqttObserver(callback: () -> Unit) : SimpleLifecycleWrapper() {

    private val familyService by lazy { serviceOf<AbsFamilyService>() }
    /**
     * Lazy, so register and unregister get the same listener instance, which removal needs.
     */
    private val listener: IThingMqttRetainChannelListener by lazy {
        IThingMqttRetainChannelListener { _bean ->
            _bean?.let { bean ->
                if (bean.protocol == 8260) {
                    val gid =  bean.dataId?.toLongOrNull()
                    L.i("AIRemindMqttObserver", ">>>gid:${gid}")
                    // A missing family service gives 0, which the check below treats as having no
                    // home.
                    val currentHomeId = familyService?.currentHomeId ?: 0L
                    // The message is ignored when dataId is not a number, when there is no current
                    // home, or when the ids differ.
                    if (gid != null && currentHomeId != 0L && currentHomeId == gid) {
                        L.i("AIRemindMqttObserver", ">>>notify ai remind change")
                        callback()
                    } else {
                        L.i("AIRemindMqttObserver", ">>>gid:${gid} is not currentHomeId:${currentHomeId} , ignore mqtt message")
                    }
                }
            }
        }
    }

    /**
     * Looked up on every call. A missing plugin or channel turns registering and unregistering
     * into no-ops.
     */
    private fun getMqttChannelInstance(): IThingMqttChannel? {
        val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        val channelInstance = devicePlugin?.mqttChannelInstance
        return channelInstance
    }

    override fun onCreate(owner: LifecycleOwner) {
        getMqttChannelInstance()?.registerMqttRetainChannelListener(listener)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        getMqttChannelInstance()?.unRegisterMqttRetainChannelListener(listener)
        super.onDestroy(owner)
    }

}
