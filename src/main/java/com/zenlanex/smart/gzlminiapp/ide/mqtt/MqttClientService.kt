package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The link to the developer's IDE while a mini app is debugged remotely: the IDE's address (an
 * MQTT broker, or a host on the local network) and the session's token, as the IDE routers set
 * them, and the messages the debugger sends back to the IDE (published on the session's token
 * over the broker).
 */
class MqttClientService private constructor() {

    private var client: MqttClient? = null

    /** Publishes [message] to the IDE; connects to the broker first. Dropped without a broker. */
    @Synchronized
    fun sendMessage(message: String?) {
        if (message == null || mqttHost.isEmpty() || token.isEmpty()) {
            return
        }
        try {
            val c = client ?: MqttClient(mqttHost, "app_$token", MemoryPersistence()).also { client = it }
            if (!c.isConnected) {
                c.connect(MqttConnectOptions().apply { isCleanSession = true })
            }
            c.publish(token, message.toByteArray(Charsets.UTF_8), 0, false)
        } catch (e: MqttException) {
            GZLLog.error(TAG, "send to IDE failed: $e")
        }
    }

    /** Connects to the broker for the session; answers null when connected, else the error. */
    @Synchronized
    fun connect(): String? {
        if (mqttHost.isEmpty() || token.isEmpty()) {
            return "no IDE broker or session token"
        }
        return try {
            val c = client ?: MqttClient(mqttHost, "app_$token", MemoryPersistence()).also { client = it }
            if (!c.isConnected) {
                c.connect(MqttConnectOptions().apply { isCleanSession = true })
            }
            null
        } catch (e: MqttException) {
            GZLLog.error(TAG, "connect to IDE failed: $e")
            e.toString()
        }
    }

    /** Closes the link to the broker, if any. */
    @Synchronized
    fun disconnect() {
        val c = client ?: return
        client = null
        try {
            if (c.isConnected) {
                c.disconnect()
            }
            c.close()
        } catch (e: MqttException) {
            GZLLog.error(TAG, "disconnect from IDE failed: $e")
        }
    }

    companion object {
        private const val TAG = "MqttClientService"

        @JvmField
        val instance = MqttClientService()

        /** The debug session's token (the IDE's id of it). */
        @JvmStatic
        var token: String = ""

        /** The IDE's MQTT broker ("ssl://host:port"), empty when debugging on the local network. */
        @JvmStatic
        var mqttHost: String = ""

        /** The IDE's host on the local network, empty when debugging through the broker. */
        @JvmStatic
        var lanHost: String = ""

        @JvmStatic
        val ctx: Context
            get() = GZLMiniAppUtil.getAppContext()

        @JvmStatic
        fun getInstance(): MqttClientService = instance

        @JvmStatic
        fun setIdeId(ideId: String) {
            token = ideId
        }

        @JvmStatic
        fun setMqttIdeHost(host: String) {
            mqttHost = host
        }

        @JvmStatic
        fun setLanIdeHost(host: String) {
            lanHost = host
        }

        /** The host the IDE serves the package from: the local one, else the broker's. */
        @JvmStatic
        fun getServerHost(): String = lanHost.ifEmpty { mqttHost }
    }
}
