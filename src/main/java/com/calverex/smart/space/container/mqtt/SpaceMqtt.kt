/*
 * Keeps one shared SpaceMqttRetainChannelListener and attaches it to the MQTT channel from the
 * device plugin, so many SpaceChangeCallback holders share one channel subscription.
 * registerCallback creates the listener if needed, adds the callback and registers the listener,
 * while unregisterCallback removes the callback and tears the listener down when none remain.
 */
package com.calverex.smart.space.container.mqtt

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * @Description mqtt实现入口
 */
object SpaceMqtt {

    /**
     * mqtt能力主体持有
     */
    @Volatile
    private var retainChannelListener: IThingMqttRetainChannelListener? = null

    /**
     * Returns null when the device plugin service or its channel is unavailable, and the register
     * and unregister paths then skip the channel step.
     */
    private fun getMqttChannel(): IThingMqttChannel? {
        return PluginManager.service(IThingDevicePlugin::class.java)?.mqttChannelInstance
    }

    /**
     * 增加一个元素
     */
    fun registerCallback(callback: SpaceChangeCallback) {
        if (retainChannelListener == null) {
            retainChannelListener = SpaceMqttRetainChannelListener()
        }
        retainChannelListener?.let {
            (it as? SpaceMqttRetainChannelListener)?.addCallback(callback)
            // Runs on every registerCallback, with the same listener instance each time.
            getMqttChannel()?.registerMqttRetainChannelListener(it)
        }
    }

    /**
     * 移除一个元素
     */
    fun unregisterCallback(callback: SpaceChangeCallback) {
        //retainChannelListener不为空时
        retainChannelListener?.let {
            SpaceLogUtil.d("SpaceMqtt>>>unRegisterDeviceMqttListener:$it")
            (it as? SpaceMqttRetainChannelListener)?.removeCallback(callback)
            // Unregisters the whole channel listener and drops it once no callbacks remain;
            // the next registerCallback builds a new, empty listener.
            if ((it as? SpaceMqttRetainChannelListener)?.hasCallbacks() != true) {
                getMqttChannel()?.unRegisterMqttRetainChannelListener(it)
                retainChannelListener = null
            }
        }
    }
}
