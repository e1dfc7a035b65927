/*
 * Keeps a device's timers in step with the cloud over Bluetooth when the device cannot reach the
 * cloud itself. Delete and status-change requests first go to the base use case. An observer on
 * the cloud-success data then either reports success directly, when the device is cloud online, or
 * sends the matching BLE command and records the timer ids and the pending action. Device replies
 * arrive through a registered BLE response listener and are matched against currentDevId and
 * currentAction. These fields hold a single operation, so a later request replaces the state of an
 * earlier one. A sync reads the device's id/checksum table, compares it with CRC32 checksums of
 * the cloud's non-deleted timers, and queues delete and add commands that go out one per device
 * reply.
 */
package com.calverex.smart.timer.usecase.impl

import androidx.lifecycle.Observer
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.callback.IFenriRaResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.util.BleProtocolUtil
import com.calverex.smart.timing.api.enums.BleAlarmAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BleTimerUseCases<D : AlarmTimerBean>(
    mRepository: ITimerRepository<D>?,
    mCallback: ITimerUseCase.ICallback?
) : TimerUseCase<D>(mRepository, mCallback) {

    /**
     * These are private copies of the constructor arguments, used to reach bleManager and to
     * report results; when either is null, the safe calls through it are skipped.
     */
    private val repository: ITimerRepository<D>? = mRepository

    private val callback: ITimerUseCase.ICallback? = mCallback

    /**
     * This is the device found by the most recent request. Observers and sync parsing read it
     * later, so a newer request for another device replaces the device they see.
     */
    private var deviceBean: DeviceBean? = null

    //等待设备响应的定时id
    private var pendingTimerIds: List<String>? = null

    //等待同步的定时
    private var syncCommandList: ArrayList<ByteArray>? = null

    //当前操作的设备
    private var currentDevId: String? = null

    //云端删除数据监听
    private val deleteObservers = mutableListOf<Observer<List<String>>>()

    //云端修改定时监听
    private val updateStatusObservers = mutableListOf<Observer<List<String>>>()

    //当前发送的action
    private var currentAction: BleAlarmAction = BleAlarmAction.ACTION_NULL

    //等待发送完成
    private val sendChannelListener = object : OnBleSendChannelListener {

        // A publish failure clears the pending action, so onBleResponse ignores any late reply.
        // One specific error code is only logged and leaves currentAction set, so a reply that
        // still arrives is handled.
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (205124 == errorCode) {
                L.e(logTag, "errorCode: " + errorCode)
                return
            }
            L.e(logTag, "publish error")

            currentAction = BleAlarmAction.ACTION_NULL
            callback?.deviceError(errorCode, errorMsg)
        }

        override fun onSuccess() {
            L.e(logTag, "publish success")
        }

    }

    /**
     * 响应
     */
    private val bleRespListener = OnBleToDeviceListener { devId, dataBean ->
        onBleResponse(devId, dataBean)
    }

    /**
     * The listener is kept in a field so that onDestroy can unregister the same object.
     */
    init {
        repository?.bleManager?.registerBleRespListener(bleRespListener)
    }

    /**
     * 发送同步命令
     */
    private fun sendNextSyncCommand() {
        // This is only reached after parseSyncData has set syncCommandList. Removing the head
        // before sending means each command is sent once; the next one is sent from
        // handleSyncResponse when the device replies.
        val cmdList = syncCommandList!!
        if (cmdList.size == 0) {
            callback?.syncBleDataComplete()
            currentAction = BleAlarmAction.ACTION_NULL
        } else {
            val command = cmdList[0]
            cmdList.removeAt(0)
            sendBleData(currentDevId, command)
        }
    }

    /**
     * Returns the indices of list1 whose byte content appears nowhere in list2, using
     * contentEquals because arrays otherwise compare by identity. For example, list1 = [A, B, C]
     * and list2 = [B] gives [0, 2].
     */
    private fun findMissingIndices(list1: List<ByteArray>, list2: List<ByteArray>): List<Int> {
        val missingIndices = mutableListOf<Int>()

        for (i in list1.indices) {
            if (list2.none { it.contentEquals(list1[i]) }) {
                missingIndices.add(i)
            }
        }

        return missingIndices
    }

    /**
     * Replies are dropped unless they come from currentDevId while an action is pending, so
     * notifications from other devices, or arriving after a failure, trigger no callbacks.
     */
    private fun onBleResponse(devId: String?, dataBean: DeviceDataBean) {
        // 处理蓝牙响应数据
        if (currentDevId == null || devId != currentDevId || currentAction == BleAlarmAction.ACTION_NULL) return
        val hexArr = BleProtocolUtil.parserReceiveData(dataBean.data)
        // The first byte of the parsed payload is the result code: 0 is success, and any other
        // value goes to deviceError or to the sync handler.
        val errorCode = hexArr[0].toInt()
        if (errorCode == 0) {
            when (currentAction) {
                BleAlarmAction.ACTION_SYNC -> {
                    handleSyncResponse(true, hexArr, errorCode)
                    return
                }
                BleAlarmAction.ACTION_DELETE -> {
                    // When no ids were recorded, this returns before currentAction is cleared, so
                    // the action stays pending.
                    val ids = pendingTimerIds ?: return
                    callback?.bleDeleteSuccess(ids)
                }
                BleAlarmAction.ACTION_MODIFY -> {
                    val ids = pendingTimerIds ?: return
                    callback?.bleUpdateStatusSuccess(ids)
                }
                else -> return
            }
        } else {
            if (currentAction == BleAlarmAction.ACTION_SYNC) {
                handleSyncResponse(false, null, errorCode)
                return
            }
            callback?.deviceError(errorCode, errorCode.toString())
        }
        // This ends a delete or modify after either result. Sync returns earlier because it may
        // need further replies.
        currentAction = BleAlarmAction.ACTION_NULL
    }

    /**
     * 处理同步响应
     */
    private fun handleSyncResponse(isSuccess: Boolean, hexArr: ByteArray?, errorCode: Int) {
        // bleSyncData sets the queue to null before sending the read command, so a null queue
        // means this reply carries the device's timer table.
        val cmdList = syncCommandList
        if (cmdList == null) {
            if (isSuccess && hexArr != null) {
                // parseSyncData ends the sync itself, so this branch returns without clearing
                // currentAction.
                parseSyncData(currentDevId!!, hexArr)
                return
            } else {
                callback?.deviceError(errorCode, errorCode.toString())
            }
        } else {
            // Commands go one at a time: the next is sent only after the device answers the
            // previous one, and currentAction stays ACTION_SYNC until the queue is empty or the
            // device reports an error.
            if (!isSuccess) {
                callback?.deviceError(errorCode, errorCode.toString())
            } else if (cmdList.isNotEmpty()) {
                val command = cmdList[0]
                cmdList.removeAt(0)
                sendBleData(currentDevId, command)
                return
            } else {
                callback?.syncBleDataComplete()
            }
        }
        currentAction = BleAlarmAction.ACTION_NULL
    }

    /**
     * 解析同步数据
     */
    private fun parseSyncData(devId: String, hexArr: ByteArray) {
        // The queue is set before any check, so every later reply in this sync takes the queue
        // path of handleSyncResponse, even if parsing stops below.
        syncCommandList = arrayListOf()

        // Example: a device with two timers replies with 3 + 16 bytes, so counts = 2 and length =
        // 16. dataArr then holds 16 bytes, and 16 / 8 = 2 passes the check.
        val counts = hexArr[1]
        val length = hexArr[2]
        val blankByteArr = ArrayList<ByteArray>()
        val bleTimerCodeLs = ArrayList<ByteArray>()
        val calcCaLLst = ArrayList<ByteArray>()

        deviceBean ?: run {
            callback?.syncBleDataComplete()
            currentAction = BleAlarmAction.ACTION_NULL
            return
        }

        // 前3字节为结果、定时数量、数据长度，之后每8字节一条定时：4字节定时id + 4字节校验码
        val dataArr = hexArr.copyOfRange(3, hexArr.size)
        // A malformed table ends the sync as complete, sending no commands and reporting no error.
        if (dataArr.size / 8 != counts.toInt() || dataArr.size != length.toInt() and 0xff) {
            callback?.syncBleDataComplete()
            currentAction = BleAlarmAction.ACTION_NULL
            return
        }

        // Entry i spans bytes i*8 to i*8+7. For i = 1, the id is bytes 8–11 and the checksum is
        // bytes 12–15. The id bytes are kept so a delete command can target that entry.
        for (i in 0 until counts.toInt()) {
            val item = dataArr.copyOfRange(
                i * 8,
                i * 8 + 4
            )
            val code = dataArr.copyOfRange(
                i * 8 + 4,
                (i + 1) * 8
            )
            blankByteArr.add(item)
            bleTimerCodeLs.add(code)
        }

        // The comparison and the first queued send run in this callback, after the cloud list
        // arrives.
        repository?.getUTCTimerList(
            devId,
            null,
            object : IFenriRaResultCallback<BleTimerUTCBean> {

                override fun onSuccess(result: BleTimerUTCBean?) {
                    // 未删除的定时，与calcCaLLst下标一一对应
                    val validTimers = ArrayList<BleTimerUTCBean.TimersUTCBean>()
                    result?.timers?.forEach {
                        // Timers flagged as deleted are left out, so a device entry matching only
                        // such a timer is queued for deletion.
                        if (it.isDeleted == 1)
                            return@forEach
                        val time = BleProtocolUtil.parserTime(it.time)
                        val loop = BleProtocolUtil.parserLoops(it.loops)
                        val timerId = BleProtocolUtil.parserAlarmId(it.id)
                        val dp = BleProtocolUtil.parserDps(it.dps, deviceBean)
                        // The checksum covers time, loops, id and dps, so any change to one of
                        // these makes the device copy both deleted and re-added.
                        val timerCode = BleProtocolUtil.getCrc32Bytes(time, loop, timerId, dp)
                        calcCaLLst.add(timerCode)
                        validTimers.add(it)
                    }

                    // Device entries whose checksum has no cloud match are removed from the device
                    // by their 4-byte id.
                    for (i in findMissingIndices(bleTimerCodeLs, calcCaLLst)) {
                        val item = blankByteArr[i]
                        syncCommandList!!.add(BleProtocolUtil.getDeleteCommandBytes(item))
                    }

                    // Cloud timers whose checksum the device lacks are sent as full timer
                    // commands. A timer whose command cannot be built is skipped.
                    for (i in findMissingIndices(calcCaLLst, bleTimerCodeLs)) {
                        val item = validTimers[i]
                        val cmd = BleProtocolUtil.getTimerCommandBytes(item, deviceBean)
                        cmd?.let { syncCommandList!!.add(it) }
                    }

                    // This starts the queue. If nothing differs, the empty queue ends the sync at
                    // once with syncBleDataComplete.
                    sendNextSyncCommand()
                }

                // A failed cloud fetch still ends the sync as complete.
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callback?.syncBleDataComplete()
                    currentAction = BleAlarmAction.ACTION_NULL
                }

            })
    }

    /**
     * 发送蓝牙数据
     */
    private fun sendBleData(devId: String?, data: ByteArray) {
        // Failures of the send come back through sendChannelListener, and device results come back
        // through bleRespListener.
        repository?.bleManager?.publishTransparentData(devId, data, sendChannelListener)
    }

    /**
     * 执行更新
     */
    private fun sendTimerUpdateCommand(devId: String?, timerId: String) {
        // The timer's full details are fetched from the cloud by id, and the first returned timer
        // is encoded into a command with the repository's device bean.
        val ids = arrayListOf(timerId)
        repository?.getUTCTimerList(
            devId!!,
            ids,
            object : IFenriRaResultCallback<BleTimerUTCBean> {

                override fun onSuccess(result: BleTimerUTCBean?) {
                    val walkingTimerCmdBytes =
                        BleProtocolUtil.getTimerCommandBytes(result?.timers?.get(0), repository!!.getDeviceBean(devId))
                    // No command is sent here, yet currentAction stays ACTION_MODIFY.
                    if (walkingTimerCmdBytes == null) {
                        callback?.error("", "null result")
                        return
                    }
                    sendBleData(devId, walkingTimerCmdBytes)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callback?.error(errorCode, errorMsg ?: "load fail")
                }
            })
    }

    /**
     * 更新状态
     */
    override fun updateSingleTimerStatus(
        devId: String?,
        id: String,
        status: TimerUpdateEnum
    ) {
        L.i(logTag, "updateSingleTimerStatus")
        // Invalid ids, unknown devices and offline devices stop here, before the base class is
        // asked to change the timer.
        if (isInvalidDevId(devId)) return
        val info = repository?.getDeviceBean(devId!!) ?: return
        deviceBean = info
        currentDevId = devId

        if (!info.isOnline) {
            callback?.deviceOffline()
            return
        }

        // The base class makes the cloud-side change, and the observer below reacts when the cloud
        // reports success.
        super.updateSingleTimerStatus(devId, id, status)
        val observerTimerList = listOf(id)
        // Each call keeps its own observer until it fires, so onDestroy can remove every pending
        // one.
        lateinit var observer: Observer<List<String>>
        // lateinit lets the lambda refer to itself, so it can detach after handling one matching
        // emission.
        observer = Observer { timerList: List<String> ->
            L.i(logTag, "mCloudUpdateStatusSuccessObserver,Observer:$timerList")
            // Lists compare by content, so only an emission of exactly [id] is handled here; other
            // emissions are left for their own observers.
            if (timerList != observerTimerList) return@Observer
            // A cloud-online device gets the change from the cloud, so success is reported at
            // once. Otherwise the change is pushed over BLE, and success waits for the device
            // reply.
            if (deviceBean!!.isCloudOnline) {
                callback?.bleUpdateStatusSuccess(timerList)
                getCloudUpdateStatusSuccessData().removeObserver(observer)
                updateStatusObservers.remove(observer)
            } else {
                pendingTimerIds = timerList
                currentAction = BleAlarmAction.ACTION_MODIFY
                // 修改定时
                if (status == TimerUpdateEnum.CLOSE) {
                    // Closing removes the timer from the device, while opening re-sends its full
                    // definition. Other status values send nothing but still leave currentAction
                    // set.
                    val command = BleProtocolUtil.getDeleteCommandBytes(pendingTimerIds!![0])
                    sendBleData(devId, command)
                } else if (status == TimerUpdateEnum.OPEN) {
                    // 查询定时详细信息
                    sendTimerUpdateCommand(devId, pendingTimerIds!![0])
                }
                getCloudUpdateStatusSuccessData().removeObserver(observer)
                updateStatusObservers.remove(observer)

            }

        }
        updateStatusObservers.add(observer)
        // The observer is tracked before registration is posted to the main dispatcher, so
        // onDestroy can find it.
        GlobalScope.launch(Dispatchers.Main) {
            getCloudUpdateStatusSuccessData().observeForever(observer)
        }

    }

    /**
     * 删除单个定时
     *
     * @param devId 设备id
     * @param id    定时id
     */
    override fun deleteSingleTimer(devId: String?, id: String) {
        if (isInvalidDevId(devId)) return
        val info = repository?.getDeviceBean(devId!!) ?: return
        deviceBean = info
        currentDevId = devId

        if (!info.isOnline) {
            callback?.deviceOffline()
            return
        }
        super.deleteSingleTimer(devId, id)
        lateinit var observer: Observer<List<String>>
        // Unlike the status observer, this one handles the first emission whatever ids it holds,
        // and sends only the first id to the device.
        observer = Observer { list ->
            if (deviceBean!!.isCloudOnline) {
                callback?.bleDeleteSuccess(list)
                getCloudDeleteSuccessData().removeObserver(observer)
                deleteObservers.remove(observer)
            } else {
                pendingTimerIds = list
                currentAction = BleAlarmAction.ACTION_DELETE
                sendBleData(devId, BleProtocolUtil.getDeleteCommandBytes(list[0]))
                getCloudDeleteSuccessData().removeObserver(observer)
                deleteObservers.remove(observer)
            }
        }
        deleteObservers.add(observer)
        GlobalScope.launch(Dispatchers.Main) {
            getCloudDeleteSuccessData().observeForever(observer)
        }

    }


    /**
     * 同步数据
     */
    override fun bleSyncData(id: String?) {
        if (isInvalidDevId(id)) return
        val device = repository?.getDeviceBean(id!!)
        device ?: return

        deviceBean = device
        currentDevId = id

        if (!device.isOnline) {
            callback?.deviceOffline()
            return
        }

        // The cloud list is loaded and published first, so callers get it even when no BLE sync
        // follows.
        repository!!.getListData(id!!, object : IFenriRaResultCallback<List<D>?> {

            override fun onSuccess(result: List<D>?) {
                L.i(logTag, "getListData onSuccess")
                updateTimerList(result)
                callback?.newList(result ?: listOf())
                // No BLE sync is needed when the device reaches the cloud itself, and none is
                // possible when its BLE link is down; both cases end at once as complete.
                if (deviceBean!!.isCloudOnline) {
                    L.i(logTag, "device isCloudOnline")
                    callback?.syncBleDataComplete()
                } else if (!deviceBean!!.getCommunicationOnline(CommunicationEnum.BLE)) {
                    L.i(logTag, "ble offline")
                    callback?.syncBleDataComplete()
                } else {
                    // Setting the queue to null marks the next reply as the answer to the read
                    // command.
                    syncCommandList = null
                    currentAction = BleAlarmAction.ACTION_SYNC
                    sendBleData(id, BleProtocolUtil.getReadCommandBytes())
                }

            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                L.i(logTag, "getListData onFailure")
                callback?.error(errorCode, errorMsg ?: "load fail")
            }

        })

    }

    /**
     * Removes the response listener and the tracked observers. Observers that already fired have
     * removed themselves.
     */
    override fun onDestroy() {
        repository?.bleManager?.unRegisterBleRespListener(bleRespListener)
        deleteObservers.forEach { getCloudDeleteSuccessData().removeObserver(it) }
        updateStatusObservers.forEach { getCloudUpdateStatusSuccessData().removeObserver(it) }
    }

    companion object {
        val logTag = BleTimerUseCases::class.simpleName
    }

}
