/*
 * Handles the result of writing access control data to one Matter device, and moves the writer on
 * to the next device either way. On success it marks the status. Only when debuggable, it also
 * reads the device's access control subjects back, just to log them. On error it only logs.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.list.api.bean.AclSyncStatus
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin

internal class WriterCallback(
    private val syncStatus: AclSyncStatus,
    private val writer: InnerWriter,
    private val debuggable: Boolean
) : IThingResultCallback<Boolean?> {
    /**
     * Looked up on first use, which happens only on a debuggable success.
     */
    private val plugin: IThingMatterDevicePlugin by lazy {
        PluginManager.service(IThingMatterDevicePlugin::class.java)
    }

    override fun onSuccess(result: Boolean?) {
        if (debuggable) {
            // The read-back is asynchronous and its outcome is only logged; writeNext below does
            // not wait for it.
            plugin.newMatterMultipleFabricDeviceInstance(syncStatus.deviceId)
                .readAccessControlSubjects(object : IThingDataCallback<List<Long>> {
                    override fun onSuccess(result: List<Long>?) {
                        logInfo(
                            "AclWriter =>  device ${syncStatus.deviceId}: write success, query success:$result"
                        )
                    }

                    override fun onError(
                        errorCode: String?,
                        errorMessage: String?
                    ) {
                        logInfo(
                            "AclWriter =>  device ${syncStatus.deviceId}: write success, query error:$errorMessage"
                        )
                    }
                })
        } else {
            logInfo(
                "AclWriter =>  device ${syncStatus.deviceId}: write success"
            )
        }
        // Only the success path sets the status to 1; the error path leaves it as it was.
        syncStatus.syncStatus = 1
        writer.writeNext()
    }

    override fun onError(
        errorCode: String?,
        errorMessage: String?
    ) {
        logInfo(
            "AclWriter =>  device ${syncStatus.deviceId}: write error: $errorMessage"
        )
        // Calling writeNext here too keeps one failing device from stopping the remaining writes.
        writer.writeNext()
    }
}
