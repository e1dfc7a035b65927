/*
 * Routes light preset sync requests to ThingLightSceneSdk's preset manager and keeps the last
 * known sync state in this singleton. Callers fetch a sync result, either by callback or by
 * suspending in awaitSyncResult. They then pass it to updateSyncStatus and read the outcome with
 * getSyncStatus. Every caller shares the status until it is set, updated or reset to WAIT.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetSyncRespBean
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object LightPresetActionManager {

    private const val TAG = "LightRoomDSLFragment"
    private const val TAG_PRESET_SCENE = "LightPresetScene"

    /**
     * Starts at WAIT and returns there on resetSyncStatus; only the setters and updateSyncStatus
     * change it.
     */
    private var syncStatus: SYNC_STATUS = SYNC_STATUS.SYNC_STATUS_WAIT

    fun fetchSyncResult(
        homeId: Long,
        roomId: Long,
        listener: IThingLightResultCallback<PresetSyncResultRespBean>
    ) {
        // When presets are hidden, returns without a request and without ever invoking listener.
        if (!LightPresetsManager.isPresetsVisible()) return
        ThingLightSceneSdk
            .getLightPresetManagerInstance()
            .fetchLightPresetDataSyncResult(homeId, roomId, listener)
    }

    /**
     * Bridges the callback to a coroutine: success resumes with the result, which may itself be
     * null, and failure also resumes with null, so null alone cannot tell the two apart.
     */
    suspend fun awaitSyncResult(homeId: Long, roomId: Long): PresetSyncResultRespBean? =
        suspendCancellableCoroutine { cont ->
            fetchSyncResult(homeId, roomId, object : IThingLightResultCallback<PresetSyncResultRespBean> {
                override fun onSuccess(result: PresetSyncResultRespBean?) {
                    L.i(TAG_PRESET_SCENE, "fetchSyncResult onSuccess resp:$result")
                    // The isActive check skips resuming after cancellation or after an earlier
                    // resume, since resuming twice throws IllegalStateException.
                    if (cont.isActive) cont.resume(result)
                }
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    L.e(TAG_PRESET_SCENE, "fetchSyncResult onFailure code:$errorCode, msg: $errorMsg")
                    if (cont.isActive) cont.resume(null)
                }
            })
        }

    fun getSyncStatus(): SYNC_STATUS = syncStatus

    fun removeInstanceRelation(
        homeId: Long,
        roomId: Long,
        serialNo: String?,
        entityId: String?,
        listener: IThingLightResultCallback<Boolean>
    ) {
        L.i(TAG, "removePresetInstanceRelation homeId:$homeId, roomId:$roomId")
        ThingLightSceneSdk
            .getLightPresetManagerInstance()
            .removePresetInstanceRelation(homeId, roomId, serialNo, entityId, listener)
    }

    fun resetSyncStatus() {
        syncStatus = SYNC_STATUS.SYNC_STATUS_WAIT
    }

    fun setSyncStatus(status: SYNC_STATUS) {
        syncStatus = status
    }

    fun syncPreset(
        homeId: Long,
        roomId: Long,
        listener: IThingLightResultCallback<PresetSyncRespBean>
    ) {
        L.i(TAG, "syncPresetData homeId:$homeId, roomId:$roomId")
        ThingLightSceneSdk
            .getLightPresetManagerInstance()
            .syncPresetData(homeId, roomId, listener)
    }

    /**
     * Checks run in priority order and the first that applies wins. A null resp leaves the status
     * unchanged, and so does a taskStatus matching none of FAIL, SUCCESS or ING when both flags
     * are false.
     */
    fun updateSyncStatus(resp: PresetSyncResultRespBean?) {
        if (resp == null) return
        run breaking@{
            // An ongoing template change outranks everything, even a task status of success.
            if (resp.isHasTemplateChangeOngoing) {
                syncStatus = SYNC_STATUS.SYNC_STATUS_FORBIDDEN
                return@breaking
            }

            if (resp.isHasDeviceTemplateAddOrRelayRemove) {
                syncStatus = SYNC_STATUS.SYNC_STATUS_WAIT
                return@breaking
            }

            if (resp.taskStatus == SYNC_STATUS.SYNC_STATUS_FAIL.statusCode) {
                syncStatus = SYNC_STATUS.SYNC_STATUS_FAIL
                return@breaking
            }

            if (resp.taskStatus == SYNC_STATUS.SYNC_STATUS_SUCCESS.statusCode) {
                // A successful task still means WAIT when templates changed or data remains
                // unsynced: taskStatus SUCCESS with isHasDataNotSync true yields WAIT.
                when {
                    resp.isHasTemplateChange -> {
                        syncStatus = SYNC_STATUS.SYNC_STATUS_WAIT
                    }
                    resp.isHasDataNotSync -> {
                        syncStatus = SYNC_STATUS.SYNC_STATUS_WAIT
                    }
                    else -> {
                        syncStatus = SYNC_STATUS.SYNC_STATUS_SUCCESS
                    }
                }
                return@breaking
            }

            if (resp.taskStatus == SYNC_STATUS.SYNC_STATUS_ING.statusCode) {
                syncStatus = SYNC_STATUS.SYNC_STATUS_ING
                return@breaking
            }
        }
    }
}
