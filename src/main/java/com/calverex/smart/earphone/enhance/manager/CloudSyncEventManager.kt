/*
 * Turns cloud-side MQTT events into local record changes, cloud-sync switch updates and upload
 * control, all through one process-wide instance. Each protocol-8500 message is parsed and then
 * routed by event type, while the mutex is held: edit and task-status events go to the task
 * handlers, record and audio-file events pass through add/update/delete handlers that pull record
 * details from the cloud sync service and write the local database, and switch events update
 * CloudSyncStateHolder. Record and switch work is queued as a new coroutine that takes the same
 * mutex. Callers must call initialize to start receiving MQTT messages and clear to stop.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.audio.sync.bean.AudioSyncGlobalErrorCode
import com.calverex.smart.ai.audio.sync.bean.SyncStatus
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingNetworkUtils
import com.calverex.smart.earphone.enhance.api.ICloudSwitchRefresh
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam
import com.calverex.smart.earphone.enhance.api.enums.SyncType
import com.calverex.smart.earphone.enhance.api.listener.ICloudSwitchListener
import com.calverex.smart.earphone.enhance.business.enums.OperateType
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.handler.MqttHandler
import com.calverex.smart.earphone.enhance.manager.task.status.handler.TaskHandlerManager
import com.calverex.smart.earphone.enhance.utils.CloudSyncEventParser
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Cloud sync event management class.
 * Handles MQTT messages, cloud sync switches, status changes, etc.
 * Uses a Mutex lock to ensure thread safety and prevent concurrency issues.
 */
class CloudSyncEventManager private constructor() : ICloudSwitchRefresh {

    /**
     * Built on first use from the application context, so nothing touches the database until an
     * event or sync needs it.
     */
    private val dbManager: RecordDbManger by lazy {
        RecordDbManger.getInstance(MicroContext.getApplication())
    }

    private val recordDeleteManager: RecordDeleteManager by lazy {
        RecordDeleteManager()
    }

    /**
     * Public, so other components can share this instance's record update notifications.
     */
    val recordUpdateManager: RecordUpdateManager by lazy {
        RecordUpdateManager()
    }

    private val taskHandlerManager by lazy {
        // Each file id the task handlers report is passed on to
        // recordUpdateManager.notifyUpdateByFileId.
        TaskHandlerManager(updateBlock = { recordUpdateManager.notifyUpdateByFileId(it) })
    }

    /**
     * The task status handlers; SyncStateManager's status check tells them of each record it
     * refreshed.
     */
    fun getStatusHandler(): TaskHandlerManager = taskHandlerManager

    // Coroutine scope for asynchronous operations
    private val scope = CoroutineScope(Dispatchers.Default)

    // Mutex lock to ensure thread safety and prevent concurrency issues
    private val mutex = Mutex()

    /**
     * Created lazily, so the MQTT registration happens only in initialize.
     */
    private val mqttHandler by lazy { MqttHandler() }

    // Multi-listener support: store all registered listeners
    private val listeners =
        CopyOnWriteArraySet<ICloudSwitchListener<CloudSyncSwitchParam, Long>>()

    /**
     * Initialize cloud sync event manager.
     */
    fun initialize() {
        // Until this runs, no MQTT message reaches handleMqttMessage through this handler.
        mqttHandler.register()
        Logger.logger.debug(TAG, "initialize: MQTT listener registered")
    }

    /**
     * Add cloud switch change listener.
     *
     * @param listener Listener to add
     */
    override fun addCloudSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>) {
        // This is a set, so adding the same listener twice stores it once and it is notified once
        // per event.
        listeners.add(listener)
        Logger.logger.debug(TAG, "addCloudSwitchListener: listener registered")
    }

    /**
     * Remove cloud switch change listener.
     *
     * @param listener Listener to remove
     */
    override fun removeCloudSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>) {
        listeners.remove(listener)
        Logger.logger.debug(TAG, "removeCloudSwitchListener: listener removed")
    }

    /**
     * Clean up resources.
     */
    fun clear() {
        // Clearing the listeners here means any switch or record event still queued on the scope
        // notifies no one.
        mqttHandler.unregister()
        listeners.clear()
        // The state reset runs in a coroutine, so clear returns before CloudSyncStateHolder has
        // been emptied.
        scope.launch {
            CloudSyncStateHolder.clear()
        }
        Logger.logger.debug(TAG, "clear: resources cleaned")
    }

    /**
     * Handle MQTT messages.
     */
    fun handleMqttMessage(messageBean: MqttMessageBean) {
        // Only protocol 8500 carries cloud-sync events; every other protocol is logged and
        // dropped.
        when (messageBean.protocol) {
            8500 -> {
                scope.launch {
                    // The parse and dispatch run while the mutex is held. Record and switch
                    // handlers launch their own coroutines that take this same non-reentrant
                    // mutex, so they wait until this block returns and then run one at a time.
                    mutex.withLock {
                        try {
                            val eventData = CloudSyncEventParser.parse(messageBean)
                            if (eventData != null) {
                                dispatchEvent(eventData)
                            } else {
                                Logger.logger.error(
                                    TAG,
                                    "handleMqttMessage: failed to parse message"
                                )
                            }
                        } catch (e: Exception) {
                            Logger.logger.error(TAG, "handleMqttMessage exception: ${e.message}")
                        }
                    }
                }
            }

            else -> {
                Logger.logger.warn(
                    TAG,
                    "handleMqttMessage: unsupported protocol=${messageBean.protocol}"
                )
            }
        }
    }

    /**
     * Sync cloud record and update to local.
     */
    suspend fun syncRecordFromCloudAndUpdate(localRecord: RecordFile, callback: IResultCallback?) {
        val recordDataService =
            MicroContext.getService<RecordDataSyncService>(RecordDataSyncService::class.java.name)
        // getRecordDetail returns a flow, and the callback is invoked once for each value the flow
        // emits. A null recordId throws here, before any callback is called.
        recordDataService.getRecordDetail(localRecord.recordId!!).collect { cloudRecord ->
            if (cloudRecord != null) {
                val updatedFile = recordDataService.updateRecord(cloudRecord, localRecord)
                // Compare modification time with local record, only update if cloud record is not older
                val needUpdate = if (updatedFile.updateAt != null && localRecord.updateAt != null) {
                    // Example: if the local updateAt is 1000 and the merged record has 900, the
                    // write is skipped. The callback still reports success, because the cloud copy
                    // was older and the local data is kept.
                    updatedFile.updateAt!! >= localRecord.updateAt!!
                } else true
                if (needUpdate) {
                    dbManager.updateRecordFile(updatedFile)
                }
                Logger.logger.debug(
                    TAG,
                    "syncRecordFromCloudAndUpdate: ${if (needUpdate) "updated" else "skipped"} ${localRecord.recordId}"
                )
                callback?.onSuccess()
            } else {
                Logger.logger.error(
                    TAG,
                    "syncRecordFromCloudAndUpdate: failed to get record detail from cloud"
                )
                // Code 10001 is used for every failure path in this class.
                callback?.onError("10001", "Failed to get record detail")
            }
        }
    }

    /**
     * Handle delete events.
     */
    private suspend fun handleDeleteEvent(
        eventData: CloudSyncEventParser.CloudSyncEventData,
        callback: IResultCallback?
    ) {
        Logger.logger.debug(TAG, "handleDeleteEvent: key=${eventData.recordId}")
        // If no local record matches, there is nothing to delete, so the event counts as handled
        // successfully.
        val localFile = dbManager.getFileByRecordId(eventData.recordId) ?: run {
            callback?.onSuccess()
            return
        }
        // A record with no fileId is passed on with -1 as its file id.
        val removeParams = listOf(RemoveParam(localFile.fileId ?: -1L, true))
        // The result comes back through the callback, which relays success or the error code to
        // the caller.
        recordDeleteManager.removeFileList(
            removeParams,
            object : IResultCallback {
                override fun onSuccess() {
                    Logger.logger.debug(TAG, "handleDeleteEvent: delete success")
                    callback?.onSuccess()
                }

                override fun onError(code: String?, error: String?) {
                    Logger.logger.error(TAG, "handleDeleteEvent: delete failed - $error")
                    callback?.onError(code, error)
                }
            },
        )
    }

    /**
     * Handle update events.
     */
    private suspend fun handleUpdateEvent(
        eventData: CloudSyncEventParser.CloudSyncEventData,
        callback: IResultCallback?
    ) {
        Logger.logger.debug(TAG, "handleUpdateEvent: key=${eventData.recordId}")

        try {
            // Query local record
            val localRecord = dbManager.getFileByRecordId(eventData.recordId)
            if (localRecord != null) {
                syncRecordFromCloudAndUpdate(localRecord, callback)
            } else {
                Logger.logger.debug(TAG, "localRecord = null")
                callback?.onSuccess()
            }
        } catch (e: Exception) {
            Logger.logger.error(TAG, "handleUpdateEvent exception: ${e.message}")
            callback?.onError("10001", e.toString())
        }
    }

    /**
     * Sync cloud record and add to local.
     */
    private suspend fun syncRecordFromCloudAndAdd(recordId: String, callback: IResultCallback?) {
        val recordDataService =
            MicroContext.getService<RecordDataSyncService>(RecordDataSyncService::class.java.name)
        recordDataService.getRecordDetail(recordId).collect { cloudRecord ->
            if (cloudRecord != null) {
                // Create basic RecordFile and mark as from cloud fetch
                val recordFile = RecordFile().apply {
                    this.recordId = recordId
                    // The attribute bitmap starts from 0, so the from-cloud flag is the only
                    // attribute set on the new record.
                    this.extAttribute = AttributeBitmap(0L).apply { setFromCloud(true) }.bitmap
                }
                // Build recordFile through updateRecord and insert into database
                val fullRecordFile = recordDataService.updateRecord(cloudRecord, recordFile)
                // The record is inserted through the DAO directly rather than through dbManager.
                // handleAddEvent has already checked that no local row has this recordId.
                DaoFactory.getRecordDao().insertFiles(listOf(fullRecordFile))
                Logger.logger.debug(
                    TAG,
                    "syncRecordFromCloudAndAdd: successfully added record $recordId"
                )
                callback?.onSuccess()
            } else {
                Logger.logger.error(
                    TAG,
                    "syncRecordFromCloudAndAdd: failed to get record detail from cloud"
                )
                callback?.onError("10001", "Failed to get record detail")
            }
        }
    }

    /**
     * Dispatch events based on event type.
     */
    private fun dispatchEvent(eventData: CloudSyncEventParser.CloudSyncEventData) {
        // Event types match exact strings; any other value, including a different letter case,
        // falls to the warning branch.
        when (eventData.eventType) {
            "editTranscribe", "editSummary" -> {
                taskHandlerManager.handleContentEditFromMq(eventData)
            }

            "record", "audioFile" -> {
                handleRecordEvent(eventData)
            }

            "cloudSyncSwitch" -> {
                handleCloudSyncSwitchEvent(eventData)
            }

            "summary", "transcribe", "translate" -> {
                taskHandlerManager.handleStatusFromMq(eventData)
            }

            else -> {
                Logger.logger.warn(
                    TAG,
                    "dispatchEvent: unknown eventType=${eventData.eventType}"
                )
            }
        }
    }

    /**
     * Handle cloud sync events.
     */
    private fun handleCloudSyncEvent(
        eventData: CloudSyncEventParser.CloudSyncEventData,
        callback: IResultCallback?
    ) {
        Logger.logger.debug(TAG, "handleCloudSyncEvent: $eventData")
        scope.launch {
            mutex.withLock {
                try {
                    // For eventType "record" with "add", no branch calls the callback. As a
                    // result, recordUpdateManager and the listeners are not notified for it.
                    when (eventData.operateType) {
                        "add" -> {
                            // Add is only handled for audio file events
                            if (eventData.eventType == "audioFile") {
                                handleAddEvent(eventData, callback)
                            }
                        }
                        "update" -> {
                            handleUpdateEvent(eventData, callback)
                        }

                        "delete" -> {
                            handleDeleteEvent(eventData, callback)
                        }

                        else -> {
                            Logger.logger.warn(
                                TAG,
                                "handleCloudSyncEvent: unknown operateType=${eventData.operateType}"
                            )
                            // An unknown operation still reports success, so handleRecordEvent
                            // notifies recordUpdateManager and the listeners for it anyway.
                            callback?.onSuccess()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logger.error(TAG, "handleCloudSyncEvent exception: ${e.message}")
                    callback?.onError("10001", e.toString())
                }
            }
        }
    }

    /**
     * Handle cloud sync switch events.
     */
    private fun handleCloudSyncSwitchEvent(eventData: CloudSyncEventParser.CloudSyncEventData) {
        scope.launch {
            mutex.withLock {
            // A modifyTime that cannot be parsed as a number is replaced by the current time, so
            // it is nearly always newer than the stored value.
            val newModifyTime = eventData.modifyTime.toLongOrNull() ?: System.currentTimeMillis()
            val oldParam = CloudSyncStateHolder.copyParam()

            // Only update if the new data is newer than the current data
            if (newModifyTime > oldParam.modifyTime) {
                val newParam = CloudSyncSwitchParam().apply {
                    enabled = OperateType.fromDescription(eventData.operateType).value
                    modifyTime = newModifyTime
                    syncType = SyncType.fromDescription(eventData.syncType).value
                }
                CloudSyncStateHolder.updateCloudSyncParam(newParam, true)

                // Handle upload control based on switch state changes
                if (oldParam.enabled != newParam.enabled || oldParam.syncType != newParam.syncType) {
                    // Uploads are adjusted only when the enabled flag or the sync type changed. An
                    // event that only carries a newer modifyTime still updates state and notifies
                    // listeners.
                    handleUploadControl(newParam)
                }

                // Notify all listeners
                val syncTime = CloudSyncStateHolder.getLastSyncTimeMillis()
                // Listeners run on the Default dispatcher under the mutex. The
                // copy-on-write set lets listeners register or unregister during iteration without
                // errors.
                listeners.forEach { it.onSwitch(newParam, syncTime) }
                Logger.logger.debug(
                    TAG,
                    "handleCloudSyncSwitchEvent: updated switch state, enabled=${newParam.enabled}, syncType=${newParam.syncType}, modifyTime=$newModifyTime"
                )
            } else {
                Logger.logger.info(
                    TAG,
                    "handleCloudSyncSwitchEvent: ignored older data, current=${oldParam.modifyTime}, new=$newModifyTime"
                )
            }
            }
        }
    }

    private fun handleUploadControl(newParam: CloudSyncSwitchParam) {
        // If no upload service is registered, switch changes are stored but upload state is left
        // unchanged.
        val uploadService =
            MicroContext.getService<AbsAudioSyncService>(AbsAudioSyncService::class.java.name)
                ?: return
        val currentStatus = uploadService.getSyncStatus().uploadStatusInfo.syncStatus
        // Only the IN_PROGRESS and WAITING statuses count as uploading. Those are the only cases
        // where uploads are paused or an error is raised.
        val isUploading =
            currentStatus == SyncStatus.IN_PROGRESS || currentStatus == SyncStatus.WAITING
        // Any status outside these three and the two uploading statuses neither pauses nor starts
        // an upload.
        val canBeginUpload =
            currentStatus == SyncStatus.IDLE || currentStatus == SyncStatus.FINISH || currentStatus == SyncStatus.ERROR

        Logger.logger.debug(
            TAG,
            "handleUploadControl: enabled=${newParam.enabled}, syncType=${newParam.syncType}, syncStatus=$currentStatus"
        )

        // Turning the switch off only pauses an active upload. It never starts one, and it skips
        // the network checks below.
        if (!newParam.enabled) {
            // switch disabled, stop upload
            if (isUploading) {
                Logger.logger.debug(
                    TAG,
                    "handleUploadControl: switch disabled, stop uploading"
                )
                uploadService.pauseUpload()
            }
            return
        }

        // With SyncType.ALL any network connection is enough. Every other sync type requires WiFi.
        val resultCode = if (newParam.syncType == SyncType.ALL.value) {
            // sync all.
            ThingNetworkUtils.isNetworkAvailable()
        } else {
            // wifi only .
            ThingNetworkUtils.isWifiAvailable()
        }

        // The error code matches the check that failed: a general network error for ALL, and a
        // WiFi-only error for the other types.
        val error =
            if (newParam.syncType == SyncType.ALL.value) {
                AudioSyncGlobalErrorCode.NETWORK_ERROR
            } else {
                AudioSyncGlobalErrorCode.CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI
            }
        val errorPair = Pair(error.code, error.msg)

        if (!resultCode) {
            // network condition not met, stop upload
            if (isUploading) {
                Logger.logger.warn(
                    TAG,
                    "handleUploadControl: network condition not met, shutdown with error: ${errorPair.first}"
                )
                // The upload is stopped by reporting an error, not by pausing. Example: wifi-only
                // mode with no WiFi during IN_PROGRESS sends CLOUD_SYNC_TYPE_ONLY_WIFI_NO_WIFI.
                uploadService.notifyError(errorPair.first, errorPair.second)
            } else {
                Logger.logger.info(
                    TAG,
                    "handleUploadControl: network condition not met, but not uploading"
                )
            }
            return
        }

        // network condition met, resume upload if needed.
        if (canBeginUpload) {
            Logger.logger.debug(
                TAG,
                "handleUploadControl: conditions met, start uploading"
            )
            // Example: a switch turned on while the status is FINISH and a network is available
            // starts a new upload. If the status is IN_PROGRESS, only a log line is written.
            uploadService.startUpload()
        } else {
            Logger.logger.info(
                TAG,
                "handleUploadControl: cannot start, syncStatus=$currentStatus"
            )
        }
    }

    private suspend fun handleAddEvent(
        eventData: CloudSyncEventParser.CloudSyncEventData,
        callback: IResultCallback?
    ) {
        Logger.logger.debug(
            TAG,
            "handleAddEvent: key=${eventData.recordId}"
        )
        try {
            // Check if local record already exists
            val localRecord = dbManager.getFileByRecordId(eventData.recordId)
            // A matching local row means this add has already been applied, so it is reported as
            // success and the cloud is not fetched again.
            if (localRecord != null) {
                // Local record exists, skip add operation
                Logger.logger.debug(
                    TAG,
                    "handleAddEvent: local record exists, skip add operation: ${eventData.recordId}"
                )
                callback?.onSuccess()
                return
            }

            // Local record does not exist, get complete data from cloud
            syncRecordFromCloudAndAdd(eventData.recordId, callback)
        } catch (e: Exception) {
            Logger.logger.error(TAG, "handleAddEvent exception: ${e.message}")
            callback?.onError("10001", e.toString())
        }
    }

    private fun handleRecordEvent(eventData: CloudSyncEventParser.CloudSyncEventData) {
        // Record events run the cloud sync first. Local notification and the sync-time update
        // happen only after that work reports success.
        handleCloudSyncEvent(eventData, object : IResultCallback {
            override fun onSuccess() {
                // Process data from MQTT message
                recordUpdateManager.notifyOperateByRecordId(
                    eventData.operateType,
                    eventData.recordId
                )
                // Update cloud sync time
                scope.launch {
                    updateCloudSyncTime(eventData.recordId)
                    val currentParam = CloudSyncStateHolder.copyParam()
                    val syncTime = CloudSyncStateHolder.getLastSyncTimeMillis()
                    // Notify all listeners
                    listeners.forEach { it.onSwitch(currentParam, syncTime) }
                }
            }

            override fun onError(code: String?, error: String?) {

            }

        })

    }

    private suspend fun updateCloudSyncTime(recordId: String) {
        val currentSwitch = CloudSyncStateHolder.copyParam()
        // When the stored modifyTime is -1, the last sync time is also set to -1 and the record is
        // not looked up.
        if (currentSwitch.modifyTime != -1L) {
            val file = dbManager.getFileByRecordId(recordId)
            // The record's own updateAt is used only when it is positive. Example: if updateAt is
            // 0 or the record is gone, the current time is stored instead.
            val successTime = file?.updateAt?.takeIf { it > 0 } ?: System.currentTimeMillis()
            CloudSyncStateHolder.updateLastSyncUpdateTime(successTime, true)
            Logger.logger.debug(
                TAG,
                "updateCloudSyncTime: recordId=$recordId, syncTime=$successTime"
            )
        } else {
            CloudSyncStateHolder.updateLastSyncUpdateTime(-1L, true)
            Logger.logger.debug(
                TAG,
                "updateCloudSyncTime: recordId=$recordId, syncTime=-1"
            )
        }
    }

    /**
     * Update local cloud sync parameters.
     */
    fun updateCloudSyncParam(param: CloudSyncSwitchParam) {
        // The update is fire-and-forget and runs outside the mutex. A switch event queued under
        // the mutex may write the holder before or after it.
        scope.launch {
            CloudSyncStateHolder.updateCloudSyncParam(param, true)
        }
    }

    companion object {
        private const val TAG = "CloudSyncEventManager"

        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it without the lock.
         */
        @Volatile
        private var instance: CloudSyncEventManager? = null

        fun getInstance(): CloudSyncEventManager {
            // The instance is checked a second time inside the lock, so two threads racing on
            // first use still create only one instance.
            return instance ?: synchronized(this) {
                instance ?: CloudSyncEventManager().also { instance = it }
            }
        }
    }
}
