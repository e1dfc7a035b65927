/*
 * Receives the outcome of the setProxy call started by BleMeshControllerManager.resetProxy.
 * Success installs the controller as the manager's target and moves the offline listener to its
 * device. Failure marks the device id so later searches skip it, then clears the target. Both
 * paths schedule the next reset three seconds out.
 */
package com.calverex.sdk.ble.core.blemesh

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class ProxySetCallback(private val controller: BleMeshController, private val bean: DeviceBean, private val devId: String?): IThingResultCallback<Int?> {
    override fun onSuccess(result: Int?) {
        L.i("BleMeshControllerManager", "[set proxy] set targetBleMeshController success, result:$result")
        BleMeshControllerManager.targetBleMeshController = controller
        BleMeshControllerManager.registerListener(bean)
        BleMeshControllerManager.heartBeat(3000)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        L.e("BleMeshControllerManager", "[set proxy] set targetBleMeshController error, errorCode:$errorCode, errorMessage:$errorMessage")
        // A null or empty id is not recorded, so that device can be picked again on the next
        // search.
        if (!devId.isNullOrEmpty()) {
            BleMeshControllerManager.failProxyDeviceBean[devId] = bean
        }
        BleMeshControllerManager.heartBeat( 3000)
        BleMeshControllerManager.targetBleMeshController = null
    }
}
