/*
 * Drives two-ear recording on a pair of Bluetooth LE earbuds by sending control values over data
 * points (dps) and matching the replies that arrive as dp updates. connectDevStartRecord publishes
 * a mode-switch request on the device id. The switch reply supplies the left and right ear uuids.
 * Both ears are then connected, and start or resume is published to each ear, with success
 * reported only after both ears answer. Each pending operation holds a per-key busy flag and a
 * 10-second main-looper timeout, and whichever of reply or timeout comes first clears them. While
 * recording, a heartbeat timer per ear keeps publishing value "6".
 */
package com.calverex.smart.ai.audio.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.fastjson.JSON
import com.calverex.sdk.os.ThingOSBLE
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.ai.audio.timer.TimerCoroutine
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.ble.IThingAudioManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.BleConnectStatusListenerWithUuid
import com.calverex.smart.android.ble.api.audio.LEAudioRequest
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListenerWithUuid
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.earphone.enhance.api.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.DeviceInfoBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * 二代耳机1v1录音管理类
 *
 */
object EarphonePro1v1RecordManager {

    /**
     * All state lives in this singleton's maps, keyed by device id for the mode switch and by ear
     * uuid for record control, so both kinds of key share these maps.
     */
    private const val TAG = "EarphonePro1v1RecordManager"
    private const val RECORD_CONTROL = "record_control"                         // 录音控制
    private const val RECORD_INTERRUPT = "record_interrupt"                     // 录音中断
    private const val RECORD_BUDS_MODE_SWITCH_REQUEST = "buds_mode_switch_request"           // 模式切换请求。1v1，0TWS
    private const val RECORD_BUDS_MODE_SWITCH_RESPONSE = "buds_mode_switch_response"         // 模式切换回调
    /**
     * Heartbeat timers run here; SupervisorJob keeps one failing timer job from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val mutexMap = ConcurrentHashMap<String, Mutex>()

    /**
     * Busy flag per key, set by publishDp when an operation is sent and cleared by the reply or
     * the timeout; getOrCreateDeviceOptStatus creates entries on demand.
     */
    private val deviceOptStatusMap by lazy { mutableMapOf<String, AtomicBoolean>() }
    /**
     * Pending operation per key: "0" start, "1" pause, "2" resume, "3" stop, or
     * RECORD_BUDS_MODE_SWITCH_REQUEST while a switch is pending; the empty string after a timeout
     * or a busy rejection. Replies are acted on only when they match this value.
     */
    private val deviceOptMap by lazy { mutableMapOf<String, String>() }

    // 模式切换请求中发送的随机值
    private val sendRandomMap by lazy { mutableMapOf<String, String>() }

    /**
     * 设备id对应的左右耳uuid
     */
    val deviceUUIDMap: MutableMap<String, Pair<String, String>> by lazy { mutableMapOf() }

    /**
     * Device id to the uuid taken from the first segment of the switch reply; resolveMasterUuid
     * uses it to map connect events reported under the device's own uuid.
     */
    private val masterDevMap by lazy { mutableMapOf<String, String>() }
    /**
     * Listener of the pending record-control operation per key, called by handleRecordDp on a
     * reply or by mHandler on timeout.
     */
    internal val controlListenerMap by lazy { mutableMapOf<String, IResultCallback>() }
    private val switchListenerMap by lazy { mutableMapOf<String, IRecordCallBack<DeviceInfoBean>>() }
    /**
     * Ear uuids still waiting to connect, each mapped to the callback to call; an entry is removed
     * when that ear reports CONNECTED.
     */
    internal val bleConnectListenerMap by lazy { mutableMapOf<String, IResultCallback>() }
    /**
     * One heartbeat timer per ear uuid; startHeartbeat replaces any existing entry.
     */
    private val heartbeatTimerMap by lazy { mutableMapOf<String, TimerCoroutine>() }

    private val audioManager: IThingAudioManager = ThingOSBLE.getThingAudioManager()
    private var bleManager: IThingBleManager = ThingOSBLE.manager()

    /**
     * Shared across every uuid and incremented once per publishAudioData call; as an Int it wraps
     * to negative after Int.MAX_VALUE.
     */
    private var audioSeq = 0  // 音频发送序列号

    /**
     * Audio-frame handlers keyed by ear uuid, filled by registerAudioCallback and invoked from
     * onReceiveAudioData.
     */
    private val audioHandleCallBackMap by lazy {
        mutableMapOf<String, (String?, ThingLEAudioDataArgs?) -> Unit>()
    }

    /**
     * 蓝牙连接状态监听
     */
    private var bleConnectStatusListener: BleConnectStatusListenerWithUuid =
        object : BleConnectStatusListenerWithUuid {
            // A single listener instance serves every device; events are routed by uuid through
            // bleConnectListenerMap.
            override fun onConnectStatusChanged(devId: String, uuid: String, status: String) {
                L.i(TAG, "devId:$devId,uuid:$uuid,status:$status")
                when (status) {
                    "CONNECTED" -> {
                        // If the event carries the device's own uuid, it is mapped to the master
                        // ear uuid so it matches the key stored in bleConnectListenerMap.
                        val realUuid = resolveMasterUuid(devId, uuid)
                        L.i(TAG, "$realUuid connected")

                        // 已连接，调用回调
                        val listener = bleConnectListenerMap[realUuid]
                        // The listener is removed before it is called so that the pending check
                        // in connect sees the map without this uuid.
                        bleConnectListenerMap.remove(realUuid)
                        listener?.onSuccess()
                    }

                    "CONNECT_BREAK" -> {
                        // Example: during stop the pending op is "3", so a drop in the link is
                        // expected and neither the connect callback nor the switch listener gets
                        // an error.
                        val realUuid = resolveMasterUuid(devId, uuid)
                        // The busy check and the listener lookup both use realUuid; a
                        // break during a stop ("3") is not reported as a failure.
                        val opt = deviceOptMap[realUuid]
                        val size = bleConnectListenerMap.size
                        L.i(TAG, "$realUuid break status:$opt bleConnectListener.size:${size}")

                        // 设备断开且当前不是停止操作时，回调失败
                        if ("3" != deviceOptMap[realUuid]) {
                            bleConnectListenerMap[realUuid]?.onError(
                                "10082", "connect fail"
                            )
                            switchListenerMap[devId]?.onError(
                                "10082", "connect fail"
                            )
                        }
                    }

                    "DISCONNECT" -> {}
                }
            }

            // Looked up by the raw uuid from the event, with no master-uuid mapping; a null uuid
            // finds no listener.
            override fun onScanTimeout(devId: String?, uuid: String?) {
                L.e(TAG, "onScanTimeout dev:$devId,uuid:$uuid")
                bleConnectListenerMap[uuid]?.onError(
                    "10021", "connect fail"
                )
            }
        }

    /**
     * 音频数据/dp监听
     */
    private val deviceStatusListener: OnAudioStatusListenerWithUuid =
        object : OnAudioStatusListenerWithUuid {
            override fun onAudioStartSpeech(
                version: Int,
                devId: String?,
                uuid: String?,
                startArgs: ThingLEAudioStartArgs?
            ) {
            }

            override fun onReceiveAudioData(
                version: Int,
                devId: String?,
                uuid: String?,
                audioDataArgs: ThingLEAudioDataArgs?
            ) {
                // Frames for uuids with no registered handler are dropped.
                audioHandleCallBackMap[uuid]?.let {
                    it(uuid, audioDataArgs)
                }
            }

            override fun onAudioEndpointSpeech(
                version: Int,
                devId: String?,
                uuid: String?,
                dialogId: String?
            ) {
            }

            override fun onAudioStopSpeech(version: Int, devId: String?, uuid: String?, dialogId: String?) {}

            override fun onAudioRecognitionResult(
                version: Int,
                devId: String?,
                uuid: String?,
                dialogId: String?,
                code: Int
            ) {}

            override fun onAudioProvideSpeech(
                version: Int,
                devId: String?,
                uuid: String?,
                provideArgs: ThingLEAudioProvideArgs?
            ) {
            }

            // Every dp reply from the earbuds enters here and is dispatched by comparing its dp id
            // with the ids looked up from the device schema for each dp code.
            override fun onDpsUpdate(devId: String?, uuid: String?, dps: String?) {
                L.i(TAG, "onDpUpdate device:$devId uu:$uuid dps:$dps")
                // Only the first key and value of the dps JSON are used; see parseDps.
                val (dpId, dpValue) = parseDps(dps)
                L.i(TAG, "onDpsUpdate dpId:$dpId dpValue:$dpValue")
                // Null parts end processing silently, so a malformed update neither completes nor
                // fails a pending operation; the timeout handles it later.
                if (dpId == null || dpValue == null || devId == null || uuid == null) {
                    return
                }
                // Each branch looks the schema up again, so a device with no DeviceBean yields ""
                // for every code.
                when (dpId) {
                    findDpIdOfDevice(devId, RECORD_CONTROL) -> {
                        // 录音控制
                        L.i(TAG, "control-dpValue: $dpValue")
                        if (dpValue.isNotEmpty()) {
                            handleRecordDp(devId, uuid, dpValue)
                        }
                    }

                    findDpIdOfDevice(devId, RECORD_INTERRUPT) -> {
                        // 录音中断
                        L.i(TAG, "interrupt-dpValue: $dpValue")
                    }

                    findDpIdOfDevice(devId, RECORD_BUDS_MODE_SWITCH_RESPONSE) -> {
                        // 模式切换
                        L.i(TAG, "switch mode")
                        handleSwitchDp(devId, dpValue)
                    }

                    else -> {}
                }
            }
        }

    /**
     * 定时-超时事件
     */
    private val mHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            // Runs on the main thread 10 seconds after publishDp if no matching reply has cleared
            // the operation.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // obj carries the key (device id or ear uuid) and what carries its hashCode;
                // messages that don't fit this shape are ignored.
                val obj = msg.obj ?: return
                val deviceId = obj as String
                // Example: a timeout for uuid U is sent with what = U.hashCode(); dpOptCallBack
                // removes messages by that same what when a reply arrives first.
                if (deviceId.hashCode() == msg.what) {
                    L.i(
                        TAG,
                        "handleMessage device:${deviceId} control timeout, state: ${deviceOptMap[deviceId]}"
                    )
                    // Stop and pause timeouts are reported as success, because the earbud may not
                    // answer them. Switch timeouts go to the switch listener. Any other pending
                    // operation gets error 10021.
                    if ("3" == deviceOptMap[deviceId]) {
                        // 停止控制超时
                        dpOptCallBackWithoutTask(deviceId) {
                            stopHeartbeat(deviceId)
                            controlListenerMap[deviceId]?.onSuccess()
                        }
                    } else if ("1" == deviceOptMap[deviceId]) {
                        // 暂停录音超时
                        dpOptCallBackWithoutTask(deviceId) {
                            controlListenerMap[deviceId]?.onSuccess()
                        }
                    } else if (RECORD_BUDS_MODE_SWITCH_REQUEST == deviceOptMap[deviceId]) {
                        switchListenerMap[deviceId]?.onError("10021", "control timeout")
                    } else {
                        controlListenerMap[deviceId]?.onError("10021", "control timeout")
                    }
                    // Resets the key whatever branch ran, so a new operation can be sent.
                    getOrCreateDeviceOptStatus(deviceId).set(false)
                    deviceOptMap[deviceId] = ""
                }
            }
        }

    /**
     * Clears state for every device, not only one, and cancels all heartbeat jobs before dropping
     * them so no timer keeps publishing.
     */
    private fun clearAllMaps() {
        deviceOptStatusMap.clear()
        deviceOptMap.clear()
        sendRandomMap.clear()
        deviceUUIDMap.clear()
        masterDevMap.clear()
        controlListenerMap.clear()
        switchListenerMap.clear()
        bleConnectListenerMap.clear()
        // Cancelling before clear matters: clearing alone would leave the coroutines running in
        // scope.
        heartbeatTimerMap.values.forEach { it.cancelJob() }
        heartbeatTimerMap.clear()
        audioHandleCallBackMap.clear()
    }

    /**
     * 连接2个蓝牙设备，左右通道 @see connectBleDevices
     *
     */
    private fun connect(devId: String, record: DeviceInfoBean, callback: IResultCallback) {
        // 左右耳均连接后才回调成功
        val listener1: IResultCallback = object : IResultCallback {
            // Any single ear failing is forwarded at once, so the caller may get an error for one
            // ear and another for the second.
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                // This succeeds only once neither ear of this record is still pending with this
                // callback in bleConnectListenerMap; entries are removed on CONNECTED.
                if (bleConnectListenerMap[record.leftUUID] !== this && bleConnectListenerMap[record.rightUUID] !== this) {
                    callback.onSuccess()
                }
            }
        }
        // connectBleDevices puts listener1 into bleConnectListenerMap for each unconnected ear.
        // The CONNECTED branch removes it and calls onSuccess, and the identity check above then
        // decides whether both ears are done. Example: both ears are pending. Left connects, but
        // right still maps to listener1, so there is no callback. Right connects, nothing maps to
        // it, and callback.onSuccess runs.
        connectBleDevices(devId, record, listener1)
    }

    /**
     * 连接2个蓝牙设备，左右通道
     * 返回结果由 - 状态监听@see onConnectStatusChanged的实现，单次通道调用callback，双通道全部连接后调用callback
     */
    private fun connectBleDevices(
        devId: String,
        record: DeviceInfoBean,
        callback: IResultCallback
    ) {
        // Ears already connected are skipped and get no pending entry, so only the missing ones
        // are awaited.
        val leftConnect = audioManager.isConnected(record.leftUUID)
        val rightConnect = audioManager.isConnected(record.rightUUID)

        // Registers the shared connection listener for this device before connecting, so CONNECTED
        // events are not missed.
        bleManager.registerDeviceConnectStatus(devId, bleConnectStatusListener)

        // Holds the uuids of the ears that still need a connection; a uuid's entry goes into
        // bleConnectListenerMap before its connect request is sent.
        val uuids: MutableList<String> = ArrayList()
        if (!leftConnect) {
            bleConnectListenerMap[record.leftUUID] = callback
            uuids.add(record.leftUUID)
        }
        if (!rightConnect) {
            bleConnectListenerMap[record.rightUUID] = callback
            uuids.add(record.rightUUID)
        }
        L.i(
            TAG,
            "uuids:${
                JSON.toJSONString(uuids)
            } | listener.size:${bleConnectListenerMap.size}"
        )
        // With both ears already up, no CONNECTED event will come, so success is reported here
        // directly. Every pending connect listener is dropped, for all devices.
        if (uuids.isEmpty()) {
            bleConnectListenerMap.clear()
            L.i(TAG, "left and right uuids are connected")
            callback.onSuccess()
        } else {
            // One connect request per missing ear, sent together in a single call.
            val builders: MutableList<BleConnectBuilder> = ArrayList()
            for (uuid in uuids) {
                val builder = BleConnectBuilder()
                    .setDevId(devId)
                    .setUuid(uuid)
                    .setLevel(BleConnectBuilder.Level.NORMAL)
                val extInfo = BleConnectBuilder.ExtInfo()
                extInfo.address = uuid
                // The uuid also serves as the Bluetooth address; each ear gets a 10000 ms scan
                // timeout that ends in onScanTimeout.
                builders.add(builder.setExtInfo(extInfo).setScanTimeout(10000))
            }
            bleManager.connectBleDevice(builders)
        }
    }

    /**
     * 通过dpCodes查询dpId
     *
     * @param dpCodes 事件码
     * @param map schema图
     */
    private fun findDpIdByCode(dpCodes: String, map: Map<String, SchemaBean>?): String {
        // Returns the id of the first schema entry whose code equals dpCodes; a null code counts
        // as "" and a null map or no match yields "".
        map?.iterator()?.forEach {
            val schemaBean = it.value
            val code = schemaBean.code ?: ""
            if (dpCodes == code) {
                return schemaBean.id
            }
        }
        return ""
    }

    /**
     * 一次ui操作的dp回调：取消超时并执行回调操作
     *
     * @param devId 设备id
     * @param uuid uuid
     * @param callback 回调操作
     */
    private fun dpOptCallBack(devId: String, uuid: String, callback: () -> Unit) {
        // compareAndSet(true, false) lets only one of reply or timeout finish an operation; a
        // reply arriving after the timeout, or a duplicate reply, finds the flag already false and
        // does nothing. The timeout message is removed by the key's hashCode, matching what
        // publishDp scheduled.
        if (getOrCreateDeviceOptStatus(devId).compareAndSet(true, false)) {
            mHandler.removeMessages(devId.hashCode())
            L.i(TAG, "dpOptCallBack remove timeout,$devId")
            getOrCreateDeviceOptStatus(devId).set(false)
            callback.invoke()
        }
    }

    /**
     * 一次ui操作的超时回调：取消超时并执行回调操作
     *
     * @param devId 设备id
     * @param callback 回调操作
     */
    private fun dpOptCallBackWithoutTask(devId: String, callback: () -> Unit) {
        // Same gate as dpOptCallBack, used from mHandler, where the timeout message is already
        // being handled.
        if (getOrCreateDeviceOptStatus(devId).compareAndSet(true, false)) {
            mHandler.removeMessages(devId.hashCode())  // 无任务版本
            L.i(TAG, "dpOptCallBackWithoutTask remove timeout,$devId")
            getOrCreateDeviceOptStatus(devId).set(false)
            callback.invoke()
        }
    }

    /**
     * 设备操作状态，不存在时创建
     */
    @Synchronized
    private fun getOrCreateDeviceOptStatus(deviceId: String): AtomicBoolean {
        // Synchronized on the object so two threads asking for the same new key get the same
        // AtomicBoolean.
        var status = deviceOptStatusMap[deviceId]
        if (status == null) {
            status = AtomicBoolean(false)
            deviceOptStatusMap[deviceId] = status
        }
        return status
    }

    /**
     * Returns true and reports 10046 when the key already has an operation in flight; the caller
     * must then return without changing its pending state.
     */
    private fun rejectIfBusy(uuid: String, listener: IResultCallback): Boolean {
        if (!getOrCreateDeviceOptStatus(uuid).get()) return false
        L.w(TAG, "device:$uuid is busy")
        listener.onError("10046", "device is busy")
        return true
    }

    /**
     * 通过设备id和dpCode查询dpId
     */
    private fun findDpIdOfDevice(deviceId: String, dpCodes: String): String {
        // Returns "" when the device is unknown to the SDK cache; the dp is then published under
        // an empty id.
        val deviceBean: DeviceBean? = ThingOSDevice.getDeviceBean(deviceId)
        if (deviceBean != null) {
            val schemaInfo: ProductBean.SchemaInfo = deviceBean.productBean.schemaInfo
            val schemaMap: Map<String, SchemaBean> = schemaInfo.schemaMap
            return findDpIdByCode(dpCodes, schemaMap)
        }
        return ""
    }

    /**
     * 解析模式切换回调中第一段数据的uuid
     */
    private fun parseFirstUuid(dpValue: String): String {
        // Same layout as in parseUuidPair: a one-byte hex length at chars 4–6, then the segment
        // whose first byte is the side. Example: "000003" + "00ABCD" has length 3, so the segment
        // is "00ABCD" and the result is "ABCD".
        val length = dpValue.substring(4, 6)
        val first = dpValue.substring(6, length.toInt(16) * 2 + 6)
        return first.substring(2)
    }

    /**
     * 设备主uuid替换为主耳uuid
     */
    private fun resolveMasterUuid(deviceId: String, uuid: String): String {
        // Keeps the event uuid unless it is the device's own uuid and a master ear is known.
        var realUuid = uuid
        val deviceBean: DeviceBean? = ThingOSDevice.getDeviceBean(deviceId)
        if (deviceBean != null && uuid == deviceBean.uuid) {
            val masterUuid = masterDevMap[deviceId]
            if (masterUuid != null) {
                realUuid = masterUuid
            }
        }
        return realUuid
    }

    /**
     * 处理录音控制dp
     */
    private fun handleRecordDp(devId: String, uuid: String, dpValue: String) {
        L.i(TAG, "handleRecordDp devId:$devId,uuid:$uuid,dpValue:$dpValue")
        // The first character selects the operation the reply answers. Each branch completes only
        // when the pending op in deviceOptMap matches, except stop, which completes whatever is
        // pending.
        when (dpValue.substring(0, 1)) {
            "0" -> {
                L.i(TAG, "RECORD_CONTROL_START uuid:$uuid currentState:${deviceOptMap[uuid]} dpValue:$dpValue")
                // Start needs at least three characters, as in the "012" that was sent, so a
                // shorter "0" reply does not complete it.
                if (dpValue.length >= 3 && "0" == deviceOptMap[uuid]) {
                    dpOptCallBack(uuid, devId) {
                        controlListenerMap[uuid]?.onSuccess()
                        startHeartbeat(devId, uuid)
                    }
                }
            }

            "1" -> {
                if ("1" == deviceOptMap[uuid]) {
                    dpOptCallBack(uuid, devId) {
                        controlListenerMap[uuid]?.onSuccess()
                    }
                }
            }

            "2" -> {
                if ("2" == deviceOptMap[uuid]) {
                    dpOptCallBack(uuid, devId) {
                        controlListenerMap[uuid]?.onSuccess()
                        startHeartbeat(devId, uuid)
                    }
                }
            }

            "3" -> {
                L.i(TAG, "user stop")
                // Not checked against deviceOptMap; a device-side stop also cancels the heartbeat
                // and reports success to whatever control listener is stored.
                dpOptCallBack(uuid, devId) {
                    stopHeartbeat(uuid)
                    controlListenerMap[uuid]?.onSuccess()
                }
            }

            "6" -> {}
        }
    }

    /**
     * 处理模式切换回调dp
     */
    private fun handleSwitchDp(deviceId: String, dpValue: String) {
        L.i(TAG, "handleSwitchDp device:$deviceId,dpValue:$dpValue")
        // Acts only while a mode switch is pending for this device, and the value must be longer
        // than the 4-character prefix that the parsers skip.
        if (dpValue.length > 4 && RECORD_BUDS_MODE_SWITCH_REQUEST == deviceOptMap[deviceId]) {
            dpOptCallBack(deviceId, deviceId) {
                val uuidPair = parseUuidPair(dpValue)
                deviceUUIDMap[deviceId] = uuidPair
                masterDevMap[deviceId] = parseFirstUuid(dpValue)
                switchListenerMap[deviceId]?.onSuccess(
                    DeviceInfoBean(deviceId, uuidPair.first, uuidPair.second)
                )
            }
        }
    }

    /**
     * 解析模式切换回调中的左右耳uuid，00 为左耳，01 为右耳
     */
    private fun parseUuidPair(dpValue: String): Pair<String, String> {
        // Layout: 4 prefix chars, then for each ear a one-byte hex length and that many bytes, the
        // first byte being the side (00 left, 01 right). Example:
        // "0000"+"03"+"00ABCD"+"03"+"01EF12". firstLength = 6 and firstEnd = 12, giving "00ABCD",
        // side 00, uuid ABCD.
        val firstLength = dpValue.substring(4, 6).toInt(16) * 2
        val firstEnd = firstLength + 6
        val first = dpValue.substring(6, firstEnd)
        val firstSide = first.substring(0, 2)
        val firstUuid = first.substring(2)
        // The second segment starts after the first and its own 2-char length field. In the
        // example secondStart = 14 and the length "03" gives "01EF12", side 01, uuid EF12.
        val secondStart = firstLength + 8
        val secondLength = dpValue.substring(firstEnd, secondStart)
        val second = dpValue.substring(secondStart, secondLength.toInt(16) * 2 + secondStart)
        val secondSide = second.substring(0, 2)
        val secondUuid = second.substring(2)
        // The pair is always (left, right). If the segments come as 01 then 00, the two uuids are
        // swapped. Any other side codes keep the order in which they arrived.
        return Pair(
            if (firstSide == "00") firstUuid else secondUuid,
            if (secondSide == "01") secondUuid else firstUuid
        )
    }

    /**
     * 双耳开始录音
     *
     * @param record 设备信息
     * @param callback 回调
     */
    private fun startDevice(
        record: DeviceInfoBean,
        callback: IRecordCallBack<DeviceInfoBean>
    ) {
        val resultCallback: IResultCallback = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess(record)
            }
        }
        // Sends the fixed start value to both ears; the caller gets the same record back once both
        // ears confirm.
        performActionOnDevices(this::startRecord, record.deviceId, record.leftUUID, record.rightUUID, resultCallback)
    }

    /**
     * 双耳恢复录音
     *
     * @param record 设备信息
     * @param callback 回调
     */
    private fun resumeDevice(
        record: DeviceInfoBean,
        callback: IRecordCallBack<DeviceInfoBean>
    ) {
        val resultCallback: IResultCallback = object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess(record)
            }
        }
        // Resume sends codec 1 and sample rate 2 to both ears, so each ear receives "212".
        performActionOnDevices(
            { deviceId, uuid, listener -> resumeRecord(deviceId, uuid, 1, 2, listener) },
            record.deviceId,
            record.leftUUID,
            record.rightUUID,
            resultCallback
        )
    }

    private fun performActionOnDevices(
        action: (String, String, IResultCallback) -> Unit,
        deviceId: String,
        leftUUID: String,
        rightUUID: String,
        callback: IResultCallback
    ) {
        // Counts successes across the two ears. The callback fires on the second success, and
        // every error is passed straight through.
        var connectCounter = 0
        // 左右耳均成功后才回调成功
        val resultCallback: IResultCallback =
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback.onError(code, error)
                }

                // Example: left answers, the count is 1 and nothing happens. Right answers, the
                // count is 2 and callback.onSuccess runs.
                override fun onSuccess() {
                    connectCounter++
                    if (connectCounter == 2) {
                        callback.onSuccess()
                    }
                }
            }
        // Left is always sent before right. Each call goes through its own busy check, so one ear
        // can be rejected while the other proceeds.
        action(deviceId, leftUUID, resultCallback)
        action(deviceId, rightUUID, resultCallback)
    }

    /**
     * 通过ble链路发送dp指令
     * eg: dpId = "record_control", dpValue = "012"
     *
     * @param uuid uuid
     * @param dpId dp点
     * @param dpValue 值
     * @param listener 事件回调
     */
    private fun publishDp(
        uuid: String,
        dpId: String,
        dpValue: String,
        listener: IResultCallback?
    ) {
        L.i(TAG, "publishDps device:$uuid dpValue:$dpValue")
        // Only a key that is idle can send. Claiming the flag here is what later lets the reply or
        // the timeout complete the operation exactly once.
        if (getOrCreateDeviceOptStatus(uuid).compareAndSet(false, true)) {
            val dpString = JSON.toJSONString(mutableMapOf(dpId to dpValue))
            val message = Message()
            message.obj = uuid
            message.what = uuid.hashCode()
            // Scheduled before the publish, so a reply that comes back fast can still find and
            // remove this message.
            mHandler.sendMessageDelayed(message, 10 * 1000L) // 超时
            L.i(TAG, "start timer,$uuid")
            if (listener != null) {
                controlListenerMap[uuid] = listener
            }
            // The result of the publish itself is only logged. Success or failure reaches the
            // caller through the dp reply or the 10-second timeout.
            audioManager.publishDps(uuid, dpString, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "publishDps fail device:$uuid dps:$dpString code:$code error:$error")
                }

                override fun onSuccess() {
                    L.i(TAG, "publishDps success device:$uuid dps:$dpString")
                }
            })
        } else {
            L.w(TAG, "publishDps device:$uuid is busy")
            // Busy path: clears the pending op and reports 10046. The earlier operation still
            // holds the flag and its own timeout.
            deviceOptMap[uuid] = ""
            listener?.onError("10046", "device is busy")
        }
    }

    /**
     * publishDp 的协程版本
     */
    private suspend fun publishDpsSuspend(uuid: String, dps: String) {
        // Resumes on error as well as success, so the heartbeat caller never stays suspended on a
        // failed send; failures are only logged.
        suspendCancellableCoroutine<Unit> { cont ->
            audioManager.publishDps(uuid, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "publishDpsSuspend fail uuid:$uuid dps:$dps code:$code error:$error")
                    cont.resume(Unit)
                }

                override fun onSuccess() {
                    cont.resume(Unit)
                }
            })
        }
    }

    internal fun cleanupDevice(deviceId: String) {
        // Runs only for a device that has a known uuid pair. It unregisters the audio listener for
        // both ears, then clears the state of every device.
        deviceUUIDMap[deviceId]?.let { devicePair ->
            // 移除设备状态监听
            removeDeviceStatusListener(devicePair.first)
            removeDeviceStatusListener(devicePair.second)
            // 资源清理操作
            clearAllMaps()
        }
    }

    /**
     * 开始录音 @see RECORD_CONTROL "012"
     */
    private fun startRecord(
        devId: String,
        uuid: String,
        listener: IResultCallback
    ) {
        L.i(TAG, "start dev:$devId  uuid:$uuid")
        // Rejects before touching deviceOptMap or controlListenerMap, so the operation in flight
        // keeps its state.
        if (rejectIfBusy(uuid, listener)) return
        deviceOptMap[uuid] = "0"
        controlListenerMap[uuid] = listener

        val dpId = findDpIdOfDevice(devId, RECORD_CONTROL)

        // Start value for record control; handleRecordDp expects a reply beginning with "0" and at
        // least three characters.
        val dpValue = "012"

        publishDp(uuid, dpId, dpValue, listener)
    }

    /**
     * 停止录音 @see RECORD_CONTROL "{\"record_control\": \"3\"}"
     */
    private fun stopRecord(
        devId: String,
        uuid: String,
        listener: IResultCallback
    ) {
        L.i(TAG, "stop dev:$devId")
        if (rejectIfBusy(uuid, listener)) return
        // The "3" state also tells the CONNECT_BREAK handler to ignore the disconnect that may
        // follow a stop.
        deviceOptMap[uuid] = "3"
        controlListenerMap[uuid] = listener
        val dpId = findDpIdOfDevice(devId, RECORD_CONTROL)

        val dpValue = "3"
        publishDp(uuid, dpId, dpValue, listener)
        // The heartbeat stops as soon as the stop is sent, whether or not the earbud answers.
        stopHeartbeat(uuid)
    }

    /**
     *  "{\"record_control\": \"1\"}"
     * 暂停录音 @see RECORD_CONTROL
     */
    private fun pauseRecord(devId: String, uuid: String, listener: IResultCallback) {
        L.i(TAG, "pause dev:$devId")
        if (rejectIfBusy(uuid, listener)) return
        deviceOptMap[uuid] = "1"
        controlListenerMap[uuid] = listener
        val dpId = findDpIdOfDevice(devId, RECORD_CONTROL)

        val dpValue = "1"
        publishDp(uuid, dpId, dpValue, listener)
        // The heartbeat stops when the pause is sent; a resume reply starts it again.
        stopHeartbeat(uuid)
    }

    /**
     * "{\"record_control\": \"2\"}"
     * 恢复录音 @see RECORD_CONTROL，值为 2 + 音频格式 + 类型
     */
    private fun resumeRecord(
        devId: String,
        uuid: String,
        codecType: Int,
        sampleRate: Int,
        listener: IResultCallback
    ) {
        L.i(TAG, "resume dev:$devId")
        if (rejectIfBusy(uuid, listener)) return
        deviceOptMap[uuid] = "2"
        controlListenerMap[uuid] = listener
        val dpId = findDpIdOfDevice(devId, RECORD_CONTROL)

        // Int values are appended as decimal text. Example: codecType 1 and sampleRate 2 give
        // "212".
        val dpValue = "2" +
                codecType +
                sampleRate

        publishDp(uuid, dpId, dpValue, listener)
    }


    /**
     * 开始心跳定时器
     */
    internal fun startHeartbeat(devId: String, uuid: String) {
        // Cancels any earlier timer for this uuid first, so only one heartbeat per ear runs.
        stopHeartbeat(uuid)
        // The dp id is looked up on every tick, and the value "6" is ignored by handleRecordDp
        // when it is echoed back.
        val heartbeatTimer = TimerCoroutine(scope, 3000L) {
            publishDpsSuspend(uuid, JSON.toJSONString(mutableMapOf(findDpIdOfDevice(devId, RECORD_CONTROL) to "6")))
        }
        heartbeatTimerMap[uuid] = heartbeatTimer
        // Started by the start and resume replies in handleRecordDp.
        heartbeatTimer.start(false)
    }

    /**
     * 停止心跳定时器
     */
    private fun stopHeartbeat(uuid: String) {
        L.i(TAG, "stopHeartbeat, uuid:$uuid")
        heartbeatTimerMap[uuid]?.cancelJob()
        heartbeatTimerMap.remove(uuid)
    }

    /**
     * 注册音频数据回调
     */
    fun registerAudioCallback(uuid: String, action: ((String?, ThingLEAudioDataArgs?) -> Unit)?) {
        // A null action is ignored and leaves any handler already registered for the uuid in
        // place.
        if (action != null) {
            audioHandleCallBackMap[uuid] = action
        }
    }

    /**
     * 设置状态监听
     */
    fun addDeviceStatusListener(deviceId: String) {
        L.i(TAG, "addDeviceStatusListener device:$deviceId")
        // Unregisters the same shared listener first, so a repeated call re-registers instead of
        // adding it again.
        removeDeviceStatusListener(deviceId)
        audioManager.registerAudioListener(
            IThingAudioManager.AudioCategory.GENERIC,
            deviceId,
            deviceStatusListener
        )
    }

    /**
     * 切换到1v1模式，连接并启动录音
     */
    fun connectDevStartRecord(tag: Int, deviceId: String, listener: IRecordCallBack<DeviceInfoBean>) {
        L.i(TAG, "connectDevStartRecord,tag:$tag dev:$deviceId ")
        // Checks the device-id flag, which the switch request uses; the ear uuids have their own
        // flags.
        if (getOrCreateDeviceOptStatus(deviceId).get()) {
            listener.onError("10046", "device is busy")
            return
        }
        // Mode 1 asks for the 1v1 mode. The stored part is the random hex after the two mode
        // digits, for example "A3F0" from "01A3F0".
        val dpValue = generateDpValue(1)
        // Kept per device id; handleSwitchDp does not read it.
        sendRandomMap[deviceId] = dpValue.substring(2)
        deviceOptMap[deviceId] = RECORD_BUDS_MODE_SWITCH_REQUEST
        val switchDpId = findDpIdOfDevice(deviceId, RECORD_BUDS_MODE_SWITCH_REQUEST)
        // No listener is passed to publishDp; a device already busy is reported above. switchListenerMap
        // is filled only after publishing, and a very fast reply would find no listener.
        publishDp(deviceId, switchDpId, dpValue, null)
        // Set after publishDp, so a reply handled before this assignment completes the operation
        // without a switch listener to call.
        switchListenerMap[deviceId] =
            object : IRecordCallBack<DeviceInfoBean> {
                override fun onSuccess(result: DeviceInfoBean) {
                    connect(deviceId, result, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            listener.onError(code, error)
                        }

                        override fun onSuccess() {
                            // Once both ears are connected, tag 0 starts recording and any other
                            // tag resumes it.
                            if (tag == 0) {
                                startDevice(result, listener)
                            } else {
                                resumeDevice(result, listener)
                            }
                        }
                    })
                }

                override fun onError(code: String?, error: String?) {
                    listener.onError(code, error)
                }
            }
    }


    /**
     * 生成模式切换dp值：模式 + 2字节随机数的十六进制字符串
     */
    fun generateDpValue(mode: Int): String {
        // Only 0 and 1 are accepted; anything else throws IllegalArgumentException.
        if (mode < 0 || mode >= 2) {
            throw IllegalArgumentException("Mode must be 0 (TWS) or 1 (1v1)")
        }
        val pool = ByteArrayPool.getInstance().acquire(3)
        // The mode byte is followed by two random bytes.
        pool[0] = mode.toByte()
        val randomBytes = Random.nextBytes(2)
        pool[1] = randomBytes[0]
        pool[2] = randomBytes[1]
        // Each byte becomes two uppercase hex digits, and %X prints a negative Byte unsigned. The
        // null locale means no localisation is applied. Example: mode 1 with random bytes 0xA3,
        // 0xF0 gives "01A3F0".
        val hexString = pool.joinToString(separator = "") {
            String.format(
                null,
                "%02X",
                it
            )
        }
        ByteArrayPool.getInstance().release(pool)
        return hexString
    }

    /**
     * 解析dp点，这类dp点的意义不足以转成实体，临时结构足以
     */
    fun parseDps(dps: String?): Pair<String?, String?> {
        // Null or empty input gives (null, null), which onDpsUpdate treats as nothing to do.
        if (dps.isNullOrEmpty()) {
            return Pair(null, null)
        }
        val dpStr = dps.trim()
            .removePrefix("{")
            .removeSuffix("}")
        // Splits only at the first colon, so colons inside the value stay in the value. Example:
        // {"101":"012"} gives ("101", "012"). Input without any colon gives (null, null).
        val parts = dpStr.split(":", limit = 2)
        return if (parts.size == 2) {
            val key = parts[0].trim().removePrefix("\"").removeSuffix("\"")
            val value = parts[1].trim().removePrefix("\"").removeSuffix("\"")
            Pair(key, value)
        } else {
            Pair(null, null)
        }
    }

    /**
     * 暂停录音，双uuid调用，体验上表现为同一的操作
     */
    fun pauseDeviceWithUUID(deviceId: String, listener: IResultCallback) {
        L.i(TAG, "pauseDeviceWithUUID")
        // Does nothing, and never calls the listener, when the device has no uuid pair from a mode
        // switch.
        deviceUUIDMap[deviceId]?.let { uuidPair ->
            performActionOnDevices(
                this::pauseRecord,
                deviceId,
                uuidPair.first,
                uuidPair.second,
                listener)
        }
    }

    /**
     * 发送音频数据
     */
    fun publishAudioData(deviceId: String, uuid: String, audioData: ByteArray) {
        // Each frame goes out as an endpoint-speech request carrying the next value of the shared
        // audioSeq. Send failures are logged with the frame size only and are not reported to the
        // caller.
        audioManager.publishAudioTransparentData(
            uuid,
            true,
            LEAudioRequest.RequestCmd.ENDPOINT_SPEECH,
            audioData,
            audioSeq++,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "publishAudioData fail size:${audioData.size} code:$code error:$error")
                }

                override fun onSuccess() {}
            }
        )
    }

    /**
     * 移除状态监听
     */
    fun removeDeviceStatusListener(deviceId: String) {
        L.i(TAG, "removeDeviceStatusListener device:$deviceId")
        audioManager.unregisterAudioListener(
            IThingAudioManager.AudioCategory.GENERIC,
            deviceId,
            deviceStatusListener
        )
    }

    /**
     * 停止录音，双uuid调用，体验上表现为同一的操作
     */
    fun stopDeviceWithUUID(deviceId: String, listener: IResultCallback) {
        L.i(TAG, "stopDeviceWithUUID")
        // As with pause, a device without a uuid pair is skipped and the listener is never called.
        deviceUUIDMap[deviceId]?.let { uuidPair ->
            performActionOnDevices(
                this::stopRecord,
                deviceId,
                uuidPair.first,
                uuidPair.second,
                listener)
        }
    }

    fun stopHeartbeatForDevice(deviceId: String) {
        // Only the two ears recorded by the last mode switch are stopped; the device id itself
        // holds no timer.
        deviceUUIDMap[deviceId]?.let {
            stopHeartbeat(it.first)
            stopHeartbeat(it.second)
            L.i(TAG, "stopHeartbeatDouble")
        }
    }

}
