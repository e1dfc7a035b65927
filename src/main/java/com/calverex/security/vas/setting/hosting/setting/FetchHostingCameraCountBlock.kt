/*
 * Builds the hosted-camera label emitted into a LiveData scope. It emits emptyText when no cameras
 * exist, "hosted/total" after a successful fetch, and otherwise an empty string.
 */
package com.calverex.security.vas.setting.hosting.setting

import androidx.lifecycle.LiveDataScope
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.base.ext.getGid

internal class FetchHostingCameraCountBlock(private val model: HostingSettingViewModel, private val emptyText: String) {
    suspend operator fun invoke(scope: LiveDataScope<String>) {
        val cameraDevices = model.cameraDevicesList
        if (cameraDevices.isEmpty()) {
            scope.emit(emptyText)
            return
        }
        val resource = model.hostingService.getHostingCameras(model.getGid())
        val cameras = resource.data
        if (resource.status == Status.SUCCESS && cameras != null) {
            // Only state 1 counts, and the total comes from the local camera list; e.g. two
            // returned cameras in state 1 with five local cameras emits "2/5".
            val hostedCount = cameras.count { it.state == 1 }
            scope.emit("$hostedCount/${cameraDevices.size}")
        } else {
            scope.emit("")
        }
    }
}
