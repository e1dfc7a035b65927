/*
 * Embeds a camera video view in a mini-app page and answers that page's API calls. createView
 * reads a device id and a type: 1 builds a cloud playback player, 2 a video-message player, and
 * anything else a live camera, each with a ThingCameraView that becomes the page's view.
 * Properties from createView and change pass through onPropsChange, which on creation connects the
 * camera before applying them. invoke maps each API name to dispatchEvent or a player method and
 * answers through success and fail. Mute and clarity wait in mIPCStatus until a preview starts,
 * and an activity lifecycle callback stops a running preview on navigation so that onResume can
 * restart it.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ
import com.calverex.smart.android.camera.sdk.bean.IPCRecordConfig
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.ipccamerasdk.cloud.GetTimeLineInfoCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingRecordSource
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.camera.skt.api.ISktCamera
import com.calverex.smart.camera.skt.api.SktCameraFactory
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraStatus
import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver
import com.calverex.smart.camera.skt.api.msg.ICameraHolder
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.FileUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.camera.utils.permission.PermissionChecker
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getScaleRatio
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.e
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * IPC视图扩展类
 */
@Keep
class DiffLayerIPCView(_thingUniContext: TUNIContext) :
    BaseDiffLayerView(_thingUniContext),
    IDevListener  {
    /**
     * Cloud playback player, made only when createView gets type 1. The cloud stop, pause, resume
     * and mute calls reach it through ?., so in the other modes those calls do nothing and neither
     * success nor fail is answered.
     */
    internal var mThingCloudDevice: IThingCloudCamera? = null
    /**
     * Live camera, set only on the default branch of createView by generateCameraView.
     * dispatchEvent sends every camera event through it, so while it is null (types 1 and 2, or
     * after destroyCamera) those events produce no callback at all, and change() drops new
     * properties.
     */
    internal var mThingDevice: ISktCamera? = null
    /**
     * The view that createView and getView hand back, built by whichever generate method ran.
     * invoke refuses every API while it is null, and destroyCamera clears it.
     */
    internal var mIPCView: ThingCameraView? = null
    /**
     * Device object that has this class as its listener, which delivers onStatusChanged and
     * onRemoved in the live and cloud modes. onDestroy unregisters and destroys it.
     */
    private var mHomeDevice: IThingDevice? = null
    /**
     * Filled by the pTZManager getter on first use and reused afterwards.
     */
    private var mPtzManager: IThingIPCPTZ? = null

    /**
     * Video-message player, set only for type 2. It is marked volatile and is read from SDK
     * callbacks such as PlayCloudVideoCallback as well as from invoke. Every message-video API
     * checks it first and answers fail with -1 when it is null. onPause and onResume also branch
     * on it to choose between the player and the plain view.
     */
    @Volatile
    private var mCloudVideoMessage: IThingCloudVideo? = null
    /**
     * Last frame description from the live camera's YUV callback. getVideoInfo returns its fields
     * and reports -1021 until the first frame arrives.
     */
    private var mVideoFrameInfo: ThingVideoFrameInfo? = null
    /**
     * String result of a successful startRecord. createSnapshotAndRecordRes uses it once as the
     * thumbnail source for the matching stopRecord and then clears it, so a second stopRecord
     * falls back to extracting a frame from the video.
     */
    private var mRecordSnapshotImagePath: String? = null
    /**
     * 1 for cloud playback, 2 for video messages, null for the live camera. The repeated test
     * "mType == null || mType != 2" is true for both null and 1, so it keeps camera-only work away
     * from the message player.
     */
    private var mType: Int? = null

    /**
     * ctx below is read from this reference once, at construction, and keeps that value
     * afterwards.
     */
    private var weakCtx: WeakReference<TUNIContext> = WeakReference<TUNIContext>(_thingUniContext)
    internal var ctx: TUNIContext? = weakCtx.get()

    /**
     * 暂存属性参数
     */
    private var mPropsParams: MutableMap<String?, Any?> = mutableMapOf()

    /**
     * Set by the autoPauseIfNavigate property. When it is true, moving between two mini-app pages
     * stops a running preview.
     */
    private var autoPauseWhenNavigate = true
    /**
     * Keeps the activity lifecycle callback from being registered more than once. It is never
     * reset, so the callback stays registered until onDestroy.
     */
    private var hasRegisterLifecycleCallbacks = false

    /**
     * Set by the autoPauseIfOpenNative property. When it is true, leaving for a page outside the
     * mini app stops a running preview, unless ignoreDisconnect is set.
     */
    private var autoPauseWhenNavigateNative = true
    private var sizeRatio = 3.5
    /**
     * Empty until createView accepts a non-empty deviceId. Everything that talks to the device,
     * including the PTZ manager built on first use, takes the value current at that moment.
     */
    internal var mDeviceId = ""

    /**
     * Only a preview status of 1 or 2 counts as running. isAutoPausing is set as soon as the stop
     * is dispatched, without waiting for its result, so the next onResume dispatches PREVIEW
     * again.
     */
    private fun autoPause() {
        val isOnPreview = mThingDevice?.g(ThingCameraStatus.PREVIEW)
        if (isOnPreview == 1 || isOnPreview == 2) {
            dispatchEvent(ThingCameraEvent.STOP_PREVIEW)
            isAutoPausing = true
        }
    }

    /**
     * Last resumed activity, the reference point for deciding what kind of navigation happened. It
     * is cleared when that activity is destroyed, so a destroyed activity is never compared.
     */
    private var lastActivity: Activity? = null
    /**
     * Null until the first matching status callback, so the first callback always passes
     * onlinechange on, whatever its value.
     */
    private var currentOnlineStatus: Boolean? = null
    /**
     * Camera settings that could not be sent because no preview was running. The MUTE entry is
     * removed when it is replayed, while the SET_VIDEO_CLARITY entry stays and is replayed on
     * every later preview start.
     */
    private val mIPCStatus = HashMap<ThingCameraEvent, Any?>()
    /**
     * Timestamp that countLeaveTime moves forward.
     */
    private var leaveCameraPageLastTime = System.currentTimeMillis()
    val IPC_LEAVE_PAGE_COSTTIME = "thing_9r2e5u7vz5ncaxi0ywbubgnporb518k"
    /**
     * Read from ctx's settings only on the live camera branch. When it is true, stopPreview
     * answers success without stopping, navigation to native pages skips the auto pause, and
     * destroyCamera neither stops the preview nor disconnects.
     */
    private var ignoreDisconnect = false
    /**
     * True between an automatic stop and the onResume that restarts the preview.
     */
    private var isAutoPausing = false
    /**
     * Registered in onPropsChange once an auto-pause flag is true, unregistered in onDestroy and
     * then set to null.
     */
    private var activityLifecycleCallback: Application.ActivityLifecycleCallbacks? =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstance: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            // The first resume only records the activity, and a resume of the same activity does
            // nothing. For example, going from page A to page B where both implement
            // IUniScrollManagerSpec calls onRouteToMiniAppPage. If either one does not, including
            // a return from a native screen into the mini app, onRouteToNativePage runs instead.
            override fun onActivityResumed(activity: Activity) {
                if (lastActivity != null && lastActivity != activity) {
                    val isLastActivityAppMainActivity = isScrollManagerActivity(lastActivity)
                    val isActionActivityAppMainActivity =
                        isScrollManagerActivity(activity)
                    //小程序内部页面跳转
                    if (isActionActivityAppMainActivity && isLastActivityAppMainActivity) {
                        onRouteToMiniAppPage()
                    } else {
                        //小程序页面跳转到App外部页面路由
                        onRouteToNativePage()
                    }
                }
                // Stored after the check, so the next resume compares against this activity.
                lastActivity = activity
            }

            // The code treats an activity implementing IUniScrollManagerSpec as a mini-app page; a
            // null activity is not one.
            private fun isScrollManagerActivity(activity: Activity?): Boolean {
                return activity is IUniScrollManagerSpec
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            // Only the stored activity is cleared; the destruction of any other activity leaves
            // the reference alone.
            override fun onActivityDestroyed(activity: Activity) {
                if (lastActivity == activity) {
                    lastActivity = null
                }
            }
        }
    /**
     * Whether the view's PTZ control is on. It is set from the ptzControllable property and
     * applied to the view at once only while previewing; otherwise
     * dispatchTYCameraEventAfterPreview applies it once a preview starts.
     */
    private var ptzControllable = true
    /**
     * Arms one silent cover snapshot. It starts true and onResume sets it again, so the first live
     * frame after each resume triggers a single snapshot attempt.
     */
    private var isDefaultSnap = true
    /**
     * Live camera listener, handed to mThingDevice's f in generateCameraView and to its b in
     * onDestroy, after which the field is cleared.
     */
    private var mP2PCameraListener: AbsP2pCameraListener? = object : AbsP2pCameraListener() {
        override fun onEventInfoReceived(
            event: Int,
            error_code: Int,
            reserved: Long,
            strinfo: String?
        ) {
            super.onEventInfoReceived(event, error_code, reserved, strinfo)
            GZLLog.debug(
                TAG,
                "deviceId == $mDeviceId onEventInfoReceived event => $event error_code => $error_code reserved => $reserved strinfo => $strinfo"
            )
            // Only event 1 with error_code 1 is passed on, under the name cameraNotifyWeakNetwork,
            // with the device id and with reserved as netValue. All other events are only logged.
            if (event == 1 && error_code == 1) {
                val map: MutableMap<String, Any?> = HashMap()
                map["devId"] = mDeviceId
                map["netValue"] = reserved
                e(this@DiffLayerIPCView, ctx, "cameraNotifyWeakNetwork", map)
            }
        }

        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?,
            camera: Any?
        ) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, videoFrameInfo, camera)
            // Every frame overwrites the stored description, so getVideoInfo reports the size,
            // codec and timestamp of the latest frame.
            mVideoFrameInfo = videoFrameInfo
            // The flag is cleared before the snapshot is attempted. A device that is not an
            // ICameraHolder, or that gives no object from a(), therefore gets no second try until
            // the next onResume.
            if (isDefaultSnap) {
                isDefaultSnap = false
                val devicesCameraHolder = mThingDevice as? ICameraHolder
                val snapshot = devicesCameraHolder?.a()
                if (snapshot != null) {
                    GZLLog.debug(TAG, "deviceId == $mDeviceId snapshotSilence")
                    // The snapshot goes to the device's cover directory under the fixed name
                    // thing_camera.jpg, so every attempt uses the same file name.
                    snapshot.snapshotSilence(IPCCameraUtils.getDeviceCoverDir(mDeviceId), "thing_camera.jpg")
                }
            }
        }

        override fun onSessionStatusChanged(
            camera: Any?,
            sessionId: Int,
            sessionStatus: Int
        ) {
            super.onSessionStatusChanged(camera, sessionId, sessionStatus)
            // Every status change is passed on as connectchange, with the raw value as state.
            val result: MutableMap<String, Any> = HashMap()
            result["state"] = sessionStatus
            e(this@DiffLayerIPCView, ctx, "connectchange", result)
            // A negative status also goes out as cameraPreviewFailure, with that value as errCode.
            // For example, -3 yields both a connectchange with state -3 and a failure with errCode
            // -3.
            if (sessionStatus < 0) {
                //connect fail
                val map: MutableMap<String, Any> = HashMap<String, Any>()
                map["errCode"] = sessionStatus
                map["deviceId"] = mDeviceId
                e(this@DiffLayerIPCView, ctx, "cameraPreviewFailure", map)
            }
            GZLLog.debug(TAG, "deviceId == $mDeviceId onSessionStatusChanged sessionStatus => $sessionStatus")
        }
    }
    /**
     * Observer handed to mThingDevice's c when the camera is made and to its e in onDestroy, after
     * which the field is cleared.
     */
    private var mTYCameraTaskObserver: ThingCameraTaskObserver? =
        CameraTaskObserverProxy()
    /**
     * Listener for the video-message player. onResume passes it to registorOnP2PCameraListener,
     * onPause calls removeOnDelegateP2PCameraListener, and onDestroy clears the field.
     */
    private var videoMessageP2pListener: AbsP2pCameraListener? = object : AbsP2pCameraListener() {
        override fun onReceiveAudioBufferData(
            nSampleRate: Int,
            nChannelNum: Int,
            nBitWidth: Int,
            nTimeStamp: Long,
            progress: Long,
            duration: Long
        ) {
            // Audio buffer parameters go to the event bus under
            // TUNIDLIPCManager.onPlayMessageAudioInfo. progress and duration let the page follow
            // the playback position.
            val map: MutableMap<String, Any> = HashMap()
            map["sampleRate"] = nSampleRate
            map["channelNum"] = nChannelNum
            map["bitWidth"] = nBitWidth
            map["timestamp"] = nTimeStamp
            map["progress"] = progress
            map["duration"] = duration
            TUNIEventBus.postData(ctx, "TUNIDLIPCManager.onPlayMessageAudioInfo", map)
        }

        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer,
            u: ByteBuffer,
            v: ByteBuffer,
            width: Int,
            height: Int,
            nFrameRate: Int,
            nIsKeyFrame: Int,
            timestamp: Long,
            nProgress: Long,
            nDuration: Long,
            camera: Any
        ) {
            // Only frame metadata is posted, never the Y, U and V buffers themselves.
            val map: MutableMap<String, Any> = HashMap()
            map["width"] = width
            map["height"] = height
            map["frameRate"] = nFrameRate
            map["isKeyFrame"] = nIsKeyFrame
            map["timestamp"] = timestamp
            map["progress"] = nProgress
            map["duration"] = nDuration
            TUNIEventBus.postData(ctx, "TUNIDLIPCManager.onPlayMessageVideoInfo", map)
        }
    }
    /**
     * Main-thread handler that delays the createViewSuccess notice. onDestroy clears its queue, so
     * a view destroyed within 200 ms never sends that notice.
     */
    private val nHandler = Handler(Looper.getMainLooper())
    /**
     * Builds the type 2 player and view. The player is created before the view, so the view's
     * onCreated callback finds it and can bind the render object to it.
     */
    private fun generateVideoMessageView() {
        mCloudVideoMessage = ThingIPCSdk.getMessage().createVideoMessagePlayer()
        // The app cache directory serves as the player's local cache path, and the device id names
        // the cloud device.
        val localCachePath = AppUtils.getAppContext().cacheDir.path
        mCloudVideoMessage?.createCloudDevice(localCachePath, mDeviceId, DiffLayerIPCViewVideoMessageCallback())
        mIPCView = ThingCameraView(wrapperContext).apply {
            setViewCallback(object: AbsVideoViewCallback() {
                // Only a render object implementing IRegistorIOTCListener is bound; anything else
                // leaves the player without a view to draw into.
                override fun onCreated(viewObj: Any?) {
                    super.onCreated(viewObj)
                    if (viewObj is IRegistorIOTCListener) {
                        mCloudVideoMessage?.generateCloudCameraView(viewObj)
                    }
                }

                // A tap on the video is passed to e under the name videotap, with no data.
                override fun videoViewClick() {
                    e(this@DiffLayerIPCView, ctx, "videotap", null)
                }
            })
            createVideoView(mDeviceId)
            // scale arrives first and scaleMultiple second. Nothing is passed on unless scale is
            // positive; then scale goes out as zoom_level and scaleMultiple as scale.
            setZoomListener { scale, scaleMultiple ->
                if (scale > 0) {
                    val zoomMap: MutableMap<String, Any?> = HashMap()
                    zoomMap["zoom_level"] = scale
                    zoomMap["scale"] = scaleMultiple
                    e(this@DiffLayerIPCView, ctx, "zoomchange", zoomMap)
                }
            }
            // Swipes in this mode are only logged; the class below moves nothing.
            setOnRenderDirectionCallback(DiffLayerIPCViewMessageDirectionCallback())
        }
    }

    /**
     * Direction callback for the video-message view; each swipe only logs its direction.
     */
    internal class DiffLayerIPCViewMessageDirectionCallback : OnRenderDirectionCallback {
        override fun onUp() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onUp")
        }

        override fun onDown() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onDown")
        }

        override fun onLeft() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onLeft")
        }

        override fun onRight() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onRight")
        }

        override fun onCancel() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onCancel")
        }
    }

    /**
     * Builds the type 1 player and view. The cloud camera object comes from ThingIPCSdk.getCloud()
     * and may be null, in which case the cloud calls do nothing. The home device listener is
     * registered here too, so online and removal events reach this view.
     */
    private fun generateCloudCamerView() {
        mThingCloudDevice = ThingIPCSdk.getCloud()?.createCloudCamera()
        val localCachePath = AppUtils.getAppContext().cacheDir.path
        mThingCloudDevice?.createCloudDevice(localCachePath, mDeviceId)
        mHomeDevice = ThingHomeSdk.newDeviceInstance(mDeviceId)
        mHomeDevice?.registerDevListener(this)
        mIPCView = ThingCameraView(wrapperContext).apply {
            setViewCallback(object: AbsVideoViewCallback() {
                override fun onCreated(viewObj: Any?) {
                    super.onCreated(viewObj)
                    if (viewObj is IRegistorIOTCListener) {
                        mThingCloudDevice?.generateCloudCameraView(viewObj)
                    }
                }

                override fun videoViewClick() {
                    e(this@DiffLayerIPCView, ctx, "videotap", null)
                }
            })
            createVideoView(mDeviceId)
        }

        // The zoom listener is added in a second apply on the same view. It behaves as in the
        // message mode, keyed on a positive scale.
        mIPCView?.apply {
            setZoomListener { scale, scaleMultiple ->
                if (scale > 0) {
                    val map: MutableMap<String, Any?> = HashMap()
                    map["zoom_level"] = scale
                    map["scale"] = scaleMultiple
                    e(this@DiffLayerIPCView, ctx, "zoomchange", map)
                }
            }
            setOnRenderDirectionCallback(DiffLayerIPCViewCloudDirectionCallback())
        }
    }

    /**
     * Direction callback for the cloud playback view; swipes are only logged.
     */
    internal class DiffLayerIPCViewCloudDirectionCallback : OnRenderDirectionCallback {
        override fun onUp() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onUp")
        }

        override fun onDown() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onDown")
        }

        override fun onLeft() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onLeft")
        }

        override fun onRight() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onRight")
        }

        override fun onCancel() {
            GZLLog.debug(TAG, "OnRenderDirectionCallback onCancel")
        }
    }

    private fun initCloudCamera(): IThingCloudCamera? {
        return null
    }

    /**
     * Every failure routed here reaches the mini app as INTERNAL_ERROR, with the API name and code
     * folded into the message. For example, apiName "startRecord" and errCode "required storage
     * permission" give "apiName is startRecord , errCode is required storage permission". A null
     * errCode prints as null.
     */
    internal fun internalErrorWithCode(
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        apiName: String,
        errCode: String?
    ) {
        TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "apiName is $apiName , errCode is $errCode")
    }

    /**
     * Turns a snapshot or recording path into the map the mini app receives. All three keys start
     * as empty strings, and a non-String input returns them unchanged. filePath is always the
     * original path. thumbPath and tempImagePath get the same value: a copy under the temp root
     * for images, or a thumbnail for videos. Any exception is printed, and the map is returned
     * with whatever was filled in so far.
     */
    internal fun createSnapshotAndRecordRes(originPath: Any?, isImage: Boolean): HashMap<String, Any?> {
        val resultMap: HashMap<String, Any?> = hashMapOf(
            "thumbPath" to "",
            "filePath" to "",
            "tempImagePath" to ""
        )
        // Temp root from ctx.f(). It may be null or empty, in which case no path counts as inside
        // it.
        val rootPath = ctx?.f()?.getTempPath()
        if (originPath is String) {
            // The !! is reached only after the emptiness check has passed, so it never sees null.
            val isStartWithPath = !TextUtils.isEmpty(rootPath) && originPath.startsWith(rootPath!!)
            resultMap["filePath"] = originPath
            try {
                val resultFile = File(originPath)
                // A path that does not exist on disk leaves only filePath filled.
                if (resultFile.exists()) {
                    val fileName = resultFile.name
                    var imgPath = originPath
                    // Images outside the temp root are copied into it, and images already there
                    // are returned as they are. Videos skip this copy.
                    if (!isStartWithPath && isImage) {
                        // Example: root "/t", device "d1" and file "123.jpg" give
                        // "/t/d1_snapshot_123.jpg".
                        val targetImgPath = File("$rootPath${File.separator}${mDeviceId}_snapshot_$fileName")
                        // mkdirs makes the target path itself a directory, together with its
                        // parents. The exists check is then true and delete removes that empty
                        // directory, so createNewFile finds the parents in place and creates a
                        // fresh file.
                        targetImgPath.mkdirs()
                        if (targetImgPath.exists()) {
                            targetImgPath.delete()
                        }
                        targetImgPath.createNewFile()
                        // The copy fills the empty file just created.
                        FileUtils.copyFile(resultFile, targetImgPath)
                        imgPath = targetImgPath.path
                    }
                    // Recordings need a separate thumbnail: the image captured at startRecord if
                    // there is one, otherwise a frame decoded from the video.
                    if (!isImage) {
                        val recordImagePath = mRecordSnapshotImagePath
                        if (!TextUtils.isEmpty(recordImagePath) && File(recordImagePath).exists()) {
                            val sourceFile = File(recordImagePath)
                            // Same naming scheme as for images, with "_record_snapshot_" and the
                            // name of the source image.
                            val targetFile = File("$rootPath${File.separator}${mDeviceId}_record_snapshot_${sourceFile.name}")
                            // After mkdirs the target exists as a directory, so createNewFile is
                            // skipped. copyTo with overwrite true deletes that empty directory
                            // before copying.
                            targetFile.mkdirs()
                            if (!targetFile.exists()) {
                                targetFile.createNewFile()
                            }
                            sourceFile.copyTo(targetFile, true, 8192)
                            resultMap["thumbPath"] = targetFile.path
                            resultMap["tempImagePath"] = targetFile.path
                            // Cleared so the next stopRecord cannot reuse an older recording's
                            // image.
                            mRecordSnapshotImagePath = null
                        } else {
                            // Fallback thumbnail: a frame decoded from the recording itself.
                            val retriever = MediaMetadataRetriever()
                            val frameAtTime: Bitmap? = try {
                                retriever.setDataSource(imgPath)
                                // Time 1 is in microseconds; option 2 is
                                // MediaMetadataRetriever.OPTION_CLOSEST_SYNC, the sync frame
                                // nearest to that time.
                                retriever.getFrameAtTime(1L, 2)
                            } finally {
                                // Released in finally, so the retriever is freed even when
                                // setDataSource throws; the exception then reaches the outer
                                // catch.
                                retriever.release()
                            }
                            if (frameAtTime != null) {
                                // A timestamped name, such as "d1_record_snapshot_<millis>.jpg",
                                // keeps repeated recordings apart.
                                val thumbName = "${mDeviceId}_record_snapshot_${System.currentTimeMillis()}.jpg"
                                // The two paths are set only when saveBitmapFile reports success;
                                // otherwise they stay empty.
                                if (BitmapUtils.saveBitmapFile(frameAtTime, rootPath, thumbName)) {
                                    resultMap["thumbPath"] = rootPath + thumbName
                                    resultMap["tempImagePath"] = rootPath + thumbName
                                }
                            }
                        }
                    } else {
                        resultMap["thumbPath"] = imgPath
                        resultMap["tempImagePath"] = imgPath
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return resultMap
    }

    /**
     * Answers success with no data at once. The cloud player itself was made during createView,
     * and fail is not used.
     */
    private fun createCloudDevice(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "createCloudDevice success")
        TUNIResultUtil.sendSuccessData(success, null)
    }

    /**
     * Only checks that the type 2 player exists: fail gets -1 without it, success otherwise.
     */
    private fun createMessageDevice(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        GZLLog.verbose(TAG, "createMessageDevice success")
        TUNIResultUtil.sendSuccess(success)
    }

    /**
     * Plays one message video by path. path is required, and a missing or empty one answers -1310.
     * encryptKey defaults to empty and startTime to 0. startTime goes through toInt, so a
     * non-numeric value throws out of invoke instead of answering fail.
     */
    private fun startMessageVideoPlay(
        params: Map<String, String>,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        var mPath = ""
        var encryptKey = ""
        var startTime = 0
        if (params.containsKey("path")) {
            mPath = params["path"]!!
        }
        if (params.containsKey("encryptKey")) {
            encryptKey = params["encryptKey"]!!
        }
        if (params.containsKey("startTime")) {
            startTime = params["startTime"]!!.toInt()
        }
        if (TextUtils.isEmpty(mPath)) {
            GZLLog.debug(TAG, "playMediaVideo fail path empty")
            TUNIResultUtil.sendResult(fail, -1310, "playMediaVideo fail path empty")
            return
        }
        // Takes two callbacks. DiffLayerIPCViewPlayStart answers the invoke when playback starts,
        // and the second one reports how playback ends.
        mCloudVideoMessage?.playVideo(
            mPath,
            startTime,
            encryptKey,
            DiffLayerIPCViewPlayStart(success, fail),
            object : OperationCallBack {
                // A playback failure is posted as onPlayMessageVideoError with the code, and fail
                // is also answered with that code.
                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any
                ) {
                    val map: MutableMap<String, Any> = HashMap()
                    map["errCode"] = errCode
                    map["errorMsg"] = ""
                    TUNIEventBus.postData(ctx, "TUNIDLIPCManager.onPlayMessageVideoError", map)
                    TUNIResultUtil.sendResult(fail, errCode, "")
                }

                // Reaching the end is posted as onPlayMessageVideoFinish with
                // playMessageVideoFinish 1; the invoke was already answered at start.
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String,
                    camera: Any
                ) {
                    val map: MutableMap<String, Any> = HashMap()
                    map["playMessageVideoFinish"] = 1
                    TUNIEventBus.postData(ctx, "TUNIDLIPCManager.onPlayMessageVideoFinish", map)
                }
            })
    }

    /**
     * Start callback for startMessageVideoPlay. Success forwards the player's result string, and
     * any failure reaches fail as -1 rather than the player's code.
     */
    internal class DiffLayerIPCViewPlayStart(val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
                                             val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        OperationCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, result: String?, camera: Any?) {
            TUNIResultUtil.sendSuccessData(success, result)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errorCode: Int, camera: Any?) {
            L.e(TAG, "initCloudCamera onError errorCode = $errorCode")
            TUNIResultUtil.sendResult(fail, -1, "")
        }

    }

    /**
     * Start callback for startMessageVideoPlayV2. Unlike DiffLayerIPCViewPlayStart, it passes the
     * player's own error code to fail.
     */
    internal class DiffLayerIPCViewPlayStartV2(val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
                                               val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        OperationCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, result: String?, camera: Any?) {
            TUNIResultUtil.sendSuccessData(success, result)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errorCode: Int, camera: Any?) {
            L.e(TAG, "initCloudCamera onError errorCode = $errorCode")
            TUNIResultUtil.sendResult(fail, errorCode, "")
        }

    }

    /**
     * Stops the message player. Without a player fail gets -1; with one,
     * DiffLayerIPCViewStopMessage gives the answer.
     */
    private fun stopMessageVideoPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        mCloudVideoMessage?.stopVideo(DiffLayerIPCViewStopMessage(success, fail))
    }

    /**
     * Stop callback: success passes the player's result, and failure always reports -1.
     */
    internal class DiffLayerIPCViewStopMessage(val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
                                               val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        OperationCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, result: String?, camera: Any?) {
            TUNIResultUtil.sendSuccessData(success, result)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errorCode: Int, camera: Any?) {
            L.e(TAG, "initCloudCamera onError errorCode = $errorCode")
            TUNIResultUtil.sendResult(fail, -1, "")
        }

    }

    /**
     * V2 takes the file description from fileInfo as the path, has no encryption key and does not
     * reject an empty path. startTime defaults to 0 and is parsed with toInt.
     */
    private fun startMessageVideoPlayV2(
        params: Map<String, String>,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        var mPath = ""
        var startTime = 0
        if (params.containsKey("fileInfo")) {
            mPath = params["fileInfo"]!!
        }
        if (params.containsKey("startTime")) {
            startTime = params["startTime"]!!.toInt()
        }
        mCloudVideoMessage?.playVideoV2(
            mPath,
            startTime,
            DiffLayerIPCViewPlayStartV2(success, fail),
            object : OperationCallBack {
                // In V2 a failure at the end of play goes only to fail, with no event posted.
                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any?
                ) {
                    TUNIResultUtil.sendResult(fail, errCode, "")
                }

                // Reaching the end is posted the same way as in the first version.
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?,
                    camera: Any?
                ) {
                    val map: MutableMap<String, Any> = HashMap()
                    map["playMessageVideoFinish"] = 1
                    TUNIEventBus.postData(ctx, "TUNIDLIPCManager.onPlayMessageVideoFinish", map)
                }
            })
    }

    /**
     * With no cloud player (any type but 1) nothing is called, and the caller receives no answer.
     */
    private fun stopCloudVideo(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "stopCloudVideo enter")
        mThingCloudDevice?.stopPlayCloudVideo(DiffLayerIPCViewStopCloud(success, fail))
    }

    /**
     * Stop callback for cloud playback: the SDK code reaches fail unchanged, and success carries
     * no data.
     */
    internal class DiffLayerIPCViewStopCloud(
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : OperationDelegateCallBack {
        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            GZLLog.debug(TAG, "stopCloudVideo [onFailure] $errCode")
            TUNIResultUtil.sendResult(
                fail,
                errCode,
                ""
            )
        }

        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            GZLLog.debug(TAG, "stopCloudVideo [onSuccess]")
            TUNIResultUtil.sendSuccessData(success, null)
        }
    }

    /**
     * PauseCloudVideoCallback carries the answer; without a cloud player no answer is sent.
     */
    private fun pauseCloudVideo(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "pauseCloudVideo enter")
        mThingCloudDevice?.pausePlayCloudVideo(PauseCloudVideoCallback(success, fail))
    }

    /**
     * Pauses the message player and answers through PauseMessageVideoCallback, or with -1 when
     * there is no player.
     */
    private fun pauseMessageVideoPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        mCloudVideoMessage?.pauseVideo(PauseMessageVideoCallback(success, fail))
    }

    /**
     * Resumes cloud playback; without a cloud player there is no answer.
     */
    private fun resumeCloudVideo(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "resumeCloudVideo enter")
        mThingCloudDevice?.resumePlayCloudVideo(DiffLayerIPCViewResumeCloud(success, fail))
    }

    /**
     * Resumes the message player through DiffLayerIPCViewResumeMessage, or answers -1 when there
     * is no player.
     */
    private fun resumeMessageVideoPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        mCloudVideoMessage?.resumeVideo(DiffLayerIPCViewResumeMessage(success, fail))
    }

    /**
     * Starts cloud playback in two steps. It first checks the parameters, then asks the cloud
     * player for the timeline of one prefix, and PlayCloudVideoCallback plays once that timeline
     * arrives. Each parameter failure answers -1310 with its own message. Without a cloud player
     * nothing is answered.
     */
    private fun playCloudVideo(
        params: Map<String, String>,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "playCloudVideo enter")
        // One error code serves all the local checks; it is kept as a string and converted for
        // each call.
        val errorCode = "-1310"
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["playbackSuccess"] = false
        map["errorCode"] = -1310
        var errorMsg = ""
        // The url carries the encryption key after its last "@". For example, "x/y@k1" gives "k1",
        // while "x/y" or "x/y@" give an empty key and stop here.
        val mPath = if (params.containsKey("url")) params["url"] as String else ""
        val encryptKey = if (mPath.contains("@")) {
            val index = mPath.lastIndexOf("@")
            mPath.substring(index + 1)
        } else ""
        if (TextUtils.isEmpty(encryptKey)) {
            errorMsg = "playCloudVideo fail encryptKey empty"
            GZLLog.debug(TAG, errorMsg)
            TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
            return
        }
        var videoSegments = JSONArray()
        // videoSegments must be a JSON array in string form. A missing key leaves the array empty,
        // which fails just below.
        if (params.containsKey("videoSegments")) {
            videoSegments = JSON.parseArray(params["videoSegments"].toString())
        }
        if (videoSegments.isEmpty()) {
            errorMsg = "playCloudVideo fail videoSegments empty"
            GZLLog.debug(TAG, errorMsg)
            TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
            return
        }
        // prefix must be a positive integer. When it is absent it stays 0 and fails, and a
        // non-numeric string throws from toInt.
        var prefix = 0
        if (params.containsKey("prefix")) {
            prefix = params["prefix"]!!.toInt()
        }
        if (prefix <= 0) {
            errorMsg = "playCloudVideo fail prefix<=0"
            GZLLog.debug(TAG, errorMsg)
            TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
            return
        }
        // The timeline is requested for a one-element list holding the prefix, and the callback
        // matches the result against that prefix.
        mThingCloudDevice?.getTimeLineInfoWithPrefix(
            mDeviceId,
            ArrayList(listOf(prefix)),
            PlayCloudVideoCallback(
                fail,
                params,
                videoSegments,
                this@DiffLayerIPCView,
                encryptKey,
                success
            )
        )
    }

    /**
     * Handles the timeline answer for playCloudVideo. It carries the caller's callbacks, the raw
     * params and the parsed segments, plus the view, so playback can start once the timeline
     * arrives.
     */
    internal class PlayCloudVideoCallback(
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val params: Map<String, String>,
        val videoSegments: JSONArray,
        val weakThis: DiffLayerIPCView,
        val encryptKey: String,
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : GetTimeLineInfoCallBack {
        override fun onSuccess(o: ArrayList<*>) {
            val errorCode = "-1310"
            var errorMsg = ""
            // parseFromList is cast to a HashMap whose keys are compared with the prefix string
            // from params.
            val recordSources = ThingRecordSource().parseFromList(o) as HashMap<*, *>
            // Each failed check below answers -1310 with a message naming what is missing: no
            // entry for the prefix, no source, fewer than two segments, or an empty sc.
            if (!recordSources.containsKey(params["prefix"])) {
                errorMsg = "There was no response sn from the cloud for the delivered timeline request"
                GZLLog.debug(TAG, "playCloudVideo fail $errorMsg")
                TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
                return
            }
            val source = (recordSources[params["prefix"].toString()] as ThingRecordSource).source
            if (source == null) {
                errorMsg = "The segments of the timeline were not found or are empty."
                GZLLog.debug(TAG, "playCloudVideo fail $errorMsg")
                TUNIResultUtil.sendResult(fail, errorCode.toInt(), "The segments of the timeline were not found or are empty.")
                return
            }
            if (source.segments.size < 2) {
                errorMsg = "Video slices cannot be found at the specified location, size <2"
                GZLLog.debug(TAG, "playCloudVideo fail $errorMsg")
                TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
                return
            }
            if (source.sc.isEmpty()) {
                errorMsg = "Video slices cannot be found at the specified location, sc isEmpty"
                GZLLog.debug(TAG, "playCloudVideo fail $errorMsg")
                TUNIResultUtil.sendResult(fail, errorCode.toInt(), errorMsg)
                return
            }
            // The requested segments are joined with "/" and given a leading "/"; limit -1 means
            // no truncation.
            val videoSegmentsStr = videoSegments.joinToString(
                separator = "/",
                prefix = "/",
                postfix = "",
                limit = -1,
                truncated = "",
                transform = null
            )
            // Example: basePath "B", segments ["s1","s2"] and key "K" give "B/s1/s2@K".
            val videoUrl: String = (source.basePath
                    + videoSegmentsStr
                    + "@"
                    + encryptKey)
            GZLLog.debug(TAG, "videoUrl  == $videoUrl")
            // An explicit startTime wins; otherwise playback starts at the first entry of the
            // timeline's segments. Integer.valueOf throws on a non-numeric string.
            val startTime = if (params.containsKey("startTime")) {
                Integer.valueOf(params["startTime"])
            } else {
                source.segments[0]
            }
            // The video plays through the view's message player, and DiffLayerIPCViewPlayCloud
            // answers the invoke.
            weakThis.mCloudVideoMessage?.playVideo(
                videoUrl, startTime, encryptKey,
                DiffLayerIPCViewPlayCloud(success, fail), object : OperationCallBack {
                    // A later playback failure is posted as onDidPlayCloudeVideoStatus with the
                    // code; the invoke was already answered.
                    override fun onFailure(
                        sessionId: Int,
                        requestId: Int,
                        errCode: Int,
                        camera: Any
                    ) {
                        val map: MutableMap<String, Any> = HashMap()
                        map["errCode"] = errCode
                        map["errorMsg"] = ""
                        TUNIEventBus.postData(weakThis.ctx, "TUNIDLIPCManager.onDidPlayCloudeVideoStatus", map)
                    }

                    // Success is posted under the same name with playbackSuccess true.
                    override fun onSuccess(
                        sessionId: Int,
                        requestId: Int,
                        data: String,
                        camera: Any
                    ) {
                        val map: MutableMap<String, Any> = HashMap()
                        map["playbackSuccess"] = true
                        TUNIEventBus.postData(weakThis.ctx, "TUNIDLIPCManager.onDidPlayCloudeVideoStatus", map)
                    }
                })
        }

        /**
         * A failed timeline request passes the SDK's code and message straight to fail.
         */
        override fun onFailure(
            errCode: Int,
            errMsg: String
        ) {
            GZLLog.debug(TAG, "playCloudVideo [onFailure] $errMsg")
            TUNIResultUtil.sendResult(
                fail,
                errCode,
                errMsg
            )
        }

    }

    /**
     * mute is passed through as given. invoke calls this only when the mute key is present, so a
     * call without it gets no answer.
     */
    private fun setCloudPlayBackMute(
        mute: Int,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.debug(TAG, "setCloudPlayBackMute enter mute = $mute")
        // Without a cloud player no answer is sent.
        mThingCloudDevice?.setCloudMute(mute, DiffLayerIPCViewCloudMute(success, fail))
    }

    /**
     * multiple is the speed value handed to setPlayCloudDataSpeed; fail gets -1 when there is no
     * player.
     */
    private fun setMessageVideoPlaySpeed(
        multiple: Int,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        mCloudVideoMessage?.setPlayCloudDataSpeed(multiple, DiffLayerIPCViewMessageSpeed(success, fail))
    }

    /**
     * Mutes or unmutes the message player with the given int; fail gets -1 when there is no
     * player.
     */
    private fun setMessageVideoMute(
        mute: Int,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        mCloudVideoMessage?.setCloudVideoMute(mute, DiffLayerIPCViewMessageMute(success, fail))
    }

    /**
     * Both sizes default to 0 when absent and go through toInt, so a non-numeric one throws.
     */
    private fun setVideoMessageCacheTarget(
        params: Map<String, String>,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        var frontSize = 0
        var tailSize = 0
        if (params.containsKey("frontSize")) {
            frontSize = params["frontSize"]!!.toInt()
        }
        if (params.containsKey("tailSize")) {
            tailSize = params["tailSize"]!!.toInt()
        }
        mCloudVideoMessage?.configVideoMessageCacheTarget(frontSize, tailSize, DiffLayerIPCViewCacheTarget(success, fail))
    }

    /**
     * fileInfo defaults to an empty string and is handed on unchecked.
     */
    private fun setVideoMessageFileInfo(
        params: Map<String, String>,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val videoMessage = mCloudVideoMessage
        if (videoMessage == null) {
            L.c(TAG, "IThingCloudVideo is unCreated")
            if (fail != null) TUNIResultUtil.sendResult(fail, -1, "")
            return
        }
        var fileInfo = ""
        if (params.containsKey("fileInfo")) {
            fileInfo = params["fileInfo"] as String
        }
        mCloudVideoMessage?.setVideoMessageFileInfo(fileInfo, DiffLayerIPCViewFileInfo(success, fail))
    }

    /**
     * Built on first access from the current mDeviceId and then reused, so it must not be read
     * before createView sets the id. Only the live camera's swipe callback reads it.
     */
    private val pTZManager: IThingIPCPTZ?
        get() {
            if (mPtzManager == null) {
                mPtzManager = MqttIPCCameraDeviceManager(mDeviceId, this, 0, null).getPTZManager()
            }
            return mPtzManager
        }

    /**
     * Success callback for both connect and disconnect. It logs, then calls onPreviewChange(true),
     * which replays cached settings and passes previewchange with state 1, and then answers
     * success with no data.
     */
    internal class DiffLayerIPCViewConnectResult(val method: String?,
                                                 val weakThis: DiffLayerIPCView,
                                                 val success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        (Any?) -> Unit {
        override fun invoke(result: Any?) {
            GZLLog.debug(TAG, "$method success")
            weakThis.onPreviewChange(true)
            TUNIResultUtil.sendSuccessData(success, null)
        }

    }

    /**
     * Start callback for cloud playback: success forwards the player's data, and failure passes
     * its code.
     */
    internal class DiffLayerIPCViewPlayCloud(
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : OperationCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
            GZLLog.debug(TAG, "playCloudVideo enter onSuccess")
            TUNIResultUtil.sendSuccessData(success, data)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errorCode: Int, camera: Any?) {
            L.e(TAG, "playCloudVideo enter onError errorCode = $errorCode")
            TUNIResultUtil.sendResult(
                fail,
                errorCode,
                ""
            )
        }

    }

    /**
     * Failure callback for connect and disconnect. err is the map that DispatchEventCallback
     * builds, so code and msg come from it; any other shape gives null for both.
     */
    internal class DiffLayerIPCViewConnectError(
        private val method: String?,
        private val weakThis: DiffLayerIPCView,
        private val canReTry: Boolean,
        private val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : (Any?) -> Unit {
        override fun invoke(err: Any?) {
            val errorCode = (err as? Map<*, *>)?.get("code")?.toString()
            val errorMessage = (err as? Map<*, *>)?.get("msg")?.toString()
            GZLLog.debug(TAG, "$method fail, $errorCode, $errorMessage, $canReTry")
            // canReTry is true only for connect. On connect, code 10058 returns without reporting
            // anything or answering fail.
            if (canReTry && TextUtils.equals("10058", errorCode)) {
                return
            }
            // Any other failure is reported four ways: error -1008, previewchange with state 0,
            // cameraPreviewFailure with the code and device id, and INTERNAL_ERROR to fail.
            weakThis.onError(-1008, errorMessage)
            weakThis.onPreviewChange(false)
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map["errCode"] = errorCode
            map["deviceId"] = weakThis.mDeviceId
            e(weakThis, weakThis.ctx, "cameraPreviewFailure", map)
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "onErrorCode: digital $errorCode, message: $errorMessage"
            )
        }

    }

    /**
     * Bridges the camera's result callback to the optional success and fail lambdas that
     * dispatchEvent takes.
     */
    internal class DispatchEventCallback : IThingResultCallback<Any?> {
        private var dispatchEvent: ThingCameraEvent
        private var success: ((ref: Any?) -> Unit)?
        private var fail: ((err: Any?) -> Unit)?
        private var weakThis: DiffLayerIPCView

        constructor(
            dispatchEvent: ThingCameraEvent,
            weakThis: DiffLayerIPCView,
            success: ((ref: Any?) -> Unit)?,
            fail: ((err: Any?) -> Unit)?
        ) {
            this.dispatchEvent = dispatchEvent
            this.weakThis = weakThis
            this.success = success
            this.fail = fail
        }

        /**
         * Codes arrive as strings and are wrapped in a map with keys code and msg, the shape that
         * DiffLayerIPCViewConnectError reads and that other fail lambdas print.
         */
        override fun onError(errorCode: String, errorMessage: String) {
            GZLLog.debug(TAG, "dispatchEvent fail: $dispatchEvent, devId: " + weakThis.mDeviceId)
            val errBean: MutableMap<String?, Any?> = HashMap()
            errBean["code"] = errorCode
            errBean["msg"] = errorMessage
            fail?.invoke(errBean)
        }

        /**
         * The raw result goes to success, such as the saved file path for a snapshot or a
         * recording.
         */
        override fun onSuccess(result: Any?) {
            GZLLog.debug(TAG, "dispatchEvent success: $dispatchEvent")
            success?.invoke(result)
        }

    }

    /**
     * True only when targetPath resolves inside baseDir or is baseDir itself. Canonical paths
     * resolve ".." and links first: with base "/t", "/t/shots/" is inside, while "/t/../x/"
     * resolves to "/x" and is not. Appending the separator stops "/t2" from passing as inside
     * "/t". Any I/O error counts as outside.
     */
    private fun isPathInsideDir(baseDir: String, targetPath: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile.path
            val target = File(targetPath).canonicalFile.path
            target == base || target.startsWith(base.trimEnd(File.separatorChar) + File.separator)
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Runs from the view's post queue in onPropsChange.
     */
    private fun showRockerArrowIndicator(view: DiffLayerIPCView) {
        view.mIPCView?.setRockerArrowIndicatorVisibility(true)
    }

    /**
     * Sends one camera event to mThingDevice with optional parameters and callbacks. The params
     * map is copied, so the caller's map is never changed. With no live camera nothing happens and
     * neither callback runs.
     */
    private fun dispatchEvent(
        event: ThingCameraEvent,
        params: Map<String, Any?>? = null,
        success: ((ref: Any?) -> Unit)? = null,
        fail: ((err: Any?) -> Unit)? = null
    ) {
        GZLLog.debug(TAG, "Try dispatchEvent, event = $event, devId: $mDeviceId")
        var extra: MutableMap<String, Any?>? = params?.toMutableMap()

        // DISCONNECT always carries force: absent params become {force=false}, params without
        // force gain force=false, and an explicit value is kept.
        fun fixForceParams() {
            if (event == ThingCameraEvent.DISCONNECT) {
                if (extra == null) {
                    extra = mutableMapOf<String, Any?>("force" to false) // default to false
                } else if (extra?.containsKey("force") == false) {
                    extra?.set("force", false)
                }
            }
        }
        fixForceParams()
        // The third argument is always true here.
        mThingDevice?.h(event, extra, true, DispatchEventCallback(event, this, success, fail))
    }

    /**
     * Stores and applies page properties; isInit is true only when called from createView. Every
     * key is read from this call's params except scaleMultiple, which comes from the map of all
     * properties seen so far.
     */
    private fun onPropsChange(params: Map<String, Any?>, isInit: Boolean = true) {
        for (entry in params.entries) {
            // Later values overwrite earlier ones, so a scaleMultiple set once is applied again on
            // every later call.
            mPropsParams[entry.key] = entry.value
        }
        GZLLog.verbose(TAG, "onPropsChange:  scaleMultiple: " + mPropsParams["scaleMultiple"])
        // Built as a lambda so it can run either at once or after the first connect succeeds.
        val afterPropsChangeMethod = {
            GZLLog.verbose(TAG, "afterPropsChangeMethod enter params $mPropsParams")
            // autoPauseWhenNavigate
            if (params["autoPauseIfNavigate"] is Boolean) {
                // Only Boolean values change the two flags; a string "false" is ignored.
                autoPauseWhenNavigate = params["autoPauseIfNavigate"] as Boolean
            }
            if (params["autoPauseIfOpenNative"] is Boolean) {
                this.autoPauseWhenNavigateNative = params["autoPauseIfOpenNative"] as Boolean
            }
            // register lifecycle callbacks
            if (!this.hasRegisterLifecycleCallbacks && (autoPauseWhenNavigate || autoPauseWhenNavigateNative)) {
                // Registered only while one of the flags is true. If both start false, a later
                // change that turns one on still registers the callback.
                hasRegisterLifecycleCallbacks = true
                if (null != this.activityLifecycleCallback) {
                    val app = MicroContext.getLauncherAgent().h()
                    app.registerActivityLifecycleCallbacks(this.activityLifecycleCallback)
                }
            }
            // speaker or handset
            params["soundMode"]?.toString()?.let {
                // Any soundMode value is sent. Only "speaker" turns the speaker on; anything else,
                // such as "handset", turns it off.
                val mode = IPCParamsTransformer.isSpeakerMode(it)
                dispatchEvent(ThingCameraEvent.SET_SPEAKER, mapOf("enable" to mode))
            }
            // muted
            params["muted"]?.let { it as? Boolean }?.let {
                // Only a real Boolean is accepted. While previewing (status 2) the mute is sent at
                // once, and a failure reports -1004. Otherwise the value waits in mIPCStatus until
                // dispatchTYCameraEventAfterPreview sends it at the next preview start.
                if (mType == null || mType != 2) {
                    val mutToSet = IPCParamsTransformer.muteToValue(it)
                    if (mThingDevice?.g(ThingCameraStatus.PREVIEW) == 2) {
                        GZLLog.debug(TAG, "try setMute, current device is preview, and isInit = $isInit")
                        dispatchEvent(ThingCameraEvent.MUTE, mapOf("mute" to mutToSet), fail = {
                            onError(-1004, "set params muted failed")
                        })
                    } else {
                        GZLLog.debug(TAG, "try setMute, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit")
                        mIPCStatus[ThingCameraEvent.MUTE] = mutToSet
                    }
                }
            }
            //横竖屏
            params["orientation"]?.toString()?.let { o ->
                val angle = if (o == "vertical") 0f else 90f
                // "vertical" sets angle 0, and any other value sets 90.
                mIPCView?.setRotateAngle(angle)
            }
            params["objectFit"]?.toString()?.let {
                // Only "contain" (-2) and "fillCrop" (-1) change the scale factor; other values
                // are ignored.
                if (it == "contain") {
                    mIPCView?.setExactScaleFactor(-2f)
                } else if (it == "fillCrop") {
                    mIPCView?.setExactScaleFactor(-1f)
                }
            }
            //是否可快速控制转向
            if (mType == null || mType != 2) {
                // parseBoolean counts only "true", in any case, as true.
                params["ptzControllable"]?.let {
                    val value = it.toString()
                    ptzControllable = java.lang.Boolean.parseBoolean(value)
                }
                //快速控制转台是否可用，默认可用
                if (mThingDevice?.g(ThingCameraStatus.PREVIEW) == 2) {
                    GZLLog.debug(
                        TAG, "try setPtzControllable, current device is preview, and isInit = $isInit" +
                                " ptzControllable = $ptzControllable thread = ${Thread.currentThread().name}"
                    )
                    // While previewing, the view gets the setting now. A true value also enables
                    // the rocker and posts the arrow indicator to the view's queue.
                    mIPCView?.setPTZControllable(ptzControllable)
                    if (ptzControllable) {
                        mIPCView?.setRockerEnabled(true)
                        mIPCView?.post(
                            Runnable {
                                showRockerArrowIndicator(this@DiffLayerIPCView)
                            }
                        )
                    }
                } else {
                    // When not previewing, only the field keeps the value, and
                    // dispatchTYCameraEventAfterPreview applies it to the view later.
                    GZLLog.debug(
                        TAG,
                        "try setPtzControllable, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit"
                    )
                }
            }
            //清晰度
            if (mType == null || mType != 2) {
                params["clarity"]?.toString()?.let {
                    // Names are mapped by IPCParamsTransformer.clarityToMode, and unknown names
                    // fall back to 2. A failed send reports -1005.
                    val mode = IPCParamsTransformer.clarityToMode(it)

                    if (mThingDevice?.g(ThingCameraStatus.PREVIEW) == 2) {
                        GZLLog.debug(TAG, "try setClarity, current device is preview, and isInit = $isInit")
                        dispatchEvent(ThingCameraEvent.SET_VIDEO_CLARITY, mapOf("mode" to mode), fail = {
                            onError(-1005, "set params clarity failed")
                        })
                    } else {
                        GZLLog.debug(TAG, "try setClarity, current device isn't onPreview, cache on mIPCStatus, and isInit = $isInit")
                    }
                    // The mode is cached whether or not it was sent, so every later preview start
                    // sends it again.
                    mIPCStatus[ThingCameraEvent.SET_VIDEO_CLARITY] = mode
                }
            }
            //旋转
            params["rotateZ"]?.toString()?.toIntOrNull()?.apply {
                // Only whole numbers are accepted; "90.5" is ignored. This runs after orientation,
                // so rotateZ wins when both are given.
                mIPCView?.setRotateAngle(this.toFloat())
            }
            //是否可以缩放
            params["scalable"]?.toString()?.let {
                // parseBoolean: anything but "true" makes the view not scalable.
                val value = java.lang.Boolean.parseBoolean(it)
                mIPCView?.setScalable(value)
            }
            //缩放大小
            mPropsParams["scaleMultiple"]?.toString()?.toFloatOrNull()?.apply {
                // Read from the accumulated map, so it applies on every call once it has been set;
                // a non-numeric value is skipped.
                GZLLog.verbose(TAG, "onPropsChange:  scaleMultiple real: $this")
                ipcPlayerScaleFactor(this)
            }

            //startPreview for CameraSdkModule
            if (mType == null || mType != 2) {
                // Only on creation, and only for a Boolean true, the live camera starts
                // previewing; AutoPlaySuccessHandler and AutoPlayFailureHandler receive the
                // outcome.
                params["autoplay"]?.let { it as? Boolean }?.let {
                    if (isInit && it) {
                        dispatchEvent(
                            ThingCameraEvent.PREVIEW,
                            null,
                            AutoPlaySuccessHandler(this),
                            AutoPlayFailureHandler(this)
                        )
                    }
                }
            }
            //支持双击
            params["doubleClick"]?.let {
                // Double click is set only when the view exists, and parseBoolean decides its
                // value.
                mIPCView?.apply {
                    val doubleClick = java.lang.Boolean.parseBoolean(it.toString())
                    setCameraViewDoubleClickEnable(doubleClick)
                }
            }
            GZLLog.verbose(TAG, "afterPropsChangeMethod leave")
        }

        // On creation outside the message mode, the camera connects first and PropsChangeHandler
        // runs the property step after success. If connecting fails, the properties from
        // createView are not applied, and only onInitDoneEvent runs.
        if (isInit && (mType == null || mType != 2)) {
            dispatchEvent(ThingCameraEvent.CONNECT, null, PropsChangeHandler(afterPropsChangeMethod, this), fail = { err ->
                GZLLog.debug(TAG, "first connect when createView fail, because ${err?.toString()}")
                onInitDoneEvent()
            })
        } else {
            // Later changes, and creation in the message mode, apply properties at once.
            afterPropsChangeMethod.invoke()
        }
    }

    /**
     * 小程序路由小程序
     */
    private fun onRouteToMiniAppPage() {
        GZLLog.debug(TAG, "onRouteToMiniAppPage")
        // Runs when both the previous and the new activity are mini-app pages.
        if (autoPauseWhenNavigate) {
            autoPause()
        }
    }

    /**
     * 小程序调用系统能力或者路由到外部其他页面
     */
    private fun onRouteToNativePage() {
        GZLLog.debug(TAG, "onRouteToNativePage")
        // Runs for every other transition between two different activities; ignoreDisconnect also
        // blocks the pause here.
        if (autoPauseWhenNavigateNative && !ignoreDisconnect) {
            autoPause()
        }
    }

    private fun ipcPlayerScaleFactor(scaleMultiple: Float) {
        // Posted, so it runs from the view's queue after pending work; with no view nothing
        // happens.
        mIPCView?.post {
            GZLLog.verbose(TAG, "ipcPlayerScaleFactor:  scaleMultiple: $scaleMultiple")
            mIPCView?.setExactScaleFactor(scaleMultiple)
        }
    }

    /**
     * Called only when the online state differs from the last one seen.
     */
    private fun onDeviceOnlineChangeEvent(online: Boolean) {
        val map: MutableMap<String, Any?> = HashMap()
        map["online"] = online
        e(this@DiffLayerIPCView, ctx, "onlinechange", map)
    }

    private fun dispatchTYCameraEventAfterPreview() {
        // remove makes the mute one-shot: a value cached before this preview is sent once and then
        // dropped.
        mIPCStatus.remove(ThingCameraEvent.MUTE)?.run {
            dispatchEvent(ThingCameraEvent.MUTE, mapOf("mute" to this), {}, {
                onError(-1004, "set params muted failed")
            })
        }
        // Clarity stays cached and is sent again on every preview start.
        mIPCStatus[ThingCameraEvent.SET_VIDEO_CLARITY]?.run {
            dispatchEvent(ThingCameraEvent.SET_VIDEO_CLARITY, mapOf("mode" to this), {}, {
                onError(-1005, "set params clarity failed")
            })
        }
        // Applies the PTZ flag kept by onPropsChange, without touching the rocker.
        mIPCView?.setPTZControllable(ptzControllable)
    }

    /**
     * Entry point from the page. Without a deviceId it reports -1007 and returns null. The type
     * parameter picks one of three builders, properties are applied, and createViewSuccess goes
     * out 200 ms later on the main thread. When the live camera cannot be made, the view stays
     * null and null is returned.
     */
    override fun createView(nativeApi: Map<String, Any>?): View? {
        sizeRatio = getScaleRatio(wrapperContext)
        val params: Map<String, Any?> = getParamsFormNativeApiData(nativeApi)
        val deviceId = params["deviceId"]?.toString()
        if (TextUtils.isEmpty(deviceId)) {
            onError(-1007, "deviceId is null")
            return null
        }
        mDeviceId = deviceId!!
        GZLLog.debug(TAG, "createView params $params")
        // The comparison with 1 or 2 is equality on the raw value, so only an Int matches; a
        // string "1" falls to the live camera branch.
        if (params.containsKey("type") && params["type"] == 1) {
            mType = 1
            generateCloudCamerView()
        } else if (params.containsKey("type") && params["type"] == 2) {
            mType = 2
            generateVideoMessageView()
        } else {
            // ignoreDisconnect is read only here, so it stays false in the other modes.
            ignoreDisconnect = ctx?.e()?.getBoolean("ignoreDisconnect", false) ?: false
            generateCameraView(params)
        }
        // Properties are applied after the view exists, because most of them configure it.
        onPropsChange(params)
        nHandler.postDelayed({
            GZLLog.verbose(TAG, "notify createView success")
            e(this, ctx, "createViewSuccess", null)
        }, 200)
        GZLLog.verbose(TAG, "createView success")
        return mIPCView
    }

    /**
     * Moves the timestamp to now only when more than 100 ms have passed since the last move.
     */
    fun countLeaveTime() {
        try {
            if (System.currentTimeMillis() - leaveCameraPageLastTime > 100) {
                leaveCameraPageLastTime = System.currentTimeMillis()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both the view and the live camera are required, so in the cloud and message modes every
     * property change is dropped.
     */
    override fun change(nativeApiData: Map<String, Any>?) {
        super.change(nativeApiData)
        val params: Map<String, Any?> = getParamsFormNativeApiData(nativeApiData)
        if (mIPCView == null || mThingDevice == null) {
            GZLLog.debug(TAG, "Missing necessary view, an error may have occurred during call createView()$mIPCView,$mThingDevice")
            return
        }
        GZLLog.verbose(TAG, "change enter params $params")
        // With isInit false there is no connect first and no autoplay.
        onPropsChange(params, false)
        GZLLog.verbose(TAG, "change success")
    }

    override fun getView(): View? {
        return mIPCView
    }

    /**
     * Reports initdone with the view's maximum scale and the stored camera configuration. The
     * configuration string is what SharedPreferencesUtil.e gives for the device id; if it is
     * missing or fails to parse, obtainCameraConfig is null. The notice is sent from finally, so
     * it goes out in every case.
     */
    internal fun onInitDoneEvent() {
        val cameraInfoJsonString: String? = SharedPreferencesUtil.e(mDeviceId)
        GZLLog.verbose(TAG, "obtainCameraConfigInfo is null " + TextUtils.isEmpty(cameraInfoJsonString))
        var configObj: JSONObject? = null
        try {
            configObj = JSON.parseObject(cameraInfoJsonString)
            // p2pId, p2pConfig and password are removed before the object is passed on.
            configObj?.run {
                remove("p2pId")
                remove("p2pConfig")
                remove("password")
            }
        } catch (ex: Exception) {
            GZLLog.debug(TAG, "try to parse $cameraInfoJsonString fail")
            ex.printStackTrace()
        } finally {
            GZLLog.debug(TAG, "initDone success!")
            e(
                this, ctx, "initdone", mapOf(
                    "maxScaleMultiple" to mIPCView?.maxScaleFactor,
                    "obtainCameraConfig" to configObj
                )
            )
        }
    }

    /**
     * A started preview first replays the cached settings; previewchange then carries 1 for a
     * start and 0 for a stop.
     */
    internal fun onPreviewChange(isStart: Boolean) {
        if (isStart) {
            dispatchTYCameraEventAfterPreview()
        }
        e(this, ctx, "previewchange", mapOf("state" to (if (isStart) 1 else 0)))
    }

    /**
     * A null message goes out as an empty string.
     */
    internal fun onError(errCode: Int, errMsg: String?) {
        GZLLog.debug(TAG, "errCode=$errCode，errMsg=$errMsg")
        e(
            this, ctx, "error", mapOf(
                "errCode" to errCode,
                "errMsg" to (errMsg ?: "")
            )
        )
    }

    override fun getNativeType(): Int {
        return 2
    }

    override fun onDevInfoUpdate(devId: String?) {}
    override fun onDpUpdate(devId: String?, dpStr: String?) {}
    /**
     * Matched case-insensitively against the current device. A match reports -1012 with an empty
     * message.
     */
    override fun onRemoved(devId: String?) {
        if (!TextUtils.isEmpty(devId) && devId.equals(mDeviceId, true)) {
            GZLLog.debug(TAG, "onRemoved devId => $devId")
            onError(-1012, "")
        } else {
            GZLLog.debug(TAG, "onRemoved mismatch devId, current deviceId($mDeviceId) != $devId")
        }
    }

    /**
     * Handles only the current device. Every offline report raises error -1011, while onlinechange
     * fires only on a change: two offline reports in a row give two errors but one onlinechange.
     */
    override fun onStatusChanged(devId: String?, online: Boolean) {
        if (!TextUtils.isEmpty(devId) && devId.equals(mDeviceId, true)) {
            GZLLog.debug(TAG, "onStatusChanged devId => $devId online => $online")
            if (!online) {
                onError(-1011, "$devId is offline")
            }
            if (currentOnlineStatus != online) {
                onDeviceOnlineChangeEvent(online)
            }
            currentOnlineStatus = online
        } else {
            GZLLog.debug(TAG, "onStatusChanged mismatch devId, current deviceId($mDeviceId) != $devId")
        }
    }

    override fun onNetworkStatusChanged(devId: String?, status: Boolean) {}
    /**
     * In message mode the player is paused and its progress listener removed. The camera view
     * itself is paused only when there is no message player.
     */
    override fun onPause() {
        mCloudVideoMessage?.pauseVideo(PauseVideoCallback())
        mCloudVideoMessage?.removeOnDelegateP2PCameraListener()
        if (mCloudVideoMessage == null) {
            mIPCView?.onPause()
        }
    }

    /**
     * Re-arms the cover snapshot and resumes the view. It then hands the view's createdView() to
     * the live camera's d and restarts a preview that autoPause stopped. Finally it re-registers
     * the message listener before resuming the message player.
     */
    override fun onResume() {
        isDefaultSnap = true
        mIPCView?.onResume()
        if (mIPCView != null) {
            mThingDevice?.d(mIPCView?.createdView())
            // Only a preview stopped by autoPause is restarted; a preview the page stopped stays
            // stopped.
            if (isAutoPausing) {
                dispatchEvent(ThingCameraEvent.PREVIEW)
                isAutoPausing = false
            }
        }
        if (mCloudVideoMessage != null) {
            mCloudVideoMessage?.registorOnP2PCameraListener(videoMessageP2pListener)
            mCloudVideoMessage?.resumeVideo(ResumeVideoCallback())
        }

        countLeaveTime()
    }

    /**
     * Dispatches one mini-app API call by name and answers through success or fail. Some branches,
     * noted below, answer neither callback.
     */
    override fun invoke(
        nativeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // Every API needs the view, so calls made before createView or after onDestroy answer
        // INTERNAL_ERROR.
        if (mIPCView == null) {
            GZLLog.debug(TAG, "Missing necessary view, an error may have occurred during call createView()")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "Missing necessary view, an error may have occurred during call createViewContext()")
            return
        }
        GZLLog.debug(TAG, "apiName: ${nativeParams.apiName} params: ${nativeParams.params}")
        // Every parameter arrives as a string and is parsed separately for each API.
        val params: Map<String, String> = nativeParams.params
        val apiName = nativeParams.apiName
        when(apiName) {
            "disconnect", "connect" -> {
                // The deviceId in params only decides whether some device id is present; the event
                // always goes to the view's own camera.
                val subDeviceId = params["deviceId"]
                val inputDeviceId = subDeviceId ?: mDeviceId
                val isConnect = "connect" == apiName
                if (!TextUtils.isEmpty(inputDeviceId)) {
                    val event = if (isConnect) ThingCameraEvent.CONNECT else ThingCameraEvent.DISCONNECT
                    // 连接前判断是否已经连接，当重复连摄像头是，直接调用连接成功。
                    if (isConnect && mThingDevice?.g(ThingCameraStatus.CONNECT) == 2) {
                        // A connect while the connect status is already 2 answers success at once
                        // and hands the view to d again instead of reconnecting.
                        GZLLog.debug(TAG, "$apiName success, had connected before")
                        TUNIResultUtil.sendSuccessData(success, null)
                        if (null != mIPCView && null != mThingDevice) {
                            mThingDevice?.d(mIPCView?.createdView())
                        }
                        return
                    }
                    // Connect and disconnect share the callbacks; see
                    // DiffLayerIPCViewConnectResult and DiffLayerIPCViewConnectError.
                    dispatchEvent(event, fail = DiffLayerIPCViewConnectError(apiName, this, isConnect, fail), success = DiffLayerIPCViewConnectResult(apiName, this, success))
                } else {
                    // Without any device id, the page gets error -1008 and fail gets
                    // INTERNAL_ERROR.
                    onError(-1008, "missing 'deviceId'")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "devId is empty when call $apiName")
                }
            }
            "startPreview" -> {
                GZLLog.verbose(TAG, "START_PREVIEW--0")
                // clarity here must be numeric and goes straight through as definition; a name
                // such as "hd" gives null and no parameter.
                val mode = params["clarity"]?.toIntOrNull()
                val param: Map<String, Any?>? = if (mode != null) mapOf("definition" to mode) else null
                val previewStatus = mThingDevice?.g(ThingCameraStatus.PREVIEW)
                GZLLog.verbose(TAG, "START_PREVIEW--1")
                // A non-Int status, including null when there is no live camera, goes to the
                // failure branch at the end. An Int other than 0, 1 or 2 matches no branch, and
                // the call gets no answer.
                when (val previewState = previewStatus) {
                    is Int -> {
                        GZLLog.verbose(TAG, "START_PREVIEW--2")
                        when (previewState) {
                            // Status 0: a preview is requested, and its success and failure paths
                            // report previewchange and answer the page.
                            0 -> {
                                GZLLog.verbose(TAG, "START_PREVIEW--3")
                                dispatchEvent(
                                    ThingCameraEvent.PREVIEW,
                                    param,
                                    {
                                        GZLLog.verbose(TAG, "START_PREVIEW--4")
                                        onPreviewChange(true)
                                        TUNIResultUtil.sendSuccessData(success, null)
                                    },
                                    {
                                        GZLLog.verbose(TAG, "START_PREVIEW--5,startPreview fail. ${it?.toString()}")
                                        onPreviewChange(false)
                                        val map: MutableMap<String?, Any?> = HashMap()
                                        map["errCode"] = it?.toString()
                                        map["deviceId"] = mDeviceId
                                        e(this, ctx, "cameraPreviewFailure", map)
                                        TUNIResultUtil.sendPluginErrorWithMsg(
                                            fail,
                                            TUNIPluginError.INTERNAL_ERROR,
                                            "startPreview fail. ${it?.toString()}"
                                        )
                                    }
                                )
                            }
                            // Status 1: the call is refused with -1002, and previewchange is still
                            // reported with state 0.
                            1 -> {
                                GZLLog.verbose(TAG, "START_PREVIEW--6,startPreview fail. already preview")
                                onPreviewChange(false)
                                val map: MutableMap<String?, Any?> = HashMap()
                                map["errCode"] = -1002
                                map["deviceId"] = mDeviceId
                                e(this, ctx, "cameraPreviewFailure", map)
                                TUNIResultUtil.sendPluginErrorWithMsg(
                                    fail,
                                    TUNIPluginError.INTERNAL_ERROR,
                                    "startPreview fail. doing preview"
                                )
                            }
                            // Status 2: already previewing, so the call succeeds without
                            // dispatching anything.
                            2 -> {
                                GZLLog.verbose(TAG, "START_PREVIEW--7,startPreview fail. already preview")
                                onPreviewChange(true)
                                TUNIResultUtil.sendSuccessData(success, null)
                            }
                        }
                    }
                    else -> {
                        GZLLog.verbose(TAG, "START_PREVIEW--7,startPreview fail. get preview status fail")
                        onPreviewChange(false)
                        val map: MutableMap<String?, Any?> = HashMap()
                        map["errCode"] = -1002
                        map["deviceId"] = mDeviceId
                        e(this, ctx, "cameraPreviewFailure", map)
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "startPreview fail. get preview status fail"
                        )
                    }
                }
            }
            "stopPreview" -> {
                // The floating-window service is looked up by class name through MicroContext.a. A
                // device playing in the floating window is not stopped, yet the call answers
                // success.
                val cameraFloatWindowService = MicroContext.a(AbsCameraFloatWindowService::class.java.name) as AbsCameraFloatWindowService?
                if (cameraFloatWindowService?.isPlayInFloatWindow(mDeviceId) == true) {
                    TUNIResultUtil.sendSuccessData(success, null)
                } else {
                    // With ignoreDisconnect the preview is left running, and the call still
                    // succeeds.
                    if (ignoreDisconnect) {
                        L.e(TAG, "ignoreDisconnect is true, so ignore stopPreview")
                        TUNIResultUtil.sendSuccessData(success, null)
                    } else {
                        dispatchEvent(
                            ThingCameraEvent.STOP_PREVIEW,
                            success = {
                                onPreviewChange(false)
                                TUNIResultUtil.sendSuccessData(success, null)
                            },
                            fail = {
                                onError(-1003, "stopPreview fail")
                                TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "stopPreview fail")
                            }
                        )
                    }
                }
            }
            "setScaleMultiple" -> {
                // A missing value answers LACK_OF_PARAM, and a non-numeric one becomes 0.
                val scaleValue = params["scaleMultiple"] ?: run {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                    return
                }
                val scaleMultiple = scaleValue.toFloatOrNull() ?: 0f
                GZLLog.verbose(TAG, "apiName: $apiName scale: $scaleMultiple")
                ipcPlayerScaleFactor(scaleMultiple)
                TUNIResultUtil.sendSuccessData(success, null)
            }
            "snapshot" -> {
                // Holds the temp path from ctx.f(). When it is empty, the call returns without
                // answering either callback.
                val systemVersion = ctx?.f()?.getTempPath()
                if (TextUtils.isEmpty(systemVersion)) {
                    GZLLog.debug(
                        TAG,
                        "Oops, Try to get TUNIContext fail when call $apiName, it's null"
                    )
                    return
                }

                // Without storage write permission, fail gets INTERNAL_ERROR and the page gets
                // error -1006.
                if (!PermissionChecker.canWriteStorage()) {
                    internalErrorWithCode(
                        fail, apiName,
                        "required storage permission"
                    )
                    onError(
                        -1006,
                        "required storage permission"
                    )
                    return
                }

                val snapConfig = IPCSnapshotConfig().apply {
                    // The file is named by the current time in milliseconds, as "<millis>.jpg".
                    val imgName = "${System.currentTimeMillis()}.jpg"
                    setFileName(imgName)
                }
                val filePath = nativeParams.params["path"]
                // A caller path is relative to the temp path and must stay inside it. Example:
                // temp "/t/" and path "shots" give dictionary "shots/" and directory "/t/shots/",
                // which passes. Path "../x" gives "/t/../x/", which resolves outside and answers
                // INCORRECT_PARAM.
                if (!TextUtils.isEmpty(filePath)) {
                    val dictionary = filePath!!.let {if (!it.endsWith(File.separator)) it + File.separator else it}
                    val dirPath = systemVersion + dictionary
                    if (!isPathInsideDir(systemVersion!!, dirPath)) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    // The directory is created when it is missing.
                    if (!File(dirPath).let { it.exists() && it.isDirectory }) {
                        File(dirPath).mkdirs()
                    }
                    // The config gets the relative dictionary rather than the full dirPath, and no
                    // album copy.
                    snapConfig.setDictionary(dictionary)
                    snapConfig.setSaveToAlbum(false)
                } else {
                    // Without a path, the image goes to the device's snapshot directory with an
                    // album copy.
                    val fallbacksPath = IPCCameraUtils.getSnapshotDir(mDeviceId)
                    snapConfig.setSaveToAlbum(true)
                    snapConfig.setDictionary(fallbacksPath)
                }
                // The saved path from the camera becomes the result map; a failure gives error
                // -1006 and INTERNAL_ERROR.
                dispatchEvent(ThingCameraEvent.SNAPSHOT, mapOf("config" to snapConfig), {
                    val res = createSnapshotAndRecordRes(it, true)
                    TUNIResultUtil.sendSuccessData(success, res)
                }, {
                    val error = "snapshot fail, ${it?.toString()}"
                    onError(-1006, error)
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, error)
                })
            }
            "startRecord" -> {
                val recordEvent = ThingCameraEvent.START_RECORD
                // Same permission rule as snapshot, with error -1015.
                if (!PermissionChecker.canWriteStorage()) {
                    internalErrorWithCode(
                        fail, apiName,
                        "required storage permission"
                    )
                    onError(
                        -1015,
                        "required storage permission"
                    )
                    return
                }

                // Recordings go to the device's snapshot directory, with caller set to miniapp.
                val folderPath = IPCCameraUtils.getSnapshotDir(mDeviceId)
                val eventMap: MutableMap<String, Any?> = hashMapOf(
                    "caller" to "miniapp",
                    "folderPath" to folderPath
                )
                // rotate is forwarded as the raw string when present.
                params["rotate"]?.let {
                    eventMap["rotate"] = it
                }
                dispatchEvent(recordEvent, eventMap, {
                    // A String result is stored for the thumbnail at stopRecord and also returned
                    // to the page as it is.
                    if (it is String) {
                        mRecordSnapshotImagePath = it
                    }
                    TUNIResultUtil.sendSuccessData(success, it)
                }) {
                    internalErrorWithCode(fail, apiName, it.toString())
                    onError(
                        -1015,
                        it.toString()
                    )
                }
            }
            "stopRecord" -> {
                // Same permission rule, with error -1016.
                val recordEvent = ThingCameraEvent.STOP_RECORD
                if (!PermissionChecker.canWriteStorage()) {
                    internalErrorWithCode(
                        fail, apiName,
                        "required storage permission"
                    )
                    onError(
                        -1016,
                        "required storage permission"
                    )
                    return
                }

                // The raw startTime string is compared with "0".
                // time is true when startTime is absent or "0".
                val time = (params["startTime"] ?: "0") == "0"
                // Only an absent or "0" startTime saves the recording to the album.
                val recordConfig = IPCRecordConfig().apply {
                    setSaveToAlbum(time)
                }
                // The recording's path becomes the result map, with its thumbnail taken from the
                // image stored at start or decoded from the video.
                dispatchEvent(recordEvent, mapOf("config" to recordConfig), {
                    val recordRes = createSnapshotAndRecordRes(it, false)
                    TUNIResultUtil.sendSuccessData(success, recordRes)
                }) {
                    internalErrorWithCode(fail, apiName, it.toString())
                    onError(
                        -1016,
                        it.toString()
                    )
                }
            }
            "isTalkBacking" -> {
                // Talk, record and mute states are true only for status 1; with no live camera
                // they are false.
                TUNIResultUtil.sendSuccessData(success, mThingDevice?.g(ThingCameraStatus.TALK) == 1)
            }
            "isOnPreview" -> {
                // Preview and connection count as true only for status 2.
                val status = mThingDevice?.g(ThingCameraStatus.PREVIEW)
                GZLLog.verbose(TAG, "IS_PREVIEW $status")
                TUNIResultUtil.sendSuccessData(success, status == 2)
            }
            "isRecording" -> {
                TUNIResultUtil.sendSuccessData(success, mThingDevice?.g(ThingCameraStatus.RECORD) == 1)
            }
            "isConnected" -> {
                val status = mThingDevice?.g(ThingCameraStatus.CONNECT)
                GZLLog.verbose(TAG, "IS_CONNECTED $status")
                TUNIResultUtil.sendSuccessData(success, status == 2)
            }
            "isMuted" -> {
                TUNIResultUtil.sendSuccessData(success, mThingDevice?.g(ThingCameraStatus.MUTE) == 1)
            }
            "setSoundMode" -> {
                val soundMode = nativeParams.params["mode"] ?: run {
                    onError(-1008, "call setLoudSpeakerStatus, but get 'mode' is null")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "call setLoudSpeakerStatus, but get 'mode' is null")
                    return
                }

                // A missing mode has already been answered above. Here any value other than
                // "speaker" turns the speaker off.
                val isOpenSpeaker = IPCParamsTransformer.isSpeakerMode(soundMode)
                dispatchEvent(ThingCameraEvent.SET_SPEAKER, mapOf("enable" to isOpenSpeaker))
                // The answer is sent right after dispatching, without waiting for the camera's
                // result, and success is asserted non-null here.
                TUNIResultUtil.sendSuccessData(success!!, null)
            }
            "setMuted" -> {
                val muted = nativeParams.params["mute"] ?: run {
                    onError(-1008, "call setMuted, but cant get mute form ${nativeParams.params}")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "call setMuted, but cant get muted form ${nativeParams.params}")
                    return
                }

                // parseBoolean, so "true" in any case gives 1 and everything else gives 0.
                val mutToSet = IPCParamsTransformer.muteToValue(java.lang.Boolean.parseBoolean(muted))
                dispatchEvent(ThingCameraEvent.MUTE, mapOf("mute" to mutToSet), success = {
                    GZLLog.debug(TAG, "setMuted $muted success")
                    TUNIResultUtil.sendSuccessData(success, null)
                }, fail = {
                    GZLLog.debug(TAG, "setMuted $muted fail, $it")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "setMuted $muted fail, $it")
                })
            }
            "setClarity" -> {
                val clarity = nativeParams.params["clarity"] ?: run {
                    onError(-1008, "call setVideoClarity, but get 'clarity' is null")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "call setVideoClarity, but get 'clarity' is null")
                    return
                }

                // An unknown or misspelled clarity name falls back to mode 2 instead of failing.
                val mode = IPCParamsTransformer.clarityToMode(clarity)
                dispatchEvent(ThingCameraEvent.SET_VIDEO_CLARITY, mapOf("mode" to mode), success = {
                    GZLLog.debug(TAG, "setClarity $mode success")
                    TUNIResultUtil.sendSuccessData(success, null)
                }, fail = {
                    GZLLog.debug(TAG, "setClarity $mode fail, $it")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "setClarity $mode fail, $it")
                })
            }
            "startTalk", "stopTalk" -> {
                val isTalk = "startTalk" == apiName
                val isStartTalk = isTalk
                val talkEvent = if (isStartTalk) ThingCameraEvent.START_TALK else ThingCameraEvent.STOP_TALK
                // Talk needs microphone permission. Without it, PermissionUtils.askPermission is
                // called with RECORD_AUDIO and request code 11, and fail is answered at once with
                // MINIAPP_PERMISSION_DENIED_BY_USER, without waiting for the user's choice.
                if (PermissionUtils.canRecordAudio()) {
                    // -1013 for a failed start, -1014 for a failed stop.
                    val errCode = if (isStartTalk) -1013 else -1014
                    dispatchEvent(talkEvent, mapOf("caller" to "miniapp"), success = {
                        TUNIResultUtil.sendSuccessData(success, null)
                    }, fail = {
                        TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "call $talkEvent, but error is $it")
                        onError(errCode, "$it")
                    })
                } else {
                    PermissionUtils.askPermission(ctx?.getContext(), Manifest.permission.RECORD_AUDIO, 11)
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER)
                }
            }
            "startMessageVideoPlay" -> {
                startMessageVideoPlay(params, success, fail)
            }
            "startMessageVideoPlayV2" -> {
                startMessageVideoPlayV2(params, success, fail)
            }
            "stopMessageVideoPlay" -> {
                stopMessageVideoPlay(success, fail)
            }
            "createMessageDevice" -> {
                createMessageDevice(success, fail)
            }
            "createCloudDevice" -> {
                createCloudDevice(success, fail)
            }
            "pauseMessageVideoPlay" -> {
                pauseMessageVideoPlay(success, fail)
            }
            "resumeMessageVideoPlay" -> {
                resumeMessageVideoPlay(success, fail)
            }
            "startCloudPlayBack" -> {
                playCloudVideo(params, success, fail)
            }
            "setCloudPlayBackMute" -> {
                // This and the two cases below run only when their key is present; without it,
                // neither callback is answered. Values go through toInt, so non-numeric text
                // throws.
                if (params.containsKey("mute")) {
                    val mute = params["mute"]!!.toInt()
                    setCloudPlayBackMute(mute, success, fail)
                }
            }
            "setMessageVideoMute" -> {
                if (params.containsKey("mute")) {
                    val mute = params["mute"]!!.toInt()
                    setMessageVideoMute(mute, success, fail)
                }
            }
            "setMessageVideoPlaySpeed" -> {
                if (params.containsKey("multiple")) {
                    val multiple = params["multiple"]!!.toInt()
                    setMessageVideoPlaySpeed(multiple, success, fail)
                }
            }
            "setVideoMessageCacheTarget" -> {
                setVideoMessageCacheTarget(params, success, fail)
            }
            "setVideoMessageFileInfo" -> {
                setVideoMessageFileInfo(params, success, fail)
            }
            "stopCloudPlayBack" -> {
                stopCloudVideo(success, fail)
            }
            "pauseCloudPlayBack" -> {
                pauseCloudVideo(success, fail)
            }
            "resumeCloudPlayBack" -> {
                resumeCloudVideo(success, fail)
            }
            "startPlayBack" -> {
                val startTime = params["startTime"]?.toIntOrNull()
                val stopTime = params["stopTime"]?.toIntOrNull()
                val playTime = params["playTime"]?.toIntOrNull()
                // All three times must be integers, and startTime may equal stopTime but not
                // exceed it. For example, 100, 200, 150 pass, while 300, 200, 250 answer
                // INCORRECT_PARAM.
                if (startTime != null && stopTime != null && playTime != null) {
                    if (startTime > stopTime) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    dispatchEvent(ThingCameraEvent.START_PLAYBACK, mapOf("startTime" to startTime, "stopTime" to stopTime, "playTime" to playTime), DiffLayerIPCViewStartPlayback(success), {
                        internalErrorWithCode(fail, apiName, it.toString())
                    })
                } else {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                }
            }
            "pausePlayBack" -> {
                // Pause, resume and stop take no parameters. Success forwards the camera's result,
                // and failure becomes INTERNAL_ERROR with the error map in the message.
                dispatchEvent(ThingCameraEvent.PAUSE_PLAYBACK, fail = {
                    internalErrorWithCode(fail, apiName, it.toString())
                }, success = DiffLayerIPCViewPausePlayback(success))
            }
            "resumePlayBack" -> {
                dispatchEvent(ThingCameraEvent.RESUME_PLAYBACK, fail = {
                    internalErrorWithCode(fail, apiName, it.toString())
                }, success = DiffLayerIPCViewResumePlayback(success))
            }
            "stopPlayBack" -> {
                dispatchEvent(ThingCameraEvent.STOP_PLAYBACK, fail = {
                    internalErrorWithCode(fail, apiName, it.toString())
                }, success = DiffLayerIPCViewStopPlayback(success))
            }
            "deletePlaybackDataByDay" -> {
                val day = params["day"]
                // day is forwarded as the raw string; only its presence is checked.
                if (TextUtils.isEmpty(day)) {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                    return
                }
                dispatchEvent(ThingCameraEvent.DELETE_PLAYBACK, mapOf("day" to day), DiffLayerIPCViewDeleteSuccess(success), {
                    internalErrorWithCode(fail, apiName, it.toString())
                })
            }
            "queryRecordDaysByMonth" -> {
                val year = params["year"]?.toIntOrNull()
                val month = params["month"]?.toIntOrNull()
                if (year != null && month != null) {
                    // year must be positive and month must be 1 to 12.
                    if (month <= 0 || year <= 0 || month > 12) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    dispatchEvent(ThingCameraEvent.QUERY_DAYS_WITH_DATA, mapOf("year" to year, "month" to month), DiffLayerIPCViewDaysSuccess(success, fail), DiffLayerIPCViewDaysError(fail, apiName))
                } else {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                }
            }
            "queryRecordTimeSliceByDay" -> {
                val year = params["year"]?.toIntOrNull()
                val month = params["month"]?.toIntOrNull()
                val day = params["day"]?.toIntOrNull()
                if (year != null && month != null && day != null) {
                    // Each part must be positive, month at most 12 and day at most 31; day is
                    // checked only against 31.
                    if (day <= 0 || month <= 0 || year <= 0) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    if (month > 12 || day > 31) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    dispatchEvent(ThingCameraEvent.QUERY_TIME_SLICE_DATA_OF_DAY, mapOf("year" to year, "month" to month, "day" to day), DiffLayerIPCViewTimeSliceSuccess(success), {
                        internalErrorWithCode(fail, apiName, it.toString())
                    })
                } else {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                }
            }
            "getCloudDays" -> {
                val cloudCamera = initCloudCamera()
                cloudCamera?.getCloudDays(mDeviceId, TimeZone.getDefault().id, CloudDayResultCallback(success, this, fail, apiName))
            }
            "getMotionDetectionInfo" -> {
                val cloudCamera = initCloudCamera()
                val startTime = params["startTime"]?.toLongOrNull()
                val endTime = params["stopTime"]?.toLongOrNull()
                // offset defaults to 0 and limit to -1 when absent or not numeric.
                val index = params["offset"]?.toIntOrNull() ?: 0
                val count = params["limit"]?.toIntOrNull() ?: -1
                if (startTime != null && endTime != null) {
                    // Both times must be positive and start must not exceed end; equal times pass.
                    if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    cloudCamera?.getMotionDetectionInfo(mDeviceId, "all", startTime, endTime, index, count, TimeRangeResultCallback(success, this, fail, apiName))
                } else {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                }
            }
            "getTimeLineInfo" -> {
                val cloudCamera = initCloudCamera()
                val startTime = params["startTime"]?.toLongOrNull()
                val endTime = params["stopTime"]?.toLongOrNull()
                if (startTime != null && endTime != null) {
                    if (startTime <= 0 || endTime <= 0 || startTime > endTime) {
                        TUNIResultUtil.sendPluginError(fail, TUNIPluginError.INCORRECT_PARAM)
                        return
                    }
                    if (cloudCamera == null) {
                        TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "createCloudCamera fail")
                        return
                    }
                    cloudCamera.getTimeLineInfo(mDeviceId, startTime, endTime, TimePieceResultCallback(
                        success,
                        this,
                        fail,
                        apiName
                    ) )
                } else {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                }
            }
            "setTrackingStatus" -> {
                // A missing status, or any value other than "true", disables tracking; the parsed
                // value is returned.
                val status = java.lang.Boolean.parseBoolean(params["status"])
                mIPCView?.setTrackingStatus(status)
                TUNIResultUtil.sendSuccessData(success, status)
            }
            "isSupportPlaybackDelete" -> {
                val config: ICameraConfigInfo? = ThingIPCSdk.getCameraInstance()?.getCameraConfig(mDeviceId)
                if (config != null) {
                    TUNIResultUtil.sendSuccessData(success, config.isSupportPlaybackDelete)
                } else {
                    // Without a camera configuration the page gets INTERNAL_ERROR with code "-1".
                    internalErrorWithCode(fail, apiName, "-1")
                }
            }
            "queryCloudServiceStatus" -> {
                val cloudCamera = initCloudCamera()
                cloudCamera?.queryCloudServiceStatus(mDeviceId, DiffLayerIPCViewCloudStatus(
                    success,
                    this,
                    fail,
                    apiName
                ))
            }
            "getVideoInfo" -> {
                // Filled only after the live camera has delivered a frame; the other modes never
                // fill it.
                if (mVideoFrameInfo != null) {
                    TUNIResultUtil.sendSuccessData(
                        success,
                        mapOf(
                            "timestamp" to mVideoFrameInfo!!.getTimeStamp(),
                            "codecId" to mVideoFrameInfo!!.codecId,
                            "width" to mVideoFrameInfo!!.getWidth(),
                            "height" to mVideoFrameInfo!!.getHeight()
                        )
                    )
                } else {
                    onError(-1021, "Can't get video frame info")
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "Can't get video frame info")
                }
            }
            "setRotateZ" -> {
                // A missing or non-numeric rotateZ answers LACK_OF_PARAM.
                val rotation = params["rotateZ"]?.toFloatOrNull() ?: run {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                    return
                }
                mIPCView?.setRotateAngle(rotation)
                // Compared as floats: exactly 90 or 270 give scale factor -2, and any other angle,
                // such as 180 or 45, gives -1.
                when (rotation) {
                    90f, 270f -> {
                        mIPCView?.setExactScaleFactor(-2f)
                    }
                    else -> {
                        mIPCView?.setExactScaleFactor(-1f)
                    }
                }
                // invalidate forces a redraw with the new angle and scale.
                mIPCView?.invalidate()
                TUNIResultUtil.sendSuccessData(success, null)
            }
            /**
             * 控制转台可否转动
             */
            "setPTZControllable" -> {
                // 是否可以转向
                val ptzControllable = params["pTZControllable"] ?: run {
                    // The key is pTZControllable, with that capitalisation; a missing value
                    // answers LACK_OF_PARAM.
                    TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.LACK_OF_PARAM, "missing controllable")
                    return
                }

                val controllable = java.lang.Boolean.parseBoolean(ptzControllable.toString())
                mIPCView?.setPTZControllable(controllable)
                // True also enables the rocker and shows its arrows. False only turns PTZ control
                // off and leaves the rocker as it was.
                if (controllable) {
                    mIPCView?.setRockerEnabled(true)
                    mIPCView?.setRockerArrowIndicatorVisibility(true)
                }
                TUNIResultUtil.sendSuccessData(success, null)
            }
            /**
             * 单控码 抬起、放下、向左、向右 ["top", "bottom", "left", "right"]
             */
            "setAvailableRockerDirections" -> {
                // left, right, top, bottom
                with(mIPCView) {
                    // PTZ control, rocker and arrows are switched on before the directions are
                    // set.
                    this?.setPTZControllable(true)
                    this?.setRockerEnabled(true)
                    this?.setRockerArrowIndicatorVisibility(true)
                }

                // Each direction is allowed only when its value parses as true; a missing key
                // means not allowed.
                val left = params["left"]?.run { java.lang.Boolean.parseBoolean(this) }?: false
                val right = params["right"]?.run { java.lang.Boolean.parseBoolean(this) }?: false
                val top = params["top"]?.run { java.lang.Boolean.parseBoolean(this) }?: false
                val bottom = params["bottom"]?.run { java.lang.Boolean.parseBoolean(this) }?: false
                mIPCView?.setAvailableRockerDirection(left, right, top, bottom)
                TUNIResultUtil.sendSuccessData(success, null)
            }
            /**
             * 设置是否可以缩放
             */
            "setScalable" -> {
                // A missing value answers LACK_OF_PARAM, and any present value other than "true"
                // turns scaling off.
                val scalable = params["scalable"]?.let { java.lang.Boolean.parseBoolean(it) } ?: run {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                    return
                }
                mIPCView?.setScalable(scalable)
                TUNIResultUtil.sendSuccessData(success, null)
            }
            /**
             * 设置videoview的最大缩放值
             */
            "setMaxScaleMultiple" -> {
                val maxScaleValue = params["maxScaleMultiple"] ?: run {
                    TUNIResultUtil.sendPluginError(fail, TUNIPluginError.LACK_OF_PARAM)
                    return
                }
                // A non-numeric maximum becomes 0.
                val floatValue: Float = maxScaleValue.toFloatOrNull() ?: 0f
                mIPCView?.setMaxScaleFactor(floatValue)
                TUNIResultUtil.sendSuccessData(success, null)
            }
            else -> {
                // Unknown API names answer UNDEFINED_METHOD.
                TUNIResultUtil.sendPluginError(fail, TUNIPluginError.UNDEFINED_METHOD)
            }
        }
    }

    /**
     * Tears the view down. The observer and listener are detached from mThingDevice before
     * destroyCamera runs, because destroyCamera sets that field to null, and destroyCamera itself
     * still needs the field to stop and disconnect.
     */
    override fun onDestroy() {

        val app = MicroContext.getLauncherAgent().h()
        // Unregistered even if onPropsChange never registered it.
        app.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
        // Drops a pending createViewSuccess notice.
        nHandler.removeCallbacksAndMessages(null)
        mThingDevice?.apply {
            // e and b receive the same objects that c and f received in generateCameraView.
            mTYCameraTaskObserver?.let { e(it) }
            mP2PCameraListener?.let { b(it) }
        }
        mHomeDevice?.apply {
            unRegisterDevListener()
            onDestroy()
        }
        // The fields are cleared so this instance no longer holds the device and its listeners.
        mHomeDevice = null
        mTYCameraTaskObserver = null
        mP2PCameraListener = null
        destroyCamera()
        activityLifecycleCallback = null
        videoMessageP2pListener = null
    }

    /**
     * Unless the device plays in a floating window, this stops the preview, disconnects with force
     * false through dispatchEvent, and releases the message player. In the floating-window case
     * only the cloud, camera and view references are dropped, with no stop or disconnect
     * dispatched, and the message player is neither deinitialised nor cleared.
     */
    private fun destroyCamera() {
        val cameraFloatWindowService = MicroContext.a(AbsCameraFloatWindowService::class.java.name) as AbsCameraFloatWindowService?
        GZLLog.verbose(TAG, "destroyCamera")
        if (cameraFloatWindowService?.isPlayInFloatWindow(mDeviceId) != true) {
            // Skipped in message mode and when ignoreDisconnect is set.
            if (mType != 2 && !ignoreDisconnect) {
                // Stop comes before disconnect, and both are dispatched without waiting for a
                // result.
                dispatchEvent(ThingCameraEvent.STOP_PREVIEW)
                dispatchEvent(ThingCameraEvent.DISCONNECT)
            }
            mThingCloudDevice = null
            mCloudVideoMessage?.deinitCloudVideo()
            mCloudVideoMessage = null
            mThingDevice = null
            mIPCView = null
        } else { //画中画拦截销毁
            mThingCloudDevice = null
            mThingDevice = null
            mIPCView = null
        }
    }

    /**
     * Builds the live camera mode. If SktCameraFactory.a gives null, it reports -1000 and returns
     * before the home device and view are made, leaving mIPCView null. Otherwise the observer and
     * P2P listener go to the camera through c and f, online status comes through the home device,
     * and swipes on the view publish PTZ data points.
     */
    private fun generateCameraView(params: Map<String, Any?>) {

        mThingDevice = SktCameraFactory.a(mDeviceId)?.also {
            it.c(mTYCameraTaskObserver)
            it.f(mP2PCameraListener)
        }?: run {
            onError(-1000, "Can't create camera instance which deviceId is $mDeviceId" +
                ", Please check this device has already add in your account")
            return
        }

        mHomeDevice = ThingHomeSdk.newDeviceInstance(mDeviceId)
        mHomeDevice?.registerDevListener(this)

        mIPCView = ThingCameraView(wrapperContext).apply {
            setViewCallback(object: AbsVideoViewCallback() {
                override fun onCreated(viewObj: Any?) {
                    super.onCreated(viewObj)
                    // The created render object is handed to mThingDevice's d only when it is a
                    // View.
                    if (viewObj is View) {
                        mThingDevice?.d(viewObj)
                    }
                }

                override fun videoViewClick() {
                    e(this@DiffLayerIPCView, ctx, "videotap", null)
                }
            })
            createVideoView(mDeviceId)
        }

        mIPCView?.apply {
            // The view ignores orientation changes; its angle here is set by the orientation and
            // rotateZ properties.
            setOrientationChangeIgnore(true)
            // Unlike the other modes, this one checks scaleMultiple, and it uses the key zoomLevel
            // for scaleMultiple and scaleMode for scale.
            setZoomListener { scale, scaleMultiple ->
                if (scaleMultiple > 0) {
                    val map: MutableMap<String, Any?> = HashMap()
                    map["zoomLevel"] = scaleMultiple
                    map["scaleMode"] = scale
                    e(this@DiffLayerIPCView, ctx, "zoomchange", map)
                }
            }
            // Each swipe publishes ptz_control with a PTZDirection value: down sends UP, left
            // sends RIGHT, right sends LEFT and up sends DOWN. Cancelling publishes ptz_stop true.
            // The manager is built on the first swipe.
            setOnRenderDirectionCallback(
                object: OnRenderDirectionCallback {
                    override fun onCancel() {
                        GZLLog.debug(TAG, "OnRenderDirectionCallback onCancel")
                        pTZManager?.publishDps("ptz_stop", true, null)
                    }

                    override fun onDown() {
                        GZLLog.debug(TAG, "OnRenderDirectionCallback onDown")
                        pTZManager?.publishDps("ptz_control", PTZDirection.UP.dpValue, null)
                    }

                    override fun onLeft() {
                        GZLLog.debug(TAG, "OnRenderDirectionCallback onLeft")
                        pTZManager?.publishDps("ptz_control", PTZDirection.RIGHT.dpValue, null)
                    }

                    override fun onRight() {
                        GZLLog.debug(TAG, "OnRenderDirectionCallback onRight")
                        pTZManager?.publishDps("ptz_control", PTZDirection.LEFT.dpValue, null)
                    }

                    override fun onUp() {
                        GZLLog.debug(TAG, "OnRenderDirectionCallback onUp")
                        pTZManager?.publishDps("ptz_control", PTZDirection.DOWN.dpValue, null)
                    }
                }
            )
        }

    }

    /** The message-video player's creation: only logged. */
    internal class DiffLayerIPCViewVideoMessageCallback : OperationDelegateCallBack {
        /**
         * A failed creation still leaves mCloudVideoMessage set, so later message calls pass the
         * null check and reach the player.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            GZLLog.debug(TAG, "createCloudDevice success")
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            GZLLog.debug(TAG, "createCloudDevice fail $errCode")
        }
    }

    /**
     * A cloud or message-video player call's answer to the mini app: success with the player's
     * data, failure with its code.
     */
    internal open class DiffLayerIPCViewPlayerResult(
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : OperationCallBack, OperationDelegateCallBack {
        /**
         * The four-argument forms forward to the three-argument ones, so one class serves both
         * OperationCallBack and OperationDelegateCallBack, and the camera argument is ignored.
         */
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
            onSuccess(sessionId, requestId, data)
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
            onFailure(sessionId, requestId, errCode)
        }

        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            TUNIResultUtil.sendSuccessData(success, data)
        }

        /**
         * The log line includes the subclass's simple name, which tells the calls apart.
         */
        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            GZLLog.debug(TAG, "${javaClass.simpleName} fail $errCode")
            TUNIResultUtil.sendResult(fail, errCode, "")
        }
    }

    /**
     * This class and the six below add no behaviour; only their names differ, and those names
     * appear in the failure log.
     */
    internal class DiffLayerIPCViewResumeCloud(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewResumeMessage(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewCloudMute(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewMessageSpeed(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewMessageMute(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewCacheTarget(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    internal class DiffLayerIPCViewFileInfo(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewPlayerResult(success, fail)

    /** A camera task that answers the mini app with the task's result once it is done. */
    internal open class DiffLayerIPCViewTaskResult(
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : (Any?) -> Unit {
        // Whatever result the camera produced is forwarded unchanged.
        override fun invoke(result: Any?) {
            TUNIResultUtil.sendSuccessData(success, result)
        }
    }

    /**
     * This class and the playback and query classes below add nothing to
     * DiffLayerIPCViewTaskResult; each forwards the camera result as it is.
     */
    internal class DiffLayerIPCViewStartPlayback(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewPausePlayback(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewResumePlayback(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewStopPlayback(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewDeleteSuccess(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewTimeSliceSuccess(success: ITUNIChannelCallback<ThingPluginResult<Any>>?) :
        DiffLayerIPCViewTaskResult(success)

    internal class DiffLayerIPCViewDaysSuccess(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) : DiffLayerIPCViewTaskResult(success)

    /** A failed days query: the mini app gets the internal error with the API's name and the code. */
    internal inner class DiffLayerIPCViewDaysError(
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val apiName: String
    ) : (Any?) -> Unit {
        /**
         * err is DispatchEventCallback's map, so the message shows its code and msg entries as the
         * map prints them.
         */
        override fun invoke(err: Any?) {
            internalErrorWithCode(fail, apiName, err.toString())
        }
    }

    /** The cloud storage service's state for the mini app. */
    internal class DiffLayerIPCViewCloudStatus(
        val success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val view: DiffLayerIPCView,
        val fail: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        val apiName: String
    ) : IThingResultCallback<CloudStatusBean> {
        /**
         * The CloudStatusBean is forwarded as it is, null included.
         */
        override fun onSuccess(result: CloudStatusBean?) {
            TUNIResultUtil.sendSuccessData(success, result)
        }

        /**
         * The SDK's string code goes into the internal error message, and errorMessage is dropped.
         */
        override fun onError(errorCode: String?, errorMessage: String?) {
            view.internalErrorWithCode(fail, apiName, errorCode)
        }
    }

    private object IPCParamsTransformer {
        /**
         * null and false give 0; true gives 1.
         */
        fun muteToValue(muted: Boolean?): Int {
            if (muted == null) {
                return 0
            }
            return if (muted == true) 1 else 0
        }

        /**
         * A null mode counts as speaker; any other string, "handset" for example, counts as not
         * speaker.
         */
        fun isSpeakerMode(soundMode: String?): Boolean {
            val mode = soundMode ?: "speaker"
            return "speaker" == mode
        }

        /** The clarity a mini app names, as the camera's mode: standard 2, high definition 4. */
        fun getClarityMap(): Map<String, Int> = mapOf("normal" to ICameraP2P.STANDEND, "hd" to ICameraP2P.HD)

        /**
         * A null or unknown name gives 2, and the map is rebuilt for each lookup.
         */
        fun clarityToMode(clarity: String?): Int? {
            return if (clarity != null && getClarityMap().containsKey(clarity)) {
                getClarityMap()[clarity]
            } else {
                2
            }
        }
    }

    companion object {
        /**
         * Tag for every log line here, including those in the nested classes.
         */
        private const val TAG = "DiffLayerIPCView"
    }
}
