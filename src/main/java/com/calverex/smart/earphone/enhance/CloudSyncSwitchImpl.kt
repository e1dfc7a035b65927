/*
 * Bridges the cloud sync switch service to the sync managers. Switch listeners are added to and
 * removed from the CloudSyncEventManager instance. The current switch state and last sync time are
 * read from CloudSyncStateHolder. A full sync runs through RecordSyncManager, and its outcome
 * updates the sync time in CloudSyncStateHolder.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.api.AbsCloudSyncSwitchService
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam
import com.calverex.smart.earphone.enhance.api.listener.ICloudSwitchListener
import com.calverex.smart.earphone.enhance.api.listener.ICloudSyncSwitchCallBack
import com.calverex.smart.earphone.enhance.manager.CloudSyncEventManager
import com.calverex.smart.earphone.enhance.manager.CloudSyncStateHolder
import com.calverex.smart.earphone.enhance.manager.RecordSyncManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cloud sync switch service implementation.
 */
@ThingService
class CloudSyncSwitchImpl : AbsCloudSyncSwitchService() {
    /**
     * Add switch listener for sync state changes
     */
    override fun addSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>) {
        manager().addCloudSwitchListener(listener)
    }

    // Reports the current sync switch state and the last sync time
    override fun setSyncSwitchCallBack(callBack: ICloudSyncSwitchCallBack<CloudSyncSwitchParam, Long>) {
        // Answers synchronously from CloudSyncStateHolder, without starting a sync.
        callBack.onSuccess(
            CloudSyncStateHolder.copyParam(),
            CloudSyncStateHolder.getLastSyncTimeMillis()
        )
    }

    /**
     * Remove switch listener
     */
    override fun removeSwitchListener(listener: ICloudSwitchListener<CloudSyncSwitchParam, Long>) {
        manager().removeCloudSwitchListener(listener)
    }


    /**
     * Runs a full record sync through RecordSyncManager and reports the result.
     *
     * @param callback result callback
     */
    override fun querySyncSwitch(callback: IResultCallback) {
        // The scope is created per call and is tied to no lifecycle, so collection runs until the
        // sync flow completes on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // The callback fires once for each value the flow emits, not once per call.
            RecordSyncManager.performFullSync().collect { completed ->
                if (!completed){
                    // A false value reports code "10001" and skips the sync-time update for that
                    // value only.
                    callback.onError("10001", "Sync failed")
                    return@collect
                }
                // Success is reported before the time update, and only completed runs move the
                // last sync time forward.
                callback.onSuccess()
                //表示同步接口有返回，可以更新本地数据同步的时间
                CloudSyncStateHolder.updateCloudSyncTimeAfterFullSync()
            }
        }

    }

    private fun manager() = CloudSyncEventManager.getInstance()
}
