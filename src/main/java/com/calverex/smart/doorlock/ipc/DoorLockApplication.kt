/*
 * Turns doorbell calls reported by the IPC SDK into an incoming door-lock call screen. The
 * observer accepts only "doorlock" calls and drops one device category. It then gets the camera
 * rotation angle, from shared preferences if cached or else from the backend, which is then
 * cached. launchDoorLockCall builds the call extras and wakes the screen. On Android 10+ with no
 * foreground activity it hands an Intent to DoorLockCallHandler; otherwise it routes straight to
 * the calling page. Nothing is received until registerDoorBellObserver is called, and
 * unregisterDoorBellObserver detaches the same single observer.
 */
package com.calverex.smart.doorlock.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.doorlock.ipc.business.DoorLockBusiness
import com.calverex.smart.doorlock.ipc.push.DoorLockCallHandler
import com.calverex.smart.doorlock.ipc.service.DoorLockCallService
import com.calverex.smart.doorlock.ipc.utils.DoorLockSharePreferenceUtil
import com.calverex.smart.doorlock.ipc.utils.DoorLockStatUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ActivityStackUtil

object DoorLockApplication {
    private const val TAG = "DoorLockApplication"

    /**
     * Read from ThingSdk on every access instead of being stored.
     */
    private val appContext: Context
        get() = ThingSdk.getApplication()

    /**
     * One shared instance, so removeObserver gets the exact object that addObserver added.
     */
    private val observer = object : FenriRaDoorBellObserver() {
        override fun doorBellCallDidReceivedFromDevice(model: ThingDoorBellCallModel, deviceBean: DeviceBean?) {
            L.i(TAG, "onMqtt_43_Result on callback")
            // Only logged: processing goes on, the category check below fails, and a null devId is
            // passed on.
            if (deviceBean == null) {
                L.e(TAG, "DeviceBean is null")
            }
            // Calls of any other type are ignored without a stat.
            if ("doorlock" == model.type) {
                //埋点
                DoorLockStatUtils.statCallReceived()
                //拍照锁设备拦截
                if ("wf_jtmspro" == deviceBean?.categoryCode) {
                    L.i(TAG, "onMqtt_43_Result: photo lock intercept")
                    DoorLockStatUtils.statCallFailed("1001")
                    return
                }
                // The page launch waits for the angle. On error the call is counted as failed with
                // 2001 and no page opens.
                preGetCameraRotateAngle(deviceBean?.devId, object : IThingDataCallback<Int> {
                    override fun onSuccess(result: Int) {
                        launchDoorLockCall(model, result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        DoorLockStatUtils.statCallFailed("2001")
                    }

                })

            }
        }
    }

    /**
     * Both devId and the camera uuid come from model.devId, not from deviceBean.
     */
    private fun launchDoorLockCall(model: ThingDoorBellCallModel, rotationAngle: Int) {
        val devId = model.devId
        L.i(TAG, "onMqtt_43_Result: $model")
        val bundle = Bundle().apply {
            putString("devId", devId)
            putString("extra_camera_uuid", devId)
            putString("extra_camera_type", model.type)
            putString("msgid", model.messageId)
            putString("title", appContext.getString(R.string.j))
            putString("content", appContext.getString(R.string.c))
            putLong("doorbell_start_time", model.time)
            putString("msgid", model.messageId)
            putInt("doorlock", 1)
            putInt("extra_doorlock_camera_rotation_angle", rotationAngle)
        }
        var type: String? = null
        // When model.ext has a "type" value it is stored as "image" in the bundle and also
        // appended to the router URL below.
        model.ext?.let {
            it["type"]?.let { value ->
                type = value as String
                bundle.putString("image", type)
            }
        }
        // The screen is woken only if PushCenterService resolves from MicroContext; a null lookup
        // just skips it.
        val pushCenterService =
            MicroContext.d().a(PushCenterService::class.java.name) as PushCenterService?
        pushCenterService?.wakeUpScreen(appContext)

        // If the call is in the background, the android 10 call page will anchor to the service startup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityStackUtil.getForegroundActivity() == null) {
            L.i(TAG, "onMqtt_43_Result ac_doorbell android 10 app onBackground, devId $devId")
            bundle.putBoolean("extra_from_Notification_click", true)
            // The Intent carries a router URL with uuid, start time and optional image as query
            // parameters, plus the full bundle under "params". It targets DoorLockCallService and
            // is handed to DoorLockCallHandler instead of being started here.
            val intent = Intent().apply {
                action = "com.calverex.smart.action.router"
                if (type != null) {
                    putExtra(
                        "url",
                        "fenriRa://activity_door_lock_calling?extra_camera_uuid=$devId&doorbell_start_time=${model.time}&image=${type}"
                    )
                } else {
                    putExtra(
                        "url",
                        "fenriRa://activity_door_lock_calling?extra_camera_uuid=$devId&doorbell_start_time=${model.time}"
                    )
                }
                putExtra("params", bundle)
                component = ComponentName(AppUtils.getAppContext(), DoorLockCallService::class.java)
            }
            DoorLockCallHandler.handleCall(intent)
        } else {
            // In the foreground, or below Android 10, the page opens directly through UrlRouter
            // with the bundle; the page-open stat is recorded only on this path.
            L.i(TAG, "goto door lock ac")
            DoorLockStatUtils.statOpenCallPage()
            UrlRouter.execute(
                UrlBuilder(ThingSdk.getApplication(), "activity_door_lock_calling").apply {
                    b(bundle)
                })
        }
    }

    /**
     * A cached angle answers at once without a network call. Otherwise the backend is asked and
     * the answer is saved per devId, so later calls for that device skip the request.
     */
    private fun preGetCameraRotateAngle(devId: String?, callback: IThingDataCallback<Int>?) {
        L.i(TAG, "getCameraRotateAngle devId: $devId")
        val cameraRotateAngle = DoorLockSharePreferenceUtil.getCameraRotateAngle(devId)
        if (cameraRotateAngle != null) {
            L.i(TAG, "cameraRotateAngle cache: $cameraRotateAngle")
            callback?.onSuccess(cameraRotateAngle)
            return
        }
        DoorLockBusiness().getCameraRotateAngle(devId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?,
            ) {
                L.e(
                    TAG,
                    "getCameraRotateAngle error:" + bizResponse?.errorCode + " " + bizResponse?.errorMsg
                )
                // The server's error code and message are passed on unchanged.
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?,
            ) {
                L.i(TAG, "getCameraRotateAngle success:" + (bizResult?.toString() ?: ""))
                bizResult?.let {
                    try {
                        val rotate = it.getIntValue("angle")
                        L.i(TAG, "rotate:$rotate")
                        // Saved before the callback so any later call for this devId is served
                        // from the cache.
                        DoorLockSharePreferenceUtil.saveCameraRotateAngle(devId, rotate)
                        callback?.onSuccess(rotate)
                    } catch (e: Exception) {
                        L.e(TAG, e.message)
                        // A parse exception is reported as code "-1", and nothing is cached.
                        callback?.onError("-1", e.message)
                    }
                }
            }
        })
    }

    fun registerDoorBellObserver() {
        // Each step is null-safe, so when the doorbell manager is missing nothing is registered
        // and no error is raised.
        ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.addObserver(observer)
    }

    fun unregisterDoorBellObserver() {
        ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.removeObserver(observer)
    }
}
