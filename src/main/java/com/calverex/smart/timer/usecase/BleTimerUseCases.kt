/*
 * Keeps a device's timers in step over Bluetooth when the device is not cloud-online, and
 * otherwise reports results straight through the callback. Each entry point (b for loading, c for
 * switching a timer, d for deleting) looks up the device bean, reports a() when the device is
 * offline, and sets the shared action before sending bytes through publishCommand. Device replies
 * arrive later in bleRespListener, which dispatches on action, so only one operation is tracked at
 * a time and a new one overwrites action and pendingIds. A sync reads the device's timer table,
 * compares it with the repository's timers by CRC, and sends the resulting queue one command per
 * acknowledged reply. The listener is registered at construction and released by onDestroy, which
 * also detaches any LiveData observers still waiting.
 */
package com.calverex.smart.timer.usecase

import androidx.lifecycle.Observer

import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.usecase.util.BleProtocolUtil
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback
import com.calverex.smart.timing.api.enums.BleAlarmAction
import com.calverex.smart.timing.api.usecase.ITimerUseCase

import java.util.ArrayList
import java.util.Arrays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Both constructor arguments are nullable; in this class's methods a null repository means no
 * device is looked up and nothing is sent, and a null callback means results are dropped.
 */
class BleTimerUseCases<D : AlarmTimerBean>(private val repository: ITimerUseCase.IRepository<D>?,
                                       private val callback: ITimerUseCase.ICallback?
) : TimerUseCase<D>(repository,callback) {

    private var devId: String? = null

    private var deviceBean: DeviceBean? = null

    /**
     * Commands still to send during a sync. Null means the device's read reply has not been
     * handled yet, which is how handleSyncResult tells that first reply apart from
     * acknowledgements of queued commands.
     */
    private var syncCommands: ArrayList<ByteArray>? = null

    /**
     * Ids emitted by the LiveData in c or d, reported back through k() or h() once the device
     * acknowledges the command.
     */
    private var pendingIds: List<String>? = null

    /**
     * Observers added with observeForever on h() that have not fired yet; kept so onDestroy can
     * detach them, since observeForever has no lifecycle that ends it.
     */
    private val deleteObservers: MutableList<Observer<List<String>>> = ArrayList()

    /**
     * Same as deleteObservers, for observers on i() added by c.
     */
    private val modifyObservers: MutableList<Observer<List<String>>> = ArrayList()

    companion object {
        private val TAG = BleTimerUseCases::class.simpleName

    }

    /**
     * The operation the next device reply belongs to; ACTION_NULL makes bleRespListener ignore
     * replies. Each path that ends an operation, on success or failure, sets it back.
     */
    private var action: BleAlarmAction = BleAlarmAction.ACTION_NULL

    /**
     * Loads the timer list and reports it through t(); if the device is not cloud-online, it then
     * starts a Bluetooth sync by sending the read command with action SYNC, whose reply reaches
     * handleSyncResult through bleRespListener.
     */
    override fun b(devId: String?) {
        if (f(devId)) {
            return
        }

        repository?.getDeviceBean(devId!!)?.let {
            deviceBean =it
            this.devId = devId

            if (!it.isOnline) {
                callback?.a()
                return
            }

            repository.h(devId, object : IFenriRaResultCallback<List<D>> {
                override fun onSuccess(result: List<D>?) {
                    j(result)
                    callback?.t(result ?: emptyList())

                    // This reads the field rather than the bean captured above, so a c or d call
                    // made during the load changes which bean is checked.
                    deviceBean!!.let {
                        //cloud online
                        if (it.isCloudOnline) {
                            callback?.R()
                            return
                        }

                        // Cleared so that handleSyncResult treats the next reply as the read reply
                        // and builds a fresh queue.
                        syncCommands = null
                        action = BleAlarmAction.ACTION_SYNC
                        val command = BleProtocolUtil.getReadCommandBytes()
                        publishCommand(devId, command)
                    }

                }

                override fun onFailure(code: String?, error: String?) {
                    callback?.error(code, error ?: "load fail")
                }
            })
        }
    }


    /**
     * Switches a timer on or off. After super.c, it waits for the id list emitted by i(): when
     * cloud-online it just reports k(); otherwise CLOSE sends a delete and OPEN fetches the timer
     * and sends a set command, and k() follows the device's acknowledgement.
     */
    override fun c(devId: String?, id: String, status: TimerUpdateEnum) {
        if (f(devId)) {
            return
        }

        repository?.getDeviceBean(devId!!)?.let {
            this.deviceBean = it
            this.devId = devId

            if (!it.isOnline) {
                callback?.a()
                return
            }
            super.c(devId,id,status)

            // lateinit lets the lambda refer to itself, so it removes itself after the first
            // emission and acts as a one-shot observer.
            lateinit var observer: Observer<List<String>>
            observer = Observer {
                //cloud online
                if (deviceBean!!.isCloudOnline) {
                    callback?.k(it)
                    i().removeObserver(observer)
                    modifyObservers.remove(observer)
                    return@Observer
                }
                pendingIds = it
                action = BleAlarmAction.ACTION_MODIFY
                // Only the first id is sent, so the emitted list must not be empty.
                if (status == TimerUpdateEnum.CLOSE) {
                    val command = BleProtocolUtil.getDeleteCommandBytes(it[0])
                    publishCommand(devId, command)
                } else if (status == TimerUpdateEnum.OPEN) {
                    loadTimerCommand(devId, it[0])
                }

                i().removeObserver(observer)
                modifyObservers.remove(observer)
            }
            modifyObservers.add(observer)

            // observeForever has to be called on the main thread, so the registration is posted to
            // Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                i().observeForever(observer)
            }
        }
    }

    /**
     * Deletes a timer with the same pattern as c: the one-shot observer on h() either reports h()
     * at once when cloud-online, or sends a delete for the first id with action DELETE and reports
     * h() after the device acknowledges.
     */
    override fun d(devId: String?, id: String) {
        if (f(devId)) {
            return
        }

        repository?.getDeviceBean(devId!!)?.let {
            this.deviceBean = it
            this.devId = devId

            if (!it.isOnline) {
                callback?.a()
                return
            }
            super.d(devId,id)
            lateinit var observer: Observer<List<String>>
            observer = Observer {
                //cloud online
                if (deviceBean!!.isCloudOnline) {
                    callback?.h(it)
                    h().removeObserver(observer)
                    deleteObservers.remove(observer)
                    return@Observer
                }
                pendingIds = it
                action = BleAlarmAction.ACTION_DELETE
                val command = BleProtocolUtil.getDeleteCommandBytes(it[0])
                publishCommand(devId, command)
                h().removeObserver(observer)
                deleteObservers.remove(observer)
            }
            deleteObservers.add(observer)

            GlobalScope.launch(Dispatchers.Main) {
                h().observeForever(observer)
            }

        }
    }


    /**
     * Advances a sync after each device reply. With no queue yet, a successful reply carries the
     * device's timer table and builds the queue; once the queue exists, each success sends the
     * next command. A failure reports z() with the code and ends the sync.
     */
    private fun handleSyncResult(fromDevice: Boolean, command: ByteArray?, code: Int) {
        if (syncCommands == null) {
            if (fromDevice && command != null) {
                buildSyncCommands(devId!!, command)
            } else {
                callback?.z(code, code.toString())
                action = BleAlarmAction.ACTION_NULL
            }
            return
        }
        if (!fromDevice) {
            callback?.z(code, code.toString())
            action = BleAlarmAction.ACTION_NULL
            return
        }
        syncNextCommand()
    }

    /**
     * Sends one queued command at a time, and the next only after the device acknowledges this
     * one, so commands never overlap. An empty queue means nothing is left to change and reports
     * R().
     */
    private fun syncNextCommand() {
        if (syncCommands!!.size == 0) {
            callback?.R()
            action = BleAlarmAction.ACTION_NULL
        } else {
            val commandItem = syncCommands!![0]
            syncCommands!!.removeAt(0)
            publishCommand(devId, commandItem)
        }
    }

    /**
     * Fetches this one timer from the repository and sends its set command; a null command reports
     * error().
     */
    private fun loadTimerCommand(devId: String?, id: String) {
        val ids = ArrayList<String>(1)
        for (i in 0 until 1) {
            ids.add(id)
        }

        repository?.a(devId!!, ids, object : IFenriRaResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                // Only the first returned timer is used; a null result or list yields null data,
                // which is still passed to getSetCommandBytes.
                val data = result?.timers?.get(0)
                val command =
                    BleProtocolUtil.getSetCommandBytes(data, repository.getDeviceBean(devId))
                if (command == null) {
                    callback?.error("", "null result")
                    return
                }
                publishCommand(devId, command)
            }

            override fun onFailure(code: String?, error: String?) {
                callback?.error(code, error ?: "load fail")
            }
        })
    }

    /**
     * A successful send only means the bytes went out; the device's answer comes back through
     * bleRespListener.
     */
    private fun publishCommand(devId: String?, command: ByteArray) {
        repository?.bleManager?.publishTransparentData(devId, command, sendChannelListener)
    }

    private val sendChannelListener: OnBleSendChannelListener = object : OnBleSendChannelListener {
        // A send failure ends whatever operation is pending and reports z().
        override fun onFailure(code: Int, error: String?) {
            L.e(TAG, "publish error")
            action = BleAlarmAction.ACTION_NULL
            callback?.z(code, error)
        }
        override fun onSuccess() {
            L.e(TAG, "publish success")
        }
    }


    /**
     * The queue is created before the deviceBean and layout checks; every early return ends the
     * sync by clearing the action.
     */
    private fun buildSyncCommands(devId: String, syncCommand: ByteArray) {
        syncCommands = ArrayList()
        val srcIndexsList: MutableList<ByteArray> = ArrayList()
        val srcPointerList: MutableList<ByteArray> = ArrayList()
        val destCrcs: MutableList<ByteArray> = ArrayList()
        val destIndices: MutableList<Int> = ArrayList()

     
        // The buffer is the whole parsed reply, so byte 0 is the status code, byte 1 the entry
        // count and byte 2 the length of the entry bytes that follow.
        val srcCount = syncCommand[1]
        val srcTimerNum = syncCommand[2]

        if(null == deviceBean) {
            callback?.R()
            action = BleAlarmAction.ACTION_NULL
            return
        }

        val devCommand: ByteArray = syncCommand.copyOfRange(3, syncCommand.size)

        // Each entry is 8 bytes: count 2 with length 16 passes, giving a 19-byte reply. Integer
        // division lets up to 7 trailing bytes pass as well, as long as the length byte matches.
        // The length byte is read unsigned through and 255.
        if (devCommand.size / 8 != srcCount.toInt() || devCommand.size != srcTimerNum.toInt() and 255) {
            callback?.R()
            action = BleAlarmAction.ACTION_NULL
            return
        }

        // Entry i holds a 4-byte device index, used to address deletes, then 4 bytes that are
        // compared with a repository timer's CRC.
        for (i in 0 until srcCount) {
            val srcIndexs = devCommand.copyOfRange(8 * i, 8 * i + 4)
            val srcPointers = devCommand.copyOfRange(8 * i + 4, 8 * (i + 1))
            srcIndexsList.add(srcIndexs)
            srcPointerList.add(srcPointers)
        }

        // Unlike loadTimerCommand, this passes no id list and compares against every timer
        // returned.
        repository?.a(devId, null, object : IFenriRaResultCallback<BleTimerUTCBean> {
            override fun onSuccess(result: BleTimerUTCBean?) {
                result?.timers?.let {
                    for ((index, timer) in it.withIndex()) {
                        // Timers flagged deleted get no CRC, so a device entry matching one of
                        // them is queued for deletion.
                        if (timer.isDeleted == 1) {
                            continue
                        }
                        val times = BleProtocolUtil.parserTime(timer.time)
                        val loops = BleProtocolUtil.parserLoops(timer.loops)
                        val alamIds = BleProtocolUtil.parserAlarmId(timer.id)
                        val dps = BleProtocolUtil.parserDps(timer.dps, deviceBean)
                        // The CRC covers time, loops, id and dps, so a timer changed in any of
                        // these no longer matches its device entry and is both deleted and added
                        // again.
                        val crc = BleProtocolUtil.getCrc32Bytes(times, loops, alamIds, dps)
                        destCrcs.add(crc)
                        destIndices.add(index)
                    }
                }

                // Device entries whose 4-byte value matches no repository CRC; these deletes are
                // queued before any set commands.
                val deleteIndices = findUnmatchedIndices(srcPointerList, destCrcs)

                for (i in deleteIndices) {
                    val srcIndex = srcIndexsList[i]
                    val command = BleProtocolUtil.getDeleteCommandBytes(srcIndex)
                    syncCommands!!.add(command)
                }

                // The indices here count only timers that were not skipped as deleted. They are
                // mapped back to positions in result.timers through destIndices.
                val addIndices = findUnmatchedIndices(destCrcs, srcPointerList)

                for (i in addIndices) {
                    val alarmTimerBean = result?.timers!![destIndices[i]]
                    val command =
                        BleProtocolUtil.getSetCommandBytes(alarmTimerBean, deviceBean)
                    // A timer whose set command comes back null is left out of the queue.
                    if (command != null) {
                        syncCommands!!.add(command)
                    }
                }
                // Starts sending the queue; if nothing differs the queue is empty and R() is
                // reported at once.
                syncNextCommand()
            }

            override fun onFailure(code: String?, error: String?) {
                // A failed load ends the sync with R(), the same signal as success, and reports no
                // error.
                callback?.R()
                action = BleAlarmAction.ACTION_NULL
            }
        })
    }

    /**
     * Returns the positions in list1 whose bytes equal no element of list2, comparing content
     * rather than references. For list1 [A, B, A] and list2 [A] it returns [1], because a single
     * match covers every duplicate.
     */
    private fun findUnmatchedIndices(list1: List<ByteArray>, list2: List<ByteArray>): List<Int> {
        val deleteIndices: MutableList<Int> = ArrayList()
        for (i in list1.indices) {
            var found = false
            for (j in list2.indices) {
                if (Arrays.equals(list1[i], list2[j])) {
                    found = true
                    break
                }
            }
            if (!found) {
                deleteIndices.add(i)
            }
        }
        return deleteIndices
    }


    /**
     * Receives replies from any device; only replies for the current devId while an operation is
     * pending are handled. The first parsed byte is the status code, and 0 means success.
     */
    private val bleRespListener: OnBleToDeviceListener = OnBleToDeviceListener { deviceId, deviceDataBean ->
            if (devId != null && deviceId == devId) {
                if (action != BleAlarmAction.ACTION_NULL) {

                    val data: ByteArray = BleProtocolUtil.parserReceiveData(
                        deviceDataBean.data
                    )
                    val code = data[0]
                    if (code.toInt() == 0) {
                        when (action) {
                            BleAlarmAction.ACTION_SYNC -> handleSyncResult(
                                true,
                                data,
                                code.toInt()
                            )

                            BleAlarmAction.ACTION_DELETE -> {
                                // With no pendingIds, nothing is reported and action stays at
                                // DELETE.
                                pendingIds?.let {
                                    callback?.h(it)
                                    action = BleAlarmAction.ACTION_NULL
                                }
                            }

                            BleAlarmAction.ACTION_MODIFY -> {
                                pendingIds?.let {
                                    callback?.k(it)
                                    action = BleAlarmAction.ACTION_NULL
                                }
                            }
                            else -> {
                            }
                        }
                    } else {
                        // A failure during sync goes through handleSyncResult, which reports z()
                        // and clears the action.
                        if (action == BleAlarmAction.ACTION_SYNC) {
                            handleSyncResult(false, null, code.toInt())
                        } else {
                            // A failed delete or modify reports z() with the code as both the
                            // number and the message.
                            callback?.z(code.toInt(), code.toString())
                            action = BleAlarmAction.ACTION_NULL
                        }
                    }
                }
            }
        }

    /**
     * Because registration happens at construction, each instance stays registered with the BLE
     * manager until onDestroy runs.
     */
    init {
        repository?.bleManager?.registerBleRespListener(bleRespListener)
    }


    /**
     * Undoes the registration from init and detaches the observers that never fired; action,
     * pendingIds and the sync queue are left as they are.
     */
    override fun onDestroy() {
        repository?.bleManager?.unRegisterBleRespListener(bleRespListener)
        deleteObservers.forEach { h().removeObserver(it) }
        modifyObservers.forEach { i().removeObserver(it) }
    }

}
