/*
 * Takes retained MQTT messages, keeps those with protocol 8252, reads a family id and an optional
 * space id from them and passes the pair to every registered SpaceChangeCallback. SpaceMqtt owns
 * the instance and adds or removes callbacks through it.
 */
package com.calverex.smart.space.container.mqtt

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description 房间或者家庭对应的mqtt监听
 */
class SpaceMqttRetainChannelListener : IThingMqttRetainChannelListener {

    /**
     * 关注空间回调列表
     */
    private val callbacks = CopyOnWriteArrayList<SpaceChangeCallback>()

    /**
     * Duplicate adds are ignored, so each callback is notified at most once per message.
     */
    fun addCallback(callback: SpaceChangeCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: SpaceChangeCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    fun hasCallbacks(): Boolean = callbacks.isNotEmpty()

    override fun onMessageReceived(result: MqttMessageBean?) {
        result?.let { mqttMessageBean ->
            // 监听空间变更
            if (mqttMessageBean.protocol == 8252) {
                // Takes the text after the last slash of dataId, e.g. "x/123" gives 123; a missing
                // or non-numeric tail gives null and then no callback fires.
                val familyId = mqttMessageBean.dataId?.substringAfterLast("/")?.toLongOrNull()
                // Optional: a missing data object or an unparsable spaceId passes null to the
                // callbacks.
                var spaceId = (mqttMessageBean.data["data"] as? JSONObject)?.getString("spaceId")?.toLongOrNull()
                SpaceLogUtil.d("SpaceMqtt>>>familyId:$familyId spaceId:$spaceId")

                familyId?.let { notNullFamilyId ->
                    callbacks.forEach { callback ->
                        callback.onSpaceChanged(notNullFamilyId, spaceId)
                    }
                }
            }
        }
    }
}
