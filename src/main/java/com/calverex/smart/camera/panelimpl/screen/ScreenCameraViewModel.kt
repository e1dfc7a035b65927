/*
 * Runs a screen-side camera call for one device: it follows the host lifecycle, opens the P2P
 * channel through CameraRepository on resume, starts the video preview once connected, and tears
 * down preview, talk and channel on pause, stop and destroy. The call SDK sends call state changes
 * to callUpdate, which maps them to ThingCallUIState values for the UI. Meanwhile accept, hangup
 * and the toggle methods drive local camera capture, two-way video talk, speaker mute and the
 * microphone. Results reach the UI through LiveData: some are set with value, which must happen on
 * the main thread, and others are posted from any thread. initData reads the call and the
 * videoCall flag, so setCall and setVideoCall should run before it.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * camera P2P connect、video preview, video call
 */
internal class ScreenCameraViewModel(mDevId: String, private val lifecycle: Lifecycle) : BaseMQTTViewModel(
    mDevId
), DefaultLifecycleObserver, ScreenCameraListener,
    ICallInterface {

    /**
     * Created on first touch, which is the init block below, so the repository exists for the
     * whole life of this view model and shares its lifecycle.
     */
    private val mCameraRepos by lazy {
        CameraRepository(mDevId)
    }

    /**
     * Filled once by initData from the PTZ data-point support query.
     */
    private val ptzSupportedData = MutableLiveData<Boolean>()



    /**
     * Data-point code checked in startVideoCapture; when the device supports it, its value becomes
     * the local capture frame rate.
     */
    private val screenFpsDpCode = "ipc_screen_spt_fps"

    //是否点击接听
    private var accepted = false

    //是否已挂断
    private var hangUp = false

    /**
     * 是否已开启本地摄像头采集
     */
    private var openCamera = false

    /**
     * 双向对讲是否连接成功
     */
    private var talkConnected = false

    /**
     * Set when the far side answers before the P2P channel is up; applyPendingAnswer consumes it
     * at the next startPreview.
     */
    private var answerPending = false

    /**
     * True after observeTalkResult paused the outgoing video talk, so openCamera knows to resume
     * it rather than only restart capture.
     */
    private var videoPaused = false

    /**
     * Always receives false from initData, because isNightModeSupported returns a constant.
     */
    private val nightModeSupportedData = MutableLiveData<Boolean>()

    /**
     * Holds the same value as callListener; setInterfaceListener writes both, and each is read in
     * different methods.
     */
    private var interfaceListener: ICallInterfaceListener? = null

    private var call: ThingCall? = null

    private var callListener: ICallInterfaceListener? = null

    /**
     * Defaults to a video call until setVideoCall or accept changes it; it picks the starting
     * clarity and whether answering opens the camera channel.
     */
    private var videoCall = true

    /**
     * Guards connectCameraChannel so only one startVideoTalk request is in flight; the flag is
     * released in that request's callback.
     */
    private val talkBusy = AtomicBoolean(false)

    /**
     * Marks a startAudioTalk request in flight so repeated taps on the microphone do not start a
     * second one.
     */
    private val operaBusy = AtomicBoolean(false)

    /**
     * When true, disconnect leaves the P2P channel open and timeout skips stopping the preview;
     * initData sets it from the call extras or when the camera page already shows this device.
     */
    private var keepConnect = false

    /**
     * Set by initData from getInitialClarity and by setClarityOptions; nothing else in this class
     * reads it.
     */
    private val clarityOptions = MutableLiveData<Int>()
    /**
     * Last clarity requested for the preview; 65535 is the value used for voice-only calls, and
     * the starting 4 is replaced in initData.
     */
    private var clarityValue = 4
    private val currentClarity = MutableLiveData<Int>()
    private val playerStatus = MutableLiveData<VideoPlayerStatus>()
    private val microphoneStatus = MutableLiveData<CameraOperaStatus>()
    private val muteStatus = MutableLiveData<CameraOperaStatus>()
    private val videoTalkStatus = MutableLiveData<VideoTalkStatus>()


    /**
     * True between a reconnect started by onSessionStatusChanged and the next startPreview or
     * disconnect; it decides how the next session status is handled.
     */
    private var connecting = false
    /**
     * Cached first video parameter set from the camera config, loaded lazily by loadVideoParams.
     */
    private var mediaParams: CameraInfoBean.MediaParams? = null

    private val callUiState = MutableLiveData<ThingCallUIState>()

    /**
     * Read-only view of callUiState handed out by getCallUiState, so outside code cannot push UI
     * states.
     */
    private val callUiStateLive: LiveData<ThingCallUIState> = callUiState

    private val errorData = MutableLiveData<Int>()

    private val deviceNameData = MutableLiveData<String>()

    /**
     * Resolved once from the home data cache; it gives an empty string when the SDK, the cache or
     * the device bean is missing.
     */
    val deviceName: String by lazy {
        ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(mDevId)?.name ?: ""
    }

    /**
     * Registers this object and the repository as lifecycle observers and wires the repository's
     * callbacks back here, so the onResume and onPause handlers below run without any other setup.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.setListener(this@ScreenCameraViewModel)
        lifecycle.addObserver(mCameraRepos)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // nothing
    }

    override fun onStart(owner: LifecycleOwner) {
        // nothing
    }

    /**
     * Each resume reconnects when the channel is down, or restarts the preview when it is already
     * up.
     */
    override fun onResume(owner: LifecycleOwner) {
        L.d("ScreenCameraViewModel", "onResume")
        connectP2P()
    }

    /**
     * Pausing mutes the speaker (1), stops the talk microphone and closes the preview stream, but
     * the P2P channel stays up for the next resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        L.d("ScreenCameraViewModel", "onPause")
        setMuteState(1)
        muteMicrophone()
        stopPreview()
    }

    /**
     * Stops the ringtone and the outgoing video talk, including local capture; the channel itself
     * is only closed on destroy, timeout, busy or session loss.
     */
    override fun onStop(owner: LifecycleOwner) {
        L.d("ScreenCameraViewModel", "onStop")
        stopMedia()
        stopVideoTalk()
    }



    /**
     * Teardown order: notify hang-up, close talk and channel, destroy the repository, then
     * unregister from the call SDK and drop the listener and call references.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        L.i("ScreenCameraViewModel", "onDestroy call ${call?.targetState} , isHangUp $hangUp")
        // 未挂断时通知挂断，来电且状态未知的情况除外
        if (!hangUp && !(call?.outgoing == false && call?.targetState == ThingTargetState.UNKNOWN)) {
            interfaceListener?.hangUp()
        }
        disconnect()
        mCameraRepos.destroy()
        call?.let { thingCall ->
            ThingCallSDK.getCallModelService()?.removeCallInterface(
                thingCall,
                this
            )
        }
        L.i("ScreenCameraViewModel", "onDestroy,listener=${getInterfaceListener()}")
        setInterfaceListener(null)
        setCall(null)
    }

    /**
     * Only the first local frame matters here: it posts a video-talk status with firstFrame set so
     * the UI can show the local preview; later frames are ignored.
     */
    override fun onLocalVideoFrameRecved(
        sessionId: Int,
        y: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        width: Int,
        height: Int,
        firstFrame: Boolean
    ) {
        if (firstFrame) {
            L.i("ScreenCameraViewModel", "onLocalVideoFrameReceive,firstFrame")
            val vts = VideoTalkStatus()
            vts.enable = true
            vts.connect = talkConnected
            vts.result = openCamera
            vts.firstFrame = true
            videoTalkStatus.postValue(vts)
        }
    }

    /**
     * Codes -23, -104 and -113 mark the device busy, the same set connectP2P checks. For other
     * codes, while a reconnect is pending (connecting true), anything but -105 or -3 ends the
     * call; otherwise the channel is reconnected and connecting is raised.
     */
    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        when (sessionStatus) {
            -23, -104, -113 -> playerStatus.value = VideoPlayerStatus.DEVICE_BUSY
            else -> {
                if (sessionStatus != -105 && sessionStatus != -3 && connecting) {
                    getInterfaceListener()?.onConnectStateChanged(false)
                    disconnect()
                } else {
                    connectP2P()
                    connecting = true
                }
            }
        }
    }

    /**
     * Both listener fields get the same value; getInterfaceListener returns callListener.
     */
    override fun setInterfaceListener(value: ICallInterfaceListener?) {
        this.callListener = value
        L.d("ScreenCameraViewModel", "setInterfaceListener $value")
        interfaceListener = value
    }

    override fun getInterfaceListener(): ICallInterfaceListener? {
        return callListener
    }

    /**
     * Ring timeout: it shows TIMEOUT and, unless keepConnect is set, closes the preview before
     * disconnecting.
     */
    override fun timeout() {
        callUiState.postValue(ThingCallUIState.TIMEOUT)
        if (!keepConnect) {
            stopPreview()
        }
        disconnect()
    }

    /**
     * 通话状态变化后的回调
     * @param call ThingCall对象
     */
    override fun callUpdate(call: ThingCall) {
        // The latest call object replaces the stored one on every update, so getCall always
        // reflects the most recent target state.
        setCall(call)
        L.i(
            "ScreenCameraViewModel",
            "call.targetState --${call.targetState},sessionId=${call.sessionId}"
        )
        when (call.targetState) {
            ThingTargetState.OTHER_ANSWERED -> {
                callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
            }

            // An answer can only take effect over a live channel; otherwise it is parked in
            // answerPending and replayed by startPreview after connectP2P succeeds.
            ThingTargetState.ALREADY_ANSWERED, ThingTargetState.ANSWER -> {
                if (isConnected()) {
                    // Unmutes the speaker (0) once the call is answered.
                    setMuteState(0)
                    callUiState.postValue(ThingCallUIState.ANSWERED)
                    if (videoCall) {
                        connectCameraChannel()
                    }
                } else {
                    answerPending = true
                }
            }

            ThingTargetState.ALREADY_REJECTED -> {
                callUiState.postValue(ThingCallUIState.ALREADY_REJECTED)
            }

            // A busy target also drops the channel, subject to keepConnect.
            ThingTargetState.BUSY -> {
                callUiState.postValue(ThingCallUIState.BUSY)
                disconnect()
            }

            ThingTargetState.CANCEL -> {
                callUiState.postValue(ThingCallUIState.CANCEL)
            }

            ThingTargetState.ERROR -> {
                callUiState.postValue(ThingCallUIState.ERROR)
            }

            ThingTargetState.HANG_UP, ThingTargetState.STOP -> {
                callUiState.postValue(ThingCallUIState.STOP)
            }

            else -> {}
        }
    }

    /**
     * Looks up the cancelled target device and posts its cached name, or an empty string on lookup
     * failure, to deviceNameData.
     */
    override fun callCancel(call: ThingCall) {
        L.i("ScreenCameraViewModel", "callCancel :${call.targetId}")
        DeviceInfoUtils.getDeviceBean(call.targetId, object :
            DeviceInfoUtils.GetDeviceBeanCallback {
            override fun failed(msg: String?, code: String?) {
                deviceNameData.postValue("")
            }

            override fun success(bean: DeviceBean?) {
                deviceNameData.postValue(
                    ThingIPCSdk.getHomeProxy().dataInstance
                        .getDeviceBean(call.targetId)?.name ?: ""
                )
            }
        })
    }

    /**
     * 网络问题导致的错误事件
     */
    override fun networkError() {
        callUiState.postValue(ThingCallUIState.NETWORK_ERROR)
    }

    fun getCallUiState(): LiveData<ThingCallUIState> {
        return callUiStateLive
    }

    /**
     * P2P 通道是否已连接
     */
    fun isConnected(): Boolean = mCameraRepos.isConnected()

    /**
     * Accepts any object; anything that is not an IRegistorIOTCListener registers null in the
     * repository instead.
     */
    fun registerIOTCListener(iotcListener: Any) {
        (iotcListener as? IRegistorIOTCListener)?.let {
            mCameraRepos.registerIOTCListener(it)
        } ?: run {
            mCameraRepos.registerIOTCListener(null)
        }
    }

    /**
     * Returns null when the SDK, user or head picture is missing; otherwise it parses the stored
     * string as a Uri.
     */
    fun getUserHeadPicUri(): Uri? {
        return ThingIPCSdk.getHomeProxy()?.userInstance?.user?.headPic?.let { Uri.parse(it) }
    }

    fun getDeviceNameData(): LiveData<String> = deviceNameData

    /**
     * 被动者接通
     */
    fun accept(mContext: Context, isVideo: Boolean) {
        L.i("ScreenCameraViewModel", "accept is video :$isVideo")
        callUiState.postValue(ThingCallUIState.CALLING)
        stopMedia()
        interfaceListener?.accept()
        accepted = true
        videoCall = isVideo
        if (!isVideo) {
            setClarity(65535)
            if (openCamera) {
                observeTalkResult()
            }
        } else {
            checkPermissionAndOpen(mContext)
        }
    }

    /**
     * Pauses the outgoing video talk. On success it stops local capture and posts a status with
     * result false so the UI shows the camera as off; on failure it puts the error code on
     * errorData.
     */
    private fun observeTalkResult() {
        mCameraRepos.pauseVideoTalk().subscribe { result: Result<Boolean, Int> ->
            if (result.success) {
                videoPaused = true
                openCamera = false
                mCameraRepos.stopVideoCapture()
                val vts = VideoTalkStatus()
                vts.connect = talkConnected
                vts.result = false
                videoTalkStatus.postValue(vts)
            } else {
                errorData.value = result.failure
            }
        }
    }

    /**
     * 视频预览工作
     */
    fun startPreview() {
        connecting = false
        applyPendingAnswer()
        playerStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (call?.outgoing == true) {
           callUiState.postValue(ThingCallUIState.CALLING)
        }
        currentClarity.value?.let {
            clarityValue = it
            // Only the voice-only value survives; any other stored clarity is replaced by the
            // device default. For example, a stored 65535 requests 65535, while a stored 2
            // requests getDefaultClarity() and posts it to currentClarity.
            if (clarityValue != 65535) {
                clarityValue = getDefaultClarity()
                currentClarity.value = clarityValue
            }
            mCameraRepos.startPreview(clarityValue).subscribe { result: Result<Boolean, Int> ->
                if (result.success) {
                    playerStatus.value = VideoPlayerStatus.PREVIEW_START
                } else {
                    playerStatus.value = VideoPlayerStatus.STREAM_ERROR
                }
            }
        }
    }

    /**
     * Runs the same steps as the ANSWER branch of callUpdate, once, after the channel has come up.
     */
    private fun applyPendingAnswer() {
        if (answerPending && isConnected()) {
            answerPending = false
            setMuteState(0)
            callUiState.postValue(ThingCallUIState.ANSWERED)
            if (videoCall) {
                connectCameraChannel()
            }
        }
    }

    /**
     * Loops the doorbell sound on the application context; exceptions from the media player are
     * swallowed so ringing never breaks initData.
     */
    private fun playDoorbell() {
        try {
            MediaUtils.startMediaLooped(
                MicroContext.getApplication(),
                true, true, PlayMediaEnum.DOORBELL
            )
        } catch (e: Exception) {
        }
    }

    private fun stopMedia() {
        MediaUtils.stopMedia(MicroContext.getApplication())
    }

    /**
     * 停止Camera预览工作
     *
     * 关闭预览流
     */
    fun stopPreview() {
        mCameraRepos.stopPreview().subscribe { result: Result<Boolean, Int> ->
            if (result.success) {
                playerStatus.value = VideoPlayerStatus.PREVIEW_STOP
            }
        }
    }

    /**
     * 在纯音频与上次清晰度之间切换
     */
    fun switchClarity(defaultClarity: Int) {
        var newClarity = defaultClarity
        if (clarityValue != 65535) {
            newClarity = 65535
        }
        setClarity(newClarity)
    }

    /**
     * 透传ptz业务
     */
    fun controlPtz(direction: PTZDirection) {
        // Publishes the direction's value to the ptz_control data point; nothing happens when no
        // data-point manager is available.
        val ipcPtzDpManager = getDpManager()?.getIpcPtzDpManager()
        ipcPtzDpManager?.publishDps("ptz_control", direction.dpValue, null)
    }

    /**
     * 首次连接到网络通道，实现P2P双向网络连接
     */
    private fun connectP2P() {
        if (!mCameraRepos.isConnected()) {
            playerStatus.value = VideoPlayerStatus.P2P_CONNECTING
            mCameraRepos.connect().subscribe { result: Result<Boolean, Int> ->
                if (result.success) {
                    playerStatus.value = VideoPlayerStatus.P2P_CONNECTED
                    startPreview()
                } else {
                    if (result.failure == -23 || result.failure == -104 || result.failure == -113) {
                        playerStatus.value = VideoPlayerStatus.DEVICE_BUSY
                    } else {
                        playerStatus.value = VideoPlayerStatus.CONNECT_ERROR
                    }
                }
            }
        } else {
            playerStatus.value = VideoPlayerStatus.P2P_CONNECTED
            startPreview()
        }
    }

    private fun getInitialClarity(): Int {
        return 0
    }

    private fun isPtzSupported(): Boolean {
        return getDpManager()?.getIpcPtzDpManager()?.querySupportByDPCode("ptz_control") ?: false
    }

    private fun isNightModeSupported(): Boolean {
        return false
    }

    fun getPtzSupportedData(): LiveData<Boolean> = ptzSupportedData

    fun getNightModeSupportedData(): LiveData<Boolean> = nightModeSupportedData

    /**
     * Fills the capability LiveData, initialises the repository and picks the starting clarity:
     * the device default for video, 65535 for voice. It then registers with the call SDK, sets the
     * first call UI state and resolves keepConnect. It reads call and videoCall, so both should be
     * set first.
     */
    fun initData() {
        ptzSupportedData.value = isPtzSupported()
        nightModeSupportedData.value = isNightModeSupported()
        clarityOptions.value = getInitialClarity()
        mCameraRepos.initData()
        clarityValue = if (videoCall) getDefaultClarity() else 65535
        currentClarity.value = clarityValue
        L.i("ScreenCameraViewModel", "initData addCallInterface")
        call?.let {
            // The interface passed to launchUISuccess keeps its own listener and call copy and
            // reacts to OTHER_ANSWERED only; every other update reaches this class through
            // addCallInterface below.
            ThingCallSDK.getCallModelService()?.launchUISuccess(it, object : ICallInterface {
                private var currentCall: ThingCall? = null

                private var listener: ICallInterfaceListener? = null

                override fun setInterfaceListener(value: ICallInterfaceListener?) {
                    listener = value
                }

                fun setCurrentCall(call: ThingCall?) {
                    this.currentCall = call
                }

                override fun getInterfaceListener(): ICallInterfaceListener? {
                    return listener
                }

                override fun callUpdate(call: ThingCall) {
                    setCurrentCall(call)
                    L.i(
                        "ScreenCameraViewModel",
                        "launchUISuccess,call.targetState --${call.targetState},sessionId=${call.sessionId}"
                    )
                    if (call.targetState == ThingTargetState.OTHER_ANSWERED) {
                        callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
                    }
                }

                override fun callCancel(call: ThingCall) {

                }

                override fun timeout() {

                }

            })
            ThingCallSDK.getCallModelService()?.addCallInterface(it, this)
        }

        // Outgoing calls start in an INITIATING state chosen by videoCall; incoming calls ring the
        // doorbell, notify onRinging and show RINGING.
        callUiState.value = if (getCall()?.outgoing == true) {
            if (videoCall)
                ThingCallUIState.INITIATING_VIDEO
            else
                ThingCallUIState.INITIATING_VOICE
        } else {
            playDoorbell()
            interfaceListener?.onRinging()
            ThingCallUIState.RINGING
        }
        // keepConnect comes from the call extras when present as a Boolean; a missing or
        // non-Boolean value counts as false.
        keepConnect = (getCall()?.extra?.get("keepConnect") as? Boolean) ?: false
        val inPreviewDevId = ActivityUtils.getCameraPage()
        L.i("ScreenCameraViewModel", "inPreviewDevId :$inPreviewDevId")
        // If the camera page is already previewing this same device, the channel is kept open so
        // that page's preview survives the call ending.
        if (!keepConnect && !TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId == devId) {
            L.i("ScreenCameraViewModel", "inPreviewDevId true")
            keepConnect = true
        }
    }

    /**
     * Resets the local capture flags before stopping capture and the video talk; the talk stop
     * result is ignored.
     */
    private fun stopVideoTalk() {
        openCamera = false
        videoPaused = false
        mCameraRepos.stopVideoCapture()
        talkConnected = false
        mCameraRepos.stopVideoTalk().subscribe { }
    }

    /**
     * 断开网络通道
     */
    private fun disconnect() {
        L.i("ScreenCameraViewModel", "disConnect isKeepConnect----$keepConnect")
        connecting = false
        stopVideoTalk()
        if (!keepConnect) {
            mCameraRepos.disconnect()
        }
        getInterfaceListener()?.onDisconnect()
    }

    /**
     * Sets hangUp so onDestroy does not send a second hang-up to the listener.
     */
    fun hangup() {
        L.i("ScreenCameraViewModel", "hangup,interfaceListener=$interfaceListener")
        hangUp = true
        accepted = false
        interfaceListener?.hangUp()
    }

    // 检测相机权限后开启摄像头
    @SuppressLint("MissingPermission")
    fun checkPermissionAndOpen(mContext: Context) {
        L.i(
            "ScreenCameraViewModel",
            "doOpenCamera,permission=${PermissionUtils.hasCameraPermission(mContext)}"
        )
        if (PermissionUtils.hasCameraPermission(mContext)) {
            openCamera()
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, 12)
        }
    }

    @SuppressLint("MissingPermission")
    fun openCamera() {
        val vts = VideoTalkStatus()
        L.i(
            "ScreenCameraViewModel",
            "doOpenCamera,operaStatus=$vts,isOpenCamera=$openCamera,isVideoPause=$videoPaused"
        )
        if (!openCamera) {
            openCamera = startVideoCapture()
        }
        if (videoPaused) {
            mCameraRepos.resumeVideoTalk().subscribe { result: Result<Boolean, Int> ->
                if (result.success) {
                    videoPaused = false
                } else {
                    errorData.value = result.failure
                }
            }
        }
        vts.connect = talkConnected
        vts.result = openCamera
        videoTalkStatus.postValue(vts)
    }

    /**
     * Starts the outgoing video talk only when local capture is on and no talk is connected yet;
     * its result is posted with enable true so the UI can react.
     */
    fun connectCameraChannel() {
        L.i(
            "ScreenCameraViewModel",
            "connectCameraChannel isOpenCamera=$openCamera" +
                    " isVideoTalkConnected = ${mCameraRepos.isVideoTalkConnected()}"
        )
        if (openCamera && !mCameraRepos.isVideoTalkConnected()) {
            if (!talkBusy.compareAndSet(false, true)) {
                return
            }
            // The flag is claimed in a single atomic step, so only one caller proceeds.
            mCameraRepos.startVideoTalk().subscribe { result: Result<Boolean, Int> ->
                talkBusy.compareAndSet(true, false)
                talkConnected = result.success
                var vop = VideoTalkStatus()
                vop.enable = true
                vop.connect = talkConnected
                vop.result = openCamera
                videoTalkStatus.postValue(vop)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startVideoCapture(): Boolean {
        val supportScreenFps = getDpManager()?.querySupportByDPCode(screenFpsDpCode)
        L.i("ScreenCameraViewModel", "startVideoCapture, supportScreenFps=$supportScreenFps")
        var width: Int
        var height: Int
        loadVideoParams()
        L.i(
            "ScreenCameraViewModel", "startVideoCapture, videoParams " +
                    "width=${mediaParams?.width}, height=${mediaParams?.height}"
        )
        width = mediaParams?.width ?: 240
        height = mediaParams?.height ?: 320
        var frame = 10
        return if (supportScreenFps == true) {
            val dpValue = getDpManager()?.queryValueByDPCode(screenFpsDpCode, Int::class.javaObjectType)
            frame = dpValue ?: 10
            L.i("ScreenCameraViewModel", "startVideoCapture, dpValue=$dpValue, frame=$frame")
            mCameraRepos.startVideoCapture(width, height, frame)
        } else {
            mCameraRepos.startVideoCapture(width, height, 10)
        }
    }

    /**
     * Parses the camera config JSON once and keeps the first entry of its video params. A parse
     * error, missing config or empty list leaves mediaParams null, so the next call tries again.
     */
    private fun loadVideoParams() {
        if (mediaParams == null) {
            val cameraConfig =
                ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
            mediaParams = cameraConfig?.rawDataJsonStr?.let { jsonStr ->

                try {
                    JSON.parseObject<CameraInfoBean>(jsonStr, CameraInfoBean::class.java)
                } catch (e: Exception) {
                    L.e("ScreenCameraViewModel", "VideoCapture config cache cameraInfoBean parse error")
                    null
                }
            }?.iPCVideoParams?.asSequence()?.find {
                true
            }
        }
    }

    /**
     * 获取设备默认清晰度
     */
    fun getDefaultClarity(): Int = mCameraRepos.getDefaultClarity()

    /**
     * On failure it re-posts the unchanged clarityValue so a UI that already showed the new choice
     * falls back, and reports the error code.
     */
    fun setClarity(clarity: Int) {
        mCameraRepos.setClarity(clarity).subscribe { result: Result<Boolean, Int> ->
            if (result.success) {
                clarityValue = result.failure
                currentClarity.value = clarityValue
            } else {
                //回调错误
                currentClarity.value = clarityValue
                errorData.value = result.failure
            }
        }
    }

    /**
     * 停止云台旋转作业
     */
    fun stopPtzMove() {
        getDpManager()?.getIpcPtzDpManager()?.publishDps("ptz_stop", true, null)
    }

    /**
     * Stops the camera on an IO thread.
     */
    fun stopCameraAsync() {
        ThreadEnv.io().execute {
            mCameraRepos.stopCamera()
        }
    }

    /**
     * On an IO thread: when the camera is off it opens it (after the permission check) and, if the
     * channel is up, connects the video talk; when the camera is on it pauses the talk and capture
     * instead.
     */
    fun startCameraAsync(mContext: Context) {
        ThreadEnv.io().execute {
            if (!openCamera) {
                checkPermissionAndOpen(mContext)
                if (mCameraRepos.isConnected()) {
                    connectCameraChannel()
                }
            } else {
                observeTalkResult()
            }
        }
    }

    fun getVideoTalkStatus(): LiveData<VideoTalkStatus> = videoTalkStatus

    fun getCurrentClarity(): LiveData<Int> = currentClarity

    fun getPlayerStatus(): LiveData<VideoPlayerStatus> = playerStatus

    fun getErrorData(): LiveData<Int> = errorData

    /**
     * Camera states 1 and -1 count as unusable; every other state counts as usable.
     */
    fun isCameraUsable(): Boolean {
        val rtProgress = mCameraRepos.getCameraState()
        return if (rtProgress == 1 || rtProgress == -1) {
            false
        } else {
            true
        }
    }

    fun isVideoCall(): Boolean {
        return videoCall
    }

    fun isAccepted(): Boolean {
        return accepted
    }

    fun isHangUp(): Boolean {
        return hangUp
    }

    fun setHangUp(value: Boolean) {
        hangUp = value
    }

    fun setVideoCall(videoCall: Boolean) {
        this.videoCall = videoCall
    }

    fun isMute(): Boolean {
        return mCameraRepos.isMute()
    }

    /**
     * 状态变更方法，内部pub于LiveData
     * 此回调用于cameraRepository调用[setMuteState]后的回调分发
     */
    fun getMuteStatus(): LiveData<CameraOperaStatus> {
        return muteStatus
    }

    /**
     * Requests the opposite of the current state: muted gives 0 and unmuted gives 1, the same
     * values onPause and the answer path use.
     */
    fun toggleMute() {
        setMuteState((!isMute()).toStatus())
    }

    /**
     * Posts a disabled status first so the control is locked while the request runs; when the
     * repository answers, it posts enable true with the mute state read back from the repository
     * rather than from the result.
     */
    fun setMuteState(muteState: Int) {
        val vop = CameraOperaStatus()
        vop.enable = false
        muteStatus.postValue(vop)
        mCameraRepos.setMute(muteState).subscribe { result: Result<Boolean, Int> ->
            vop.enable = true
            vop.result = isMute()
            muteStatus.postValue(vop)
        }
    }

    /**
     * 关闭双向对讲麦克风
     */
    fun muteMicrophone() {
        val vop = CameraOperaStatus()
        vop.enable = false
        microphoneStatus.value = vop
        mCameraRepos.stopAudioTalk().subscribe { result: Result<Boolean, Int> ->
            vop.enable = true
            vop.result = !result.success
            microphoneStatus.postValue(vop)
        }
    }

    /**
     * Uses the repository's talking flag to decide between stopping the microphone and starting
     * it.
     */
    fun toggleMicrophone(mContext: Context) {
        if (mCameraRepos.isTalking()) {
            muteMicrophone()
        } else {
            toggleMicrophoneCapture(mContext)
        }
    }

    /**
     * 开启双向对讲麦克风
     */
    fun toggleMicrophoneCapture(mContext: Context) {
        if (mCameraRepos.isTalking()) {
            return
        }
        if (PermissionUtils.hasRecordAudioPermission()) {
            if (operaBusy.get()) {
                return
            }
            operaBusy.compareAndSet(false, true)
            val vop = CameraOperaStatus()
            vop.enable = false
            microphoneStatus.postValue(vop)
            mCameraRepos.startAudioTalk().subscribe { result: Result<Boolean, Int> ->
                operaBusy.compareAndSet(true, false)
                vop.enable = true
                vop.result = result.success
                vop.errorCode = result.failure
                microphoneStatus.postValue(vop)
            }
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11)
        }
    }

    /**
     * 状态变更方法，内部pub于LiveData
     * 此回调用于cameraRepository调用[toggleMicrophone]后的回调分发
     */
    fun getMicrophoneStatus(): LiveData<CameraOperaStatus> {
        return microphoneStatus
    }

    fun getCall(): ThingCall? = this.call

    fun setCall(call: ThingCall?) {
        this.call = call
    }


    fun getClarityOptions(): LiveData<Int> = clarityOptions

    /**
     * Maps true to 1 and false to 0 for setMuteState.
     */
    private fun Boolean.toStatus(): Int {
        return if (this) 1 else 0
    }

    fun setClarityOptions(value: Int) {
        this.clarityOptions.value = value
    }

    companion object
}
