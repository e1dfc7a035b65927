/*
 * Drives an incoming door-lock call screen. initData reads the call's intent extras, registers a
 * device listener and may accept the call at once. When the lock reports a doorbell_pic data
 * point, the value is hex-decoded into a URL-like string, and its encryptUrl, urlKey and tyipc
 * parameters are read from it. The picture is shown only if the time in its file name is not
 * earlier than the call start. acceptCall marks the presenter's model accepted, opens the panel
 * with a bundle, answers the call and finishes it, and onDestroy unregisters the listener.
 */
package com.calverex.smart.doorlock.ipc.contract

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.doorlock.ipc.push.DoorLockCallHandler
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.doorlock.ipc.videodoorbell.DoorLockCallingBaseActivity
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView
import com.calverex.smart.sdk.api.IDeviceListener
import com.calverex.smart.sdk.api.IThingDevice
import unnamed.NotificationChannelConfig
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class DoorLockCallingActivity : DoorLockCallingBaseActivity() {
    /**
     * Set in initData, and used as the fallback whenever the intent has no doorbell_start_time.
     */
    private var callStartTime: Long = 0L
    private var thingDevice: IThingDevice? = null
    private var presenter: DoorLockCallingPresenter? = null
    /**
     * Message id from the "msgid" extra, used both in the panel bundle and to answer the call.
     */
    private var messageId2: String? = null
    /**
     * Camera type from the intent, passed along with every videoCallNotificationTrigger call.
     */
    private var cameraType2: String? = null
    private var doorbellStartTime: Long = System.currentTimeMillis()

    private val deviceListener = object : IDeviceListener {
        override fun onDevInfoUpdate(deviceId: String?) {

        }

        override fun onDpUpdate(
            deviceId: String?,
            dpStr: MutableMap<String?, Any?>?
        ) {
            // Only updates for this screen's device are handled, and of those only ones that carry
            // the doorbell_pic key; once that key has been handled, the method returns.
            if(deviceId == (devId)) {
                if(dpStr != null) {
                    if(dpStr.containsKey("doorbell_pic")) {
                        val value = dpStr["doorbell_pic"]
                        if(value != null) {
                            // The value must be a String, which is the hex form that
                            // showDoorlockImage decodes.
                            showDoorlockImage(value as String)
                        }
                        return
                    }
                }
            }
        }

        override fun onNetworkStatusChanged(deviceId: String?, status: Boolean) {

        }

        override fun onRemoved(deviceId: String?) {

        }

        override fun onStatusChanged(deviceId: String?, online: Boolean) {

        }
    }

    override fun initData() {
        super.initData()
        cameraType2 = intent.getStringExtra("extra_camera_type")
        messageId2 = intent.getStringExtra("msgid")

        callStartTime = System.currentTimeMillis()

        // When the screen was opened from a notification, the doorbell service is told about it
        // before any further setup.
        if(intent.getBooleanExtra("extra_from_Notification_click", false)) {
            (MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorbellService::class.java.name) as AbsCameraDoorbellService?)?.videoCallNotificationTrigger(devId, cameraType2)
        }

        intent.getIntExtra("extra_doorlock_camera_rotation_angle", 0).apply {
            L.i(TAG, "camera rotation angle: ${this}")
            // An angle of 0 leaves the camera view's rotation untouched.
            if(this != 0) {
                setCameraViewRotateAngle(this)
            }
        }

        thingDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId)
        // The listener is removed again in onDestroy.
        thingDevice?.registerDeviceListener(deviceListener)

        doorbellStartTime = intent.getLongExtra("doorbell_start_time", 0L)
        // A missing extra or a value of 0 both fall back to the time this screen set up its data.
        if(doorbellStartTime == 0L) {
            doorbellStartTime = callStartTime
        }

        // acceptEnabled is true only when the intent carried an "image" extra (see onCreate); only
        // then can the call be auto-accepted and the image view shown.
        if(acceptEnabled) {
            if(intent.getBooleanExtra("extra_doorbell_auto_accept", false)) {
                acceptCall()
                L.i(TAG, "Auto accept: doorlock")
            }

            decryptImageView.visibility = View.VISIBLE
        }
    }

    override fun acceptCall() {
        // This must run first, because the presenter's finishDoorBellCall and the model's
        // onDestroy both branch on the accepted flag.
        presenter?.setModelAccepted(true)

        (MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorbellService::class.java.name) as AbsCameraDoorbellService?)?.videoCallNotificationTrigger(devId, cameraType2)
        (MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppEventBusService::class.java.name) as AbsMiniAppEventBusService?)?.postEvent(
            "43AcceptCallEvent", ""
        )

        val bundle = Bundle()
        bundle.putInt("isDoorlockCall", 1)
        bundle.putString("messageId", messageId2)

        // Milliseconds are converted to seconds, so 1700000000500 becomes 1700000000; when the
        // extra is absent, callStartTime is used.
        bundle.putLong("startTime", intent.getLongExtra("doorbell_start_time", callStartTime) / 1000)

        if(acceptEnabled) {
            bundle.putString("doorlockType", "image")
        }

        L.i(TAG, "===>>> onClickAccept:$bundle")
        UrlRouterUtils.gotoRnPanel(this, devId, bundle)

        ThingIPCSdk.getDoorbell()?.ipcDoorBellManagerInstance?.answerDoorBellCall(messageId2)
        finishDoorBellCall()

        // On API 26 and later, the notification channel at index 2 of
        // NotificationChannelConfig.channelIds is deleted if it exists; any failure is only
        // logged.
        try {
            val notificationManager =
                AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val oldChannel =
                    notificationManager.getNotificationChannel(NotificationChannelConfig.channelIds[2])
                L.i(TAG, "onClickAccept remove oldChannel: $oldChannel")
                if (oldChannel != null) {
                    notificationManager.deleteNotificationChannel(
                        NotificationChannelConfig.channelIds[2]
                    )
                }
            }
        } catch (e: Exception) {
            L.e(TAG, "onClickAccept error: ${e.message}")
        }
    }

    override fun hangUpCall() {
        (MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorbellService::class.java.name) as AbsCameraDoorbellService?)?.videoCallNotificationTrigger(devId, cameraType2)
        super.hangUpCall()
    }

    override fun cancelCall() {
        (MicroServiceManager.getInstance().findServiceByInterface(AbsCameraDoorbellService::class.java.name) as AbsCameraDoorbellService?)?.videoCallNotificationTrigger(devId, cameraType2)
        super.cancelCall()
    }


    override fun finishDoorBellCall() {
        super.finishDoorBellCall()
        // After the base teardown, the call handler singleton, if there is one, is told that the
        // call has ended.
        DoorLockCallHandler.getInstance()?.onCallFinished()
    }

    override fun initPresenter(): IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> {
        return DoorLockCallingPresenter(this, devId, acceptEnabled).apply {
            // The presenter is kept in a field, so that acceptCall and the image handler can reach
            // it.
            presenter = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if(intent.getStringExtra("image") != null) {
            // The flag is set before super.onCreate runs, because both initPresenter and initData
            // read it.
            acceptEnabled = true
        }
        L.i(TAG, "onCreate" + hashCode())
        super.onCreate(savedInstanceState)
    }

    private fun showDoorlockImage(dpValue: String) {
        val dpImg = hexToString(dpValue)

        // The start time is compared in seconds. For a start of 1700000000500 ms, an image time of
        // 1699999999 is skipped and an image time of 1700000000 is shown.
        var curStartTime = intent.getLongExtra("doorbell_start_time", 0L)
        if(curStartTime == 0L) {
            curStartTime = callStartTime
        }

        val encryptURL = getUrlParam(dpImg, "encryptUrl")
        val dpImageTime = parseImageTime(encryptURL)
        val urlKey = getUrlParam(dpImg, "urlKey")
        val tyIpc = getUrlParam(dpImg, "tyipc")

        if (dpImageTime != null) {
            // Only show images taken after this call started
            if(curStartTime / 1000 <= dpImageTime) {
                decryptImageView.visibility = View.VISIBLE
                // With "cloudKey", the image is loaded using the lock's device record, and the
                // result is posted to the UI thread. Any other value uses urlKey's bytes as the
                // key.
                if (tyIpc.equals("cloudKey")) {
                    presenter?.fetchLockInfo {
                        runOnUiThread {
                                decryptImageView.setImageURI(encryptURL, it);
                        }
                    }
                } else {
                    decryptImageView.loadEncryptedImage(encryptURL, urlKey?.toByteArray())
                }
                loadingImageView.visibility = View.GONE
            }
        }
    }

    // Reads the timestamp from a file name like "name_<time>.ext?..."
    fun parseImageTime(url: String?): Long? {
        val parts = url?.split("?")
        val urlPart = parts?.getOrNull(0)?.substringAfterLast("/")
        val imageKey = urlPart?.split("_")?.getOrNull(1)
        val timeStr = imageKey?.split(".")?.getOrNull(0)
        return timeStr?.toLong() ?: 0L
    }

    fun getUrlParam(url: String, param: String): String? {
        try {
            // For encryptUrl, the value is everything after the marker, including any later
            // parameters, decoded once. If the marker is absent, the decode call receives null,
            // and the catch returns null.
            if (param == "encryptUrl") {
                val parts = url.split("encryptUrl=")
                return URLDecoder.decode(parts.getOrNull(1), StandardCharsets.UTF_8.toString())
            }

            // For any other parameter, the string must parse as a java.net.URL; a malformed one,
            // or a URL with no query, yields null. When a key repeats, associate keeps the last
            // value.
            val query = URL(url).query
            if(query == null) {
                return null
            }
            val params = query.split("&")
            val paramMap = params.associate {
                // Each pair is split at its first "="; a pair without one makes the destructuring
                // throw and the method return null.
                val (key, value) = it.split("=", limit = 2)
                key to URLDecoder.decode(value, StandardCharsets.UTF_8.toString())
            }
            return paramMap[param]
        } catch (e: Exception) {
            return null
        }
    }

    // Decodes a hex string, two digits per character
    fun hexToString(hex: String): String {
        val result = StringBuilder()
        var i = 0
        while (i < hex.length) {
            // Each pair of digits is read as base 16 and appended as one character, so "4142"
            // gives "AB".
            val hexPair = hex.substring(i, i + 2)
            val decimal = hexPair.toInt(16)
            result.append(decimal.toChar())
            i += 2
        }
        return result.toString()
    }

    override fun attach() {
        super.attach()
    }

    override fun onDestroy() {
        // This removes the listener that initData registered, before the base teardown.
        thingDevice?.unRegisterDevListener()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "DoorLockCallingActivity"
    }
}
