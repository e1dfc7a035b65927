/*
 * Bridges call signalling between a call module and a central-control backend over MQTT. When the
 * singleton is first used, its init block registers providers for each tactic key whose configured
 * type is "centerControl", then attaches an MQTT parse listener and subscribes to a per-user topic
 * once the connection is up. Incoming "rtc" payloads become EventMessages: a CALL event also goes
 * through setup, which hands the call to the call module only if the session is still calling, and
 * every message is passed to the registered listeners. Outgoing events go through
 * CenterControlCallBusiness.sendMessage on the call module scope. Answer is the exception: it is
 * parked until MQTT is connected and the user topic is subscribed, then resent from the subscribe
 * success path.
 */
package com.calverex.smart.call.centercontrol.tactic

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.api.MicroContext
import com.calverex.smart.call.centercontrol.tactic.ui.CenterControlInterfaceProvider
import com.calverex.smart.call.centercontrol.tactic.util.CallTacticConfigUtil
import com.calverex.smart.call.centercontrol.tactic.util.toEventMessage
import com.calverex.smart.call.module.api.ThingCallModuleService
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.toCall
import com.calverex.smart.call.module.api.bean.toMessage
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.message.ICallMessageHandlerListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.call.module.api.util.callModuleScope
import com.calverex.smart.interior.api.IThingMqttPlugin
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback
import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener
import com.calverex.smart.sdk.api.IResultCallback
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * desc : 中控消息接收处理
 */
object CenterControlMessageHandler : ICallMessageHandler {

    private val tag = CenterControlMessageHandler::class.java.simpleName

    /**
     * Wrapped in a synchronized list so add and remove can come from any thread while
     * onMessageArrived copies it for delivery.
     */
    override var listeners: MutableList<ICallMessageHandlerListener> =
        Collections.synchronizedList(ArrayList<ICallMessageHandlerListener>())

    /**
     * Compared against the values of tacticMap in init, and only keys whose value equals this
     * string get center-control providers.
     */
    private val centerControlType = "centerControl"

    /**
     * Read once, when the object is initialized, and then walked in init as key to type-string
     * pairs.
     */
    private val tacticMap = CallTacticConfigUtil.getTacticConfig()

    private val callModuleService by lazy {
        // The nullable cast means a missing service gives null, and the safe calls on it in init
        // and setup then do nothing.
        MicroContext.findService(ThingCallModuleService::class.java.name) as ThingCallModuleService?
    }

    private val mqttPlugin by lazy {
        // The plugin may be null, in which case every mqttServerInstance access below
        // short-circuits and no listener, callback or subscription is made.
        PluginManager.service(IThingMqttPlugin::class.java)
    }

    /**
     * Does the session status check for setup and carries every outgoing event message.
     */
    private val callBusiness = CenterControlCallBusiness()

    override fun add(listener: ICallMessageHandlerListener) {
        listeners.add(listener)
    }

    override fun remove(listener: ICallMessageHandlerListener) {
        listeners.remove(listener)
    }

    /**
     * Mirrors whether MQTT is connected. It is set from isRealConnect at registration, raised by
     * onConnectSuccess and lowered by onConnectError, and answer reads it as one of its two gates.
     */
    private val mqttConnected = AtomicBoolean(false)

    /**
     * Becomes true only after a successful subscribe to the user topic and is reset on a connect
     * error; answer sends only while both this flag and mqttConnected are true.
     */
    private val userTopicSubscribed = AtomicBoolean(false)

    @Volatile
    private var pendingCall: ThingCall? = null

    @Volatile
    private var pendingSuccess: (() -> Unit)? = null

    @Volatile
    private var pendingFailure: ((ThingCallError) -> Unit)? = null

    /**
     * Runs registration again after login, so the current MQTT server state is read at that point
     * and not only at object creation.
     */
    fun onLogin() {
        L.info(tag, "onLogin")
        //登录后注册mqtt监听
        registerMqttListener()
    }

    /**
     * When the server already reports a real connection, this registers the parse listener and
     * subscribes at once. Otherwise it defers both to the first onConnectSuccess. With no server
     * instance, the flag stays false and nothing is registered.
     */
    private fun registerMqttListener() {
        val mqttServer = mqttPlugin?.mqttServerInstance
        mqttConnected.set(mqttServer?.isRealConnect ?: false)
        if (mqttConnected.get()) {
            L.info(tag, "register mqtt listener")
            mqttServer?.registerMqttMessageParserListener(mqttParseListener)
            subscribeUserTopic()
        } else {
            L.warn(tag, "mqtt has not connected")
            mqttServer?.registerMqttCallback(object : IMqttServerStatusCallback {
                override fun onConnectError(code: String?, error: String?) {
                    L.debug(tag, "mqtt connect error")
                    // Both flags are lowered here, so the next connect success subscribes again
                    // and resends a parked answer.
                    mqttConnected.compareAndSet(true, false)
                    userTopicSubscribed.set(false)
                }

                override fun onConnectSuccess() {
                    L.debug(tag, "mqtt connect success")
                    // Only a false-to-true change registers the listener and subscribes, so
                    // repeated success reports while connected do nothing. After onConnectError
                    // lowers the flag, the next success registers and subscribes again.
                    if (mqttConnected.compareAndSet(false, true)) {
                        L.info(tag, "register mqtt listener")
                        mqttServer.registerMqttMessageParserListener(mqttParseListener)
                        subscribeUserTopic()
                    }

                }
            })
        }
    }

    private fun subscribeUserTopic() {
        val mqttServer = mqttPlugin?.mqttServerInstance
        // The topic prefix depends on FenriRaNetWork.mSdk. The "smart/mb/" form is used
        // otherwise, and both end with the user topic id.
        val userTopic = if (FenriRaNetWork.mSdk) {
            "${ThingCallModuleUtil.topicPrefix()}/mb/${ThingCallModuleUtil.userTopicId()}"
        } else {
            "smart/mb/${ThingCallModuleUtil.userTopicId()}"
        }
        // A failed subscribe is only logged and userTopicSubscribed stays false, so a parked
        // answer waits for a later subscribe. Another answer call triggers one when MQTT is
        // connected.
        mqttServer?.subscribe(userTopic, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.error(tag, "subscribe userTopic failed <code:$code, msg:$error>")
            }

            override fun onSuccess() {
                // The flag flips on the first successful subscribe after start or after a connect
                // error, and only then is a parked answer resent. Repeated subscribes while the
                // flag is already true skip this block.
                if (userTopicSubscribed.compareAndSet(false, true)) {
                    pendingCall?.let {
                        L.info(tag, "subscribe userTopic success resend answer")
                        // The callbacks are copied into locals before resending, so a newer answer
                        // that overwrites the pending fields meanwhile does not change which
                        // callbacks this resend reports to.
                        val onSuccess = pendingSuccess
                        val onFailure = pendingFailure
                        // The topic flag is now true, so when MQTT is still marked connected this
                        // call takes answer's send branch rather than parking again.
                        answer(it, {
                            // The pending call is cleared on success and on failure alike, so one
                            // parked answer is resent at most once per subscribe cycle.
                            pendingCall = null
                            onSuccess?.invoke()
                        }, { error ->
                            pendingCall = null
                            onFailure?.invoke(error)
                        })
                    }
                }

            }
        })
    }

    /**
     * 中控信令监听
     */
    private val mqttParseListener = object : MqttMessageRespParseListener {
        override fun getTopicSuffix(): Array<String> {
            return emptyArray()//未监听相关
        }

        override fun onMqttDpReceivedSuccess(
            topicId: String?,
            protocol: Int,
            receiveData: JSONObject?
        ) {
            // The whole payload is logged at debug level before any filtering.
            L.debug(tag, "onMqttDpReceivedSuccess protocol:$protocol receiveData:${receiveData?.toJSONString()}")
            // Any exception during parsing is caught and logged, so a malformed message is dropped
            // without reaching setup or the listeners.
            try {
                //解析具体业务数据
                val data = receiveData?.getJSONObject("data")
                val type = data?.getString("type")
                // Only this protocol value combined with type "rtc" is handled; every other
                // message is ignored silently. The !! below cannot fail, because type equals "rtc"
                // only when data is non-null.
                if (protocol == 308 && type == "rtc") {
                    val message = data!!.getJSONObject("data").toEventMessage()
                    L.info(tag, "receive rtc message:$message")
                    onMessageArrived(message)
                }
            } catch (e: Exception) {
                L.error(tag, "parse mqtt message error:${e.message}")
            }
        }

        override fun isDataUpdated(
            devId: String?,
            protocol: Int,
            receiveTime: Int
        ): Boolean {
            return false//未监听相关
        }

        override fun getLocalKey(deviceId: String?): String {
            return ""//未监听相关
        }

        // MQTT parse errors are ignored here; nothing is logged or forwarded.
        override fun onMqttDpReceivedError(
            topicId: String?,
            errorCode: String?,
            errorMsg: String?
        ) {

        }
    }

    /**
     * Each matching tactic key gets its own new provider pair. registerMqttListener then runs once
     * per process, at the object's first access.
     */
    init {
        tacticMap.forEach { entry ->
            if (entry.value == centerControlType) {
                callModuleService?.registerProviders(
                    entry.key,
                    CenterControlMessageHandlerProvider(),
                    CenterControlInterfaceProvider()
                )
            }
        }
        registerMqttListener()
    }


    /**
     * 接受到的中控信令
     */
    fun onMessageArrived(message: EventMessage) {
        // Setup runs with no-op callbacks, so a failed session check is only logged. Setup is
        // asynchronous, so listeners receive the CALL message whether or not it is dispatched, and
        // possibly before dispatch happens.
        if (message.event == ThingCallEvent.CALL) {
            setup(message.toCall(), {}, {})
        }
        // listeners is a synchronized list; delivery iterates over a snapshot so an add or remove
        // during delivery does not disturb the iteration.
        ArrayList(listeners).forEach {
            it.receiveMessage(message)
        }
    }

    /**
     * 初始化call
     */
    override fun setup(call: ThingCall, success: Function0<Unit>, failure: (ThingCallError) -> Unit) {
        // isSessionCalling yields a Result. True dispatches the call and reports success inside a
        // child coroutine on Dispatchers.c(); false and a failed check both report
        // ThingCallError.GENERAL with the same log line.
        callModuleScope().launch {
            callBusiness.isSessionCalling(call.sessionId).onSuccess {
                if (it) {
                    launch(Dispatchers.c()) {
                        callModuleService?.dispatchCall(call)
                        success()
                    }
                } else {
                    L.error(tag, "session status is not calling")
                    failure(ThingCallError.GENERAL)
                }
            }.onFailure {
                L.error(tag, "session status is not calling")
                failure(ThingCallError.GENERAL)
            }
        }
    }

    /**
     * 呼叫中控通话
     */
    override fun call(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Sends the CALL event and maps the Result. On failure only the exception message is
        // logged, and the caller always gets GENERAL, never the original cause.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.CALL)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.CALL.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.CALL.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 响铃
     */
    override fun ring(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same send-and-map pattern as call, for RING; callbacks run inside the callModuleScope
        // coroutine.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.RING)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.RING.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.RING.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 拒绝通话
     */
    override fun reject(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same pattern for REJECT; a send failure reports GENERAL to the caller.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.REJECT)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.REJECT.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.REJECT.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 取消发起呼叫
     */
    override fun cancel(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same pattern for CANCEL of an outgoing call.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.CANCEL)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.CANCEL.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.CANCEL.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 停止呼叫
     */
    override fun stop(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same pattern for STOP.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.STOP)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.STOP.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.STOP.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 接听
     */
    override fun answer(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Both gates must hold. For example, connected true and subscribed false goes to the else
        // branch, which parks the call and subscribes; the later onSuccess sets the flag and calls
        // answer again, and that call now sends.
        if (mqttConnected.get() && userTopicSubscribed.get()) {
            callModuleScope().launch {
                callBusiness.sendMessage(call.toMessage(ThingCallEvent.ANSWER)).apply {
                    if (isSuccess) {
                        L.info(tag, "send event[${ThingCallEvent.ANSWER.name}] sessionId[${call.sessionId}] success")
                        success()
                    } else {
                        L.info(tag, "send event[${ThingCallEvent.ANSWER.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                        failure(ThingCallError.GENERAL)
                    }
                }
            }
        } else {
            L.warn(tag, "send answer failed mqtt connected:${mqttConnected.get()} userTopic subscribed:${userTopicSubscribed.get()}")
            // When MQTT is down or the user topic is not yet subscribed, the answer is parked here
            // instead of sent. Only the latest call is kept, and a second answer before resend
            // overwrites the first. The callbacks are kept with it and run when the resend completes.
            pendingCall = call
            pendingSuccess = success
            pendingFailure = failure
            // When MQTT is not connected no subscribe is tried here; the parked answer waits for
            // onConnectSuccess, whose subscribe leads to the resend.
            if (mqttConnected.get()) {
                subscribeUserTopic()
            }
        }
    }

    /**
     * 挂断
     */
    override fun hangUp(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same pattern for HANG_UP; no pending answer is cleared here, so a parked answer can
        // still be resent later.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.HANG_UP)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.HANG_UP.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.HANG_UP.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }

    /**
     * 心跳
     */
    override fun heartbeat(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Same pattern for HEARTBEAT; every call sends one message, with no retry or rate limit in
        // this method.
        callModuleScope().launch {
            callBusiness.sendMessage(call.toMessage(ThingCallEvent.HEARTBEAT)).apply {
                if (isSuccess) {
                    L.info(tag, "send event[${ThingCallEvent.HEARTBEAT.name}] sessionId[${call.sessionId}] success")
                    success()
                } else {
                    L.info(tag, "send event[${ThingCallEvent.HEARTBEAT.name}] sessionId[${call.sessionId}] failed: ${exceptionOrNull()?.message}")
                    failure(ThingCallError.GENERAL)
                }
            }
        }
    }
}
