/*
 * Receives Matter node info for MatterDeviceRepository. It stores each device's control value in
 * the repository's map, then asks the repository's updater to refresh the given device ids.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.data.listener.runOnDataThread
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceNodeBean

internal class NodeCallback(
    private val repository: MatterDeviceRepository,
    private val tpMatter: List<String>
) : IThingDataCallback<ArrayList<DeviceNodeBean>> {
    override fun onSuccess(result: ArrayList<DeviceNodeBean>) = runOnDataThread {
        result.run {
            logInfo("MatterDeviceRepository => get node info: $result")
            // An empty result stores nothing and skips the refresh. When devIds repeat, associate
            // keeps the last entry for each id.
            if (isNotEmpty()) {
                repository.getNodeControls().also { controls ->
                    controls.putAll(
                        associate { it.devId to it.control }
                    )
                }
                // Refreshes the ids given at construction, not the ids found in the result.
                repository.getDataUpdater().refreshDevices(tpMatter)
            }
        }
    }

    override fun onError(
        errorCode: String?,
        errorMessage: String?
    ) {
        // Errors are only logged; nothing is stored, refreshed or retried.
        logInfo("MatterDeviceRepository => get node info error: $errorMessage")
    }
}
