/*
 * Wraps a scene's id and actions and decides, before the scene runs, whether its target devices
 * look offline or have all been removed. isAnyDeviceOffline reads device data synchronously
 * through DeviceUtil. allDevicesRemoved is a suspend function because a device that is missing
 * locally is fetched through a callback, which fetchDevice turns into a coroutine result. gwId and
 * deviceValidation are declared in the class body, so the generated equals, hashCode, toString and
 * copy ignore them.
 */
package com.calverex.smart.scene.execute.model

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.notExecuteArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class ExecuteScene constructor(
  val sceneId: String,
  val actions: List<SceneAction>,
  val newLocalScene: Boolean?,
) {

  var gwId: String? = null
    private set

  var deviceValidation: Boolean = true
    private set

  /**
   * This is the only way to set gwId and deviceValidation; copy() goes through the primary
   * constructor, so a copy resets them to null and true.
   */
  constructor(sceneId: String, actions: List<SceneAction>, newLocalScene: Boolean?, gwId: String?, deviceValidation: Boolean) : this(sceneId, actions, newLocalScene) {
    this.gwId = gwId
    this.deviceValidation = deviceValidation
  }

  /**
   * Resumes with null on error too, so a failed fetch looks the same to callers as an unknown
   * device.
   */
  private suspend fun fetchDevice(entityId: String): DeviceBean? {
    return suspendCancellableCoroutine { continuation ->
      DeviceUtil.getDeviceBean(entityId, object : IThingDataCallback<DeviceBean?> {
        override fun onSuccess(result: DeviceBean?) {
          L.w(TAG, "fetchDevice, entityId: $entityId, successfully")
          continuation.resume(result)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
          L.w(TAG, "fetchDevice, entityId: $entityId, errorCode: $errorCode, errorMessage: $errorMessage")
          continuation.resume(null)
        }
      })
    }
  }

  /**
   * Returns true only if no action reaches an online or unresolved case first. For example,
   * [device A offline, device B online] returns false, and a device action whose entityId or
   * device lookup is null also returns false.
   */
  fun isAnyDeviceOffline(): Boolean {
    if (actions.isEmpty()) return false

    // An online device ends the check with false; otherwise the last offline result found is returned
    var offline = false
    for (action in actions) {
      if (action.actionExecutor in scenarioV2BatchControlTypeArray || action.actionExecutor == "spaceSnapshot") {
        // Groups whose lookup gives null are dropped, so a group that resolves to no devices gives
        // any == false and marks the action offline, while a missing relationGroup leaves the
        // result unchanged.
        val batchDevices = action.relationGroup?.groups?.mapNotNull {
          val entityId = it["entityId"] as? String ?: ""
          DeviceUtil.getDeviceBean(entityId)
        }
        val any = batchDevices?.any {
          it.isOnline
        }
        if (any != null) {
          if (any) {
            L.i(TAG, "anyOne dev in relationGroup is online. [action: ${action.getActionDisplayNew()}]")
            offline = false
          } else {
            L.i(TAG, "no dev in relationGroup is online. [action: ${action.getActionDisplayNew()}]")
            offline = true
          }
        }
        // An online device in a batch ends the loop right after offline was set to false, so the
        // result is false.
        if (any == true) break
      } else if (action.actionExecutor in deviceTypeActionArray) {
        val dev = action.entityId?.let {
          DeviceUtil.getDeviceBean(it)
        }
        if (dev?.isOnline == false) {
          L.i(TAG, "dev=${dev.name} is offline. [action: ${action.getActionDisplayNew()}]")
          offline = true
        } else {
          L.i(TAG, "dev=${dev?.name} is online. [action: ${action.getActionDisplayNew()}]")
          return false
        }
      } else {
        val dev = action.entityId?.let { DeviceUtil.getDeviceBean(it) } ?: return false
        if (dev.isOnline) {
          L.i(TAG, "dev1=${dev.name} is online. [actionExecutor: ${action.actionExecutor}, action: ${action.getActionDisplayNew()}]")
          return false
        } else {
          L.i(TAG, "dev1=${dev.name} is offline. [actionExecutor: ${action.actionExecutor}, action: ${action.getActionDisplayNew()}]")
          offline = true
        }
      }
    }
    return offline
  }

  /**
   * Returns false at the first action that is executable and still has its devices, and true when
   * the list is empty or no action qualifies. An action that is neither device nor batch type and
   * is not in notExecuteArray counts as available.
   */
  suspend fun allDevicesRemoved(): Boolean {
    if (actions.isEmpty()) return true

    // A return inside this inline lambda exits allDevicesRemoved itself.
    actions.forEach {
      val notExecute = it.actionExecutor in notExecuteArray
      L.i(TAG, "notExecute? $notExecute")

      val isDeviceAction = it.actionExecutor in deviceTypeActionArray
      L.i(TAG, "isDeviceAction? $isDeviceAction")

      val isSceneV2BatchDeviceAction = it.actionExecutor in scenarioV2BatchControlTypeArray || it.actionExecutor == "spaceSnapshot"
      L.i(TAG, "isSceneV2BatchDeviceAction? $isSceneV2BatchDeviceAction")

      val isDevDelMark = it.isDevDelMark
      L.i(TAG, "isDevDelMark? $isDevDelMark")

      val device: DeviceBean? = if (!isDeviceAction) {
        L.i(TAG, "not device action, so local device is null")
        null
      } else {
        it.entityId?.let { eid ->
          val localDevice = DeviceUtil.getDeviceBean(eid) ?: fetchDevice(eid)
          L.i(TAG, "local device is null? ${localDevice == null}")
          localDevice
        }
      }

      val batchDevices: List<DeviceBean> = if (!isSceneV2BatchDeviceAction) {
        L.i(TAG, "not scene v2 batch device action, so local batchDevices is empty")
        emptyList()
      } else {
        val list = it.relationGroup?.groups?.mapNotNull { group ->
          val entityId = group["entityId"] as? String ?: ""
          DeviceUtil.getDeviceBean(entityId)
        } ?: emptyList()
        L.i(TAG, "local batchDevices is empty? ${list.isEmpty()}")
        list
      }

      // An executable action whose devices are still present means not everything was removed
      val deviceAvailable = if (deviceValidation) {
        !notExecute && (!isDeviceAction || (!isDevDelMark && device != null)) && (!isSceneV2BatchDeviceAction || (!isDevDelMark && batchDevices.isNotEmpty()))
      } else {
        // Without validation the lookups above are ignored, so only notExecuteArray membership and
        // the deletion mark decide.
        !notExecute && (!isDeviceAction || !isDevDelMark) && (!isSceneV2BatchDeviceAction || !isDevDelMark)
      }

      if (deviceAvailable) {
        return false
      }
    }

    return true
  }

  fun gwIdOrNull(): String? = gwId

  private companion object {
    const val TAG = "ExecuteScene.execute"
  }
}
