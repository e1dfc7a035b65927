/*
 * Runs a one-time compensation pass after the MQTT connection succeeds. start registers a
 * connection callback, and each successful connect calls startCheck. The check proceeds only when
 * the sync service resolves and cloud sync is not enabled. It then re-syncs matching local records
 * from the cloud on the IO dispatcher and reports each updated file id to the optional block and
 * to the delete manager.
 */
package com.calverex.smart.earphone.enhance.manager.task.status

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.audio.sync.dbmonitor.RecordFileMonitor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.manager.CloudSyncEventManager
import com.calverex.smart.earphone.enhance.manager.CloudSyncStateHolder
import com.calverex.smart.earphone.enhance.manager.RecordFileDeleteManager
import com.calverex.smart.interior.api.IThingMqttPlugin
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [StatusEnsureTask]
 *
 * 启动后监听mqtt状态变更, mqtt连接成功后进行补偿请求, 需注意单次只需要补偿一次
 *
 * @param updateBlock the callback block to notify if the cloud status update successfully
 */
internal class StatusEnsureTask(
    private val updateBlock: ((fileId: Long) -> Unit)? = null
) {
    private val mqttPlugin: IThingMqttPlugin = PluginManager.service(IThingMqttPlugin::class.java)

    private val syncService by lazy {
        MicroContext.getService(RecordDataSyncService::class.java.name) as RecordDataSyncService?
    }

    /**
     * Starts true and is only ever set to false in this class, so once the check has been claimed,
     * later connects do nothing.
     */
    private val checkRunning = AtomicBoolean(true)

    private val mqttCallback = object : IMqttServerStatusCallback {
        override fun onConnectSuccess() {
            if (checkRunning.get()) {
                startCheck()
            }
        }

        override fun onConnectError(errorCode: String, error: String) {
            "initMQTTListener error=$errorCode,errorMessage=${error}"
        }
    }

    private fun registerCallback() {
        mqttPlugin?.let { it.mqttServerInstance.registerMqttCallback(mqttCallback) }
    }

    fun start() {
        registerCallback()
    }

    fun startCheck() {
        if (!checkRunning.get()) {
            return
        }

        // When the sync service is missing or cloud sync is already enabled, the flag stays true
        // so a later connect can still run the check.
        val needCheck = syncService != null && !CloudSyncStateHolder.copyParam().enabled
        // compareAndSet lets only one caller through when connects race: if two callbacks both see
        // true, only the first swaps it to false.
        if (!needCheck || !checkRunning.compareAndSet(true, false)) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // The DAO read runs on the IO dispatcher, and only records whose transfer state is 1
            // or whose summary state is 2 are re-synced.
            val records = RecordFileMonitor.getRecordDao().getAllFiles()
                .filter { it.getTransferStateByAttr() == 1 || it.getSummaryStateByAttr() == 2 }

            records.forEach { record ->
                CloudSyncEventManager.getInstance().syncRecordFromCloudAndUpdate(
                    localRecord = record,
                    callback = object : IResultCallback {
                        override fun onSuccess() {
                            // Records without a fileId are skipped; otherwise the id goes to the
                            // caller's block first, then to the delete manager.
                            val fileId = record.fileId?.toLong() ?: return
                            updateBlock?.invoke(fileId)
                            RecordFileDeleteManager.onCloudStatusUpdated(fileId)
                        }

                        override fun onError(code: String?, error: String?) {
                            // Failures are only logged, and the record is not retried because the
                            // flag already blocks any further check.
                            L.e("StatusEnsureTask", "code: $code, error: $error")
                        }
                    }
                )
            }

            // Already cleared before the requests are issued, so any connect that follows skips
            // the check.
            checkRunning.set(false)
        }
    }
}
