/*
 * Listeners are kept as (home id, listener) pairs, and registering either kind, or asking for
 * events, attaches this object to the SDK's retain channel once through listen. Each message on
 * protocol 666 is matched to listeners by its gid, or homeId when gid is missing; a message with
 * neither reaches every listener of every home. The message is then dispatched on its type, and
 * mode, bypass and gateway notices also put an event on the shared channel. clear detaches from
 * the SDK, drops all listeners and closes the channel.
 */
package com.tuya.smart.homearmed.data.repository

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.sdk.security.bean.mqtt.CountDownResult
import com.calverex.sdk.security.bean.mqtt.HomeOnlineResult
import com.calverex.sdk.security.bean.mqtt.PreModeResult
import com.calverex.sdk.security.bean.mqtt.RealModeResult
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import unnamed.HomeEvent

/**
 * The security page's link to the home's gateways over the app's MQTT channel. Security messages
 * (protocol 666) are told apart by their data's type: "alarm", "countdown", "status" (online), "pre"
 * and "real" (a mode switch's steps), as the result beans' samples give them, and "mode", "bypass",
 * "ignore", "normal" and "gateway" (the home's gateways, their list under devices) for the notices
 * that carry no sample. Mode, bypass and gateway notices also go to the events channel
 * (receiveEvents, subscribeEvents). `unnamed.MqttRepository` is another name for it.
 */
class MqttRepository : IThingMqttRetainChannelListener {

    /**
     * Copy-on-write lists let a message be dispatched while listeners register or unregister.
     * Removal matches the whole pair: registering (5, L) and then unregistering (6, L) removes
     * nothing.
     */
    private val protocolListeners = CopyOnWriteArrayList<Pair<Long, ITuyaProtocolListener>>()
    private val gatewayListeners = CopyOnWriteArrayList<Pair<Long, ITuyaGatewayListener>>()
    /**
     * Unlimited capacity means trySend never fails because the buffer is full; it fails only once
     * the channel is closed.
     */
    private val events = Channel<HomeEvent>(Channel.UNLIMITED)
    /**
     * Set by listen and reset by clear, so the SDK listener is added at most once between clears.
     */
    private var registered = false

    fun registerProtocolListener(homeId: Long, listener: ITuyaProtocolListener) {
        protocolListeners.add(homeId to listener)
        listen()
    }

    /**
     * Removing the last listener leaves this object attached to the MQTT channel until clear.
     */
    fun unregisterProtocolListener(homeId: Long, listener: ITuyaProtocolListener) {
        protocolListeners.remove(homeId to listener)
    }

    fun registerGatewayListener(homeId: Long, listener: ITuyaGatewayListener) {
        gatewayListeners.add(homeId to listener)
        listen()
    }

    fun unregisterGatewayListener(homeId: Long, listener: ITuyaGatewayListener) {
        gatewayListeners.remove(homeId to listener)
    }

    /** Asks the gateway which of its devices the new mode must ignore; the gateway answers by a notice. */
    fun queryIgnoreDeviceFromGateway(homeId: Long, deviceId: String, mode: ArmModeStatus,
                                     callback: ITuyaResultCallback<Boolean>) {
        // The home id is sent as a string, with the mode's value.
        val data = hashMapOf<String, Any>("homeId" to homeId.toString(), "type" to "ignore", "mode" to mode.value)
        // The callback's true only means the message was sent; the gateway's answer arrives later
        // as an "ignore" notice.
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(deviceId, data, PROTOCOL, object : IResultCallback {
            override fun onError(code: String?, error: String?) = callback.onError(code, error)
            override fun onSuccess() = callback.onSuccess(true)
        })
    }

    /**
     * Always returns the same channel, never null, and attaches to MQTT first so events start
     * flowing.
     */
    fun receiveEvents(): Channel<HomeEvent>? {
        listen()
        return events
    }

    fun subscribeEvents(): Channel<HomeEvent>? = receiveEvents()

    fun release() = clear()

    /**
     * The channel is not recreated, so after clear it stays closed: a later registration attaches
     * to MQTT again, but trySend calls no longer deliver.
     */
    fun clear() {
        ThingHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(this)
        registered = false
        protocolListeners.clear()
        gatewayListeners.clear()
        events.close()
    }

    override fun onMessageReceived(bean: MqttMessageBean?) {
        // Messages without data are dropped before the protocol check.
        val data = bean?.data ?: return
        if (bean.protocol != PROTOCOL) return
        // gid wins over homeId, and a non-numeric value becomes null. Example: gid "123" gives
        // 123; with no gid and homeId "abc" the result is null, which matches every listener.
        val homeId = (data.getString("gid") ?: data.getString("homeId"))?.toLongOrNull()
        // The matching listeners are taken once, before dispatch.
        val listeners = protocolListeners.filter { homeId == null || it.first == homeId }.map { it.second }
        // The data is wrapped again with its protocol, the shape the result beans are parsed from.
        val message = JSONObject().apply {
            put("protocol", bean.protocol)
            put("data", data)
        }
        // A missing or unknown type is ignored.
        when (data.getString("type")) {
            "alarm" -> listeners.forEach { it.onAlarm(message.toJavaObject(AlarmResult::class.java)) }
            "countdown" -> listeners.forEach { it.onCountDown(message.toJavaObject(CountDownResult::class.java)) }
            "status" -> listeners.forEach { it.onHomeOnline(message.toJavaObject(HomeOnlineResult::class.java)) }
            "pre" -> listeners.forEach { it.onPreMode(message.toJavaObject(PreModeResult::class.java)) }
            "real" -> listeners.forEach { it.onRealMode(message.toJavaObject(RealModeResult::class.java)) }
            "bypass" -> {
                listeners.forEach { it.onBypassNotice() }
                // The event is sent even when no listener matched, and it carries no home id.
                events.trySend(HomeEvent.BypassState)
            }
            "ignore" -> listeners.forEach { it.onIgnoreNotice() }
            "normal" -> listeners.forEach { it.onNormal(message.toJavaObject(NormalResult::class.java)) }
            "mode" -> {
                listeners.forEach { it.onModeNotice() }
                events.trySend(HomeEvent.DeviceModeChanged)
            }
            "gateway" -> {
                // A missing devices array becomes an empty one, so gateway listeners are still
                // called.
                val devices = data.getJSONArray("devices") ?: com.alibaba.fastjson.JSONArray()
                gatewayListeners.filter { homeId == null || it.first == homeId }.forEach { it.second.onDataReceived(devices) }
                events.trySend(HomeEvent.GatewayDevicesChanged)
            }
        }
    }

    /**
     * Called on every registration and every receiveEvents call; the flag makes repeats do
     * nothing.
     */
    private fun listen() {
        if (!registered) {
            ThingHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(this)
            registered = true
        }
    }

    private companion object {
        const val PROTOCOL = 666
    }
}
