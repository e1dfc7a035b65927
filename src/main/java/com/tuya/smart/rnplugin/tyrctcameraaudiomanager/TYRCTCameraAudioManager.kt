/*
 * Bridges audio playback, recording, upload and download to React Native JavaScript. Each
 * @ReactMethod call hands its work to an AudioPlayer, AudioRecorder, AudioUploadHelper or
 * AudioDownloadHelper. Their listeners and callbacks come back to JavaScript as device events with
 * fixed names. Playback always downloads first: startPlaying stores the requested URL and plays
 * the finished file only if that URL is still the latest request, decrypting it first when a key
 * is given. Audio focus loss and foreground changes from the event bus are both sent as
 * enterPhoneBackground, while host resume and destroy register the module on that bus and tear
 * everything down.
 */
package com.tuya.smart.rnplugin.tyrctcameraaudiomanager

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleObserver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.camera.audiomanager.player.AudioPlayer
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import unnamed.AudioDecryptor
import unnamed.AudioDownloadHelper
import unnamed.AudioFileInfo
import unnamed.AudioUploadHelper
import unnamed.PermissionUtil
import java.io.File
import java.io.IOException

/**
 * Native module exposed to JavaScript under TAG. It also receives host lifecycle callbacks through
 * the listener added in init.
 */
class TYRCTCameraAudioManager(reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext), ITYRCTCameraAudioManagerSpec,
        LifecycleEventListener, LifecycleObserver {

    private val mApplicationContext = reactContext
    private val mAudioPlayer = AudioPlayer(reactContext)
    private val mUploadHelper = AudioUploadHelper(reactContext)
    private val mDownloadHelper = AudioDownloadHelper(reactContext)
    private val mAudioRecorder = AudioRecorder(reactContext)
    /**
     * Last non-empty URL passed to startPlaying, and the only thing download callbacks compare
     * against. It is assigned only there and never cleared, so a later request makes every earlier
     * download report failure instead of playing.
     */
    private var mCurrentPlayUrl: String? = null
    override fun getName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "TYRCTCameraAudioManager"
    }

    init {
        // Without this registration, onHostResume, onHostPause and onHostDestroy are never called,
        // so the event bus is never joined and nothing is released.
        reactContext.addLifecycleEventListener(this)
        mAudioPlayer.setStateListener(object : AudioPlayer.PlayStateChangeListener {
            override fun onAudioFocusLoss() {
                L.i(TAG, "AudioPlayer onAudioFocusLoss")
                // Focus loss is reported with the same event and flag as the app leaving the
                // foreground, so JavaScript handles both cases in one place.
                enterPhoneBackground(false)
            }

            override fun onPlayStateChange(play: Boolean) {
                L.i(TAG, "onPlayStateChange: $play")
            }

            override fun onPlayingProgressUpdate(progress: Float) {
                L.i(TAG, "playingProgressUpdate: $progress")
                val map = Arguments.createMap()
                map.putDouble("progress", progress.toDouble())
                playingProgressUpdate(map)
            }
        })

        mAudioRecorder.setRecordListener(object : AudioRecorder.OnAudioRecordListener {
            override fun onAudioFocusLoss() {
                L.i(TAG, "AudioRecorder onAudioFocusLoss")
                enterPhoneBackground(false)
            }

            override fun onRecordingProgressUpdate(timeMillis: Long, audioBlock: AudioBlock) {
                L.i(TAG, "onRecordingProgressUpdate: $timeMillis")
                val map = Arguments.createMap()
                map.putInt("timeMillis", timeMillis.toInt())
                // The block's maximum amplitude is divided by 200.0 before sending; for example, a
                // maximum of 3000 is reported as 15.0.
                map.putDouble("amplitude", audioBlock.maxAmplitude() / 200.0)
                recordingProgressUpdate(map)
            }
        })
    }

    /**
     * Private overload that builds the result map and forwards it to the public
     * downloadResult(ReadableMap) emitter; Kotlin picks between the two by their parameter types.
     */
    private fun downloadResult(success: Boolean, errMsg: String?, errCode: Int) {
        L.i(TAG, "downloadResult：success：$success，errMsg：$errMsg，errCode：$errCode")
        val map = Arguments.createMap()
        map.putBoolean("success", success)
        map.putString("errMsg", errMsg)
        map.putInt("errCode", errCode)
        downloadResult(map)
    }

    private fun enterPhoneBackground(isForeground: Boolean) {
        L.i(TAG, "APP is foreground $isForeground")
        val map = Arguments.createMap()
        map.putBoolean("isForeground", isForeground)
        // The event is emitted only when a React context is present; otherwise the change is just
        // logged and JavaScript never hears of it.
        if (reactApplicationContext != null) {
            reactApplicationContext.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("enterPhoneBackground", map)
        } else {
            L.i(TAG, "reactContext==null")
        }
    }

    @ReactMethod
    override fun cancelDownload(url: String?) {
        L.i(TAG, "cancelDownload")
        // Cancellation is keyed by URL; mCurrentPlayUrl is left unchanged.
        mDownloadHelper.cancel(url)
    }

    override fun downloadingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("downloadingProgressUpdate",
                        event)
    }

    @ReactMethod
    @Throws(IOException::class)
    override fun getAudioFileInformation(fileUrl: String?, success: Callback?, failure: Callback?) {
        L.i(TAG, "getAudioFileInformation，fileUrl：$fileUrl")
        // A parse error is reported through the failure callback.
        try {
            val parse = AudioFileInfo.Info.parse(fileUrl)
            val map = Arguments.createMap()
            // Duration is truncated to an Int number of milliseconds before it is sent.
            map.putInt("audioFileInformationDurationMillis", parse.durationMillis().toInt())
            success?.invoke(map)
        } catch (e: IOException) {
            failure?.invoke(e.message)
        }
    }

    /**
     * Handler for ForeGroundStatusModel posted on the ThingSdk event bus; it is registered
     * only after onHostResume.
     */
    fun onEvent(model: ForeGroundStatusModel) {
        enterPhoneBackground(model.isForeground)
    }

    /**
     * Playback and recording stop before the helpers are released, and the module leaves the event
     * bus, so onEvent no longer fires after destroy.
     */
    override fun onHostDestroy() {
        L.i(TAG, "onHostDestroy")
        mAudioPlayer.stopPlaying()
        mAudioRecorder.stopRecording()
        mUploadHelper.release()
        mDownloadHelper.release()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onHostPause() {
        L.i(TAG, "onHostPause")
    }

    override fun onHostResume() {
        L.i(TAG, "onHostResume")
        // Registration happens only while an activity is attached, and once until onHostDestroy
        // unregisters it and releases the upload and download helpers.
        if (currentActivity != null && !ThingSdk.getEventBus().isRegistered(this)) {
            ThingSdk.getEventBus().register(this)
        }
    }

    @ReactMethod
    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        mAudioPlayer.pausePlaying()
    }

    override fun playingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("playingProgressUpdate",
                        event)
    }

    override fun recordingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("recordingProgressUpdate",
                        event)
    }

    @ReactMethod
    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        mAudioPlayer.resumePlaying()
    }

    @ReactMethod
    override fun seekTo(progress: Float) {
        L.i(TAG, "seekTo，progress：$progress")
        // Progress is passed to the player unchanged, with no range check here.
        mAudioPlayer.seekTo(progress)
    }

    @ReactMethod
    override fun startPlaying(url: String?,
        key: String?,
        success: Callback?,
        failure: Callback?) {
        L.i(TAG, "startPlaying url: $url")
        // A null or empty URL fails at once without touching mCurrentPlayUrl, so a download
        // already running for the previous URL can still play.
        if (TextUtils.isEmpty(url)) {
            failure?.invoke("url is empty")
            return
        }
        // Stored before the download starts so the completion callback can tell whether a newer
        // request has replaced this one.
        mCurrentPlayUrl = url
        mDownloadHelper.download(
            url, { progress ->
                val map = Arguments.createMap()
                map.putDouble("progress", progress.toDouble())
                downloadingProgressUpdate(map)
            }, { path ->
                if (mCurrentPlayUrl != null && mCurrentPlayUrl == url) {
                    if (TextUtils.isEmpty(key)) {
                        // The downloadResult that follows reports only whether playback started;
                        // the success and failure callbacks fire later through the player's own
                        // callbacks.
                        val b = mAudioPlayer.startPlayingWithCallbacks(
                            path,
                            { success?.invoke() }, { error: String?, errorMsg: String? ->
                                failure?.invoke()
                            })
                        downloadResult(b, "", 0)
                    } else {
                        // With a key, the downloaded file is decrypted first and the decrypted
                        // file's path is played. On this branch the success and failure callbacks
                        // are not called, so the outcome reaches JavaScript only through
                        // downloadResult.
                        val decryptFile = AudioDecryptor.decryptFile(
                                mApplicationContext, File(path), key)
                        if (decryptFile != null && decryptFile.exists()) {
                            val b = mAudioPlayer.startPlaying(decryptFile.absolutePath)
                            downloadResult(b, "", 0)
                        } else {
                            // A null or missing decrypted file is reported with errCode -1, which
                            // keeps it apart from the URL-mismatch case that uses 0.
                            downloadResult(false, "download success, but decrypt " + "fail", -1)
                        }
                    }
                } else {
                    downloadResult(false,
                            "The downloaded URL is not the currently playing URL",
                            0)
                }
            }, { errorMsg: String, errorCode: Int ->
                downloadResult(false, errorMsg, errorCode)
            })
    }

    @ReactMethod
    override fun startRecording(sampleRate: Float,
        bitWidth: Int,
        channelNum: Int,
        success: Callback?,
        failure: Callback?) {
        L.i(TAG,
                "startRecording，sampleRate：" + sampleRate + "，bitWidth：" + bitWidth + "，channelNu" +
                        "m：" + channelNum)
        val config = AudioRecordConfig()
        // The sample rate is truncated, so 16000.7 becomes 16000. Only a bitWidth of 8 and a
        // channelNum of 2 change the format; any other value keeps AudioRecordConfig's defaults.
        config.samplingRate = sampleRate.toInt()
        if (bitWidth == 8) {
            config.audioFormat = AudioFormat.ENCODING_PCM_8BIT
        }
        if (channelNum == 2) {
            config.channel = AudioFormat.CHANNEL_IN_STEREO
        }
        // The config is set before any permission or activity check, so it stays on the recorder
        // even when recording does not start.
        mAudioRecorder.config = config
        if (currentActivity != null) {
            if (PermissionUtil.checkSelfPermission(currentActivity!!,
                            Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                if (mAudioRecorder.startRecording(currentActivity!!)) {
                    success?.invoke()
                } else { // No recording permission
                    failure?.invoke("No recording permission")
                }
            } else {
                // Request code 0 is used, and failure is reported right away without waiting for
                // the user's answer, so JavaScript must call startRecording again once permission
                // is granted.
                ActivityCompat.requestPermissions(
                        currentActivity!!, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                failure?.invoke("No recording permission")
            }
        } else { // Activity is null
            failure?.invoke("Activity is null")
        }
    }

    @ReactMethod
    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        mAudioPlayer.stopPlaying()
    }

    @ReactMethod
    override fun stopRecording(success: Callback?, failure: Callback?) {
        // The recorder returns the recorded file's path; a null or empty path is treated as a
        // failed stop.
        val fileUrl = mAudioRecorder.stopRecording()
        L.i(TAG, "stopRecording fileUrl:$fileUrl")
        if (!TextUtils.isEmpty(fileUrl)) {
            success?.invoke(fileUrl)
        } else { // stopRecording fail
            failure?.invoke("stopRecording fail")
        }
    }

    @ReactMethod
    override fun upload(url: String?,
        devId: String?,
        code: String?,
        name: String?) {
        L.i(TAG, "upload url:$url, devId: $devId, name:$name")
        // If any argument is null, the call does nothing and emits no progress or result event.
        if (url != null && devId != null && code != null && name != null) {
            // The url argument is treated as a local file path, not a remote address.
            val request = AudioUploadHelper.Request(File(url), devId, code, name)
            mUploadHelper.upload(request,
                    { progress ->
                        L.i(TAG, "uploadProgressUpdate: $progress")
                        val map: WritableMap = Arguments.createMap()
                        map.putDouble("progress", progress.toDouble())
                        uploadProgressUpdate(map)
                    }) { audioUploadData ->
                L.i(TAG, "audioUploadData:$audioUploadData")
                val map: WritableMap = Arguments.createMap()
                // Success, error fields and the returned url and id all arrive in one uploadResult
                // event, so JavaScript tells the outcomes apart by the success flag.
                map.putBoolean("success", audioUploadData.isSuccess)
                map.putString("url", audioUploadData.url)
                map.putInt("id", audioUploadData.id)
                map.putString("errMsg", audioUploadData.errMsg)
                map.putInt("errCode", audioUploadData.errCode)
                uploadResult(map)
            }
        }
    }

    override fun uploadProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("uploadProgressUpdate",
                        event)
    }

    override fun uploadResult(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("uploadResult",
                        event)
    }

    override fun downloadResult(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("downloadResult",
                        event)
    }
}
