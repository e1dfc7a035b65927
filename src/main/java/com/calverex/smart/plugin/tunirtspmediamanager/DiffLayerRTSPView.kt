/*
 * Hosts a media player view as a diff-layer native view inside a mini-app page and turns named API
 * calls from the page into calls on a TMediaPlayer. Construction prepares a
 * ThingMediaPlayerCreator and the Video and Camera storage folders. createView then builds the
 * RTSPMediaPlayerView, picks a generic or RTSP player from the "type" parameter, registers it with
 * the creator and wires its callbacks through initialize. invoke sends each known apiName to a
 * private handler, which answers through the success or fail channel callback. onDestroy
 * unregisters, destroys and clears the player and releases the creator, so handlers called after
 * that find no player.
 */
package com.calverex.smart.plugin.tunirtspmediamanager

import android.Manifest
import android.content.MutableContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.sendEvent
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.sendEventWithData
import com.calverex.smart.plugin.tunirtspmediamanager.utils.FileReadUtil
import com.calverex.smart.plugin.tunirtspmediamanager.utils.PanelUtil
import com.calverex.smart.plugin.tunirtspmediamanager.utils.TGenericMediaPlayer
import com.calverex.smart.plugin.tunirtspmediamanager.utils.TMediaPlayer
import com.calverex.smart.plugin.tunirtspmediamanager.utils.TRTSMediaPlayer
import com.calverex.smart.plugin.tunirtspmediamanager.utils.ThingMediaPlayerCreator
import com.calverex.smart.plugin.tunirtspmediamanager.view.IRTSPResultCallback
import com.calverex.smart.plugin.tunirtspmediamanager.view.RTSPMediaPlayerView
import com.calverex.utilscore.callback.PermissionListener
import com.calverex.utilscore.thingpermission.ThingPermission
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

@Keep
class DiffLayerRTSPView(_thingUniContext: TUNIContext) : BaseDiffLayerView(_thingUniContext) {
    private var mRTSPView: RTSPMediaPlayerView? = null // RTSPMediaPlayerView
    private var trtsMediaPlayer: TMediaPlayer? = null // TMediaPlayer
    private var disconnectCallback: TMediaPlayer.DeviceDisconnectCallback? = null // DeviceDisconnectCallback
    private var mThingMediaPlayerCreator: ThingMediaPlayerCreator? = null // ThingMediaPlayerCreator
    /**
     * Filled from the deviceId parameter in createView and change, and set to the empty string
     * when that parameter is missing. startRecord, openAlbum and snapShot reject an empty value. A
     * type 1 player also receives this value as its play URL.
     */
    private var deviceID: String = "" // deviceID
    private val weakCtx: WeakReference<TUNIContext> = WeakReference(_thingUniContext)
    /**
     * initPath sets this to the storage root plus "/Camera". It is the default snapshot folder and
     * one of the two album folders. It stays null if initPath throws before the assignment.
     */
    private var RTSP_CACHE_FILE: String? = null
    /**
     * initPath sets this to the storage root plus "/Video". It is the default recording folder and
     * the other album folder.
     */
    private var RTSP_CACHE_FILE_VIDEO: String? = null
    /**
     * weakCtx.get() is read only once, when the object is built, so ctx keeps that value even if
     * the weak reference is cleared later.
     */
    private val ctx: TUNIContext? = weakCtx.get()
    /**
     * Holds 0 for the generic player and 1 for the RTSP player. It stays null when "type" is
     * missing or has any other value. Only 1 makes initialize install the disconnect callback.
     */
    private var mType: Int? = null
    /**
     * setup runs before any view exists so that createView can ask the creator for a player.
     * initPath creates the default folders now rather than on the first snapshot or recording.
     */
    init {
        mThingMediaPlayerCreator = ThingMediaPlayerCreator()
        mThingMediaPlayerCreator?.setup()

        initPath()
    }

    /**
     * Payload sent with every successful reply from this view. The handlers always send the code
     * 0.
     */
    @Keep
    data class SuccessCode(val code: Int)

    override fun getNativeType(): Int {
        // native view type id of the RTSP player
        return 8
    }

    override fun createView(nativeApiData: Map<String, Any>?): View? {

        // The view and the player are both built on the wrapper context. The same context is
        // passed to the player again in initialize.
        val context: MutableContextWrapper = getWrapperContext()
        mRTSPView = RTSPMediaPlayerView(context)
        val params = getParamsFormNativeApiData(nativeApiData)
        // A missing deviceId gives the empty string, never null.
        deviceID = params["deviceId"]?.toString()?:""
        GZLLog.debug(TAG, "createView params $params")
        val type: Any? = params["type"]
        // type is Any?, so type==0 is an equals check against a boxed Int. A value stored as a
        // Long, or as a Double such as 0.0, does not match either branch, and trtsMediaPlayer then
        // stays null.
        if (params.containsKey("type")&&type==0){
            mType=0
            trtsMediaPlayer = TGenericMediaPlayer(
                mThingMediaPlayerCreator!!.createPlayer()
            )

        }else if (params.containsKey("type")&&type==1){
            // For the RTSP player, the device id is used as its play URL.
            mType=1
            trtsMediaPlayer = TRTSMediaPlayer(mThingMediaPlayerCreator!!.createPlayer())
            (trtsMediaPlayer as TRTSMediaPlayer).setPlayUrl(deviceID)
        }


        // This registration is undone by unregisterPlayer in onDestroy. The argument is null when
        // neither type branch matched.
        mThingMediaPlayerCreator?.registerPlayer(trtsMediaPlayer)
        // initialize has to run after the player is chosen, because it configures trtsMediaPlayer.
        // The returned view is the same object that getView hands back later.
        initialize()
        return mRTSPView
    }

    /**
     * change data
     */
    override fun change(nativeApiData: Map<String, Any>?) {
        // The base class handles the change first. After that, only the device id is taken from
        // the new data.
        super.change(nativeApiData)
        val params = getParamsFormNativeApiData(nativeApiData)
        // A change without deviceId resets deviceID to empty. Later record, album and snapshot
        // calls then fail until a non-empty id arrives. The new value is also pushed to the player
        // as its play URL, whichever player type it is.
        deviceID = params["deviceId"]?.toString()?:""
        (trtsMediaPlayer)?.setPlayUrl(deviceID)

        GZLLog.debug(TAG, "params change $params")
    }

    override fun getView(): View? {
        return mRTSPView
    }

    /**
     * Links player callbacks to page events. Every call is null-safe, so with no player nothing is
     * wired and no event is ever sent.
     */
    fun initialize() {
        L.i(TAG, "TRTSMediaPlayer initialize")
        trtsMediaPlayer?.init(getWrapperContext())
        trtsMediaPlayer?.setStartStreamCallback {
            L.i(TAG, "StartStreamCallback run")
            // Sends onDeviceStreamStart without any data.
            sendEvent(ctx, EVENT_START_STREAM)
        }
        trtsMediaPlayer?.setOnPlayTimeCallback(object : TMediaPlayer.OnPlayTimeCallback {
            override fun onPlayTime(time: Long) {
                // Each play-time report becomes an onPlayTimeChange event with a playTime field.
                // The qualified this makes the view, not the anonymous callback object, the
                // receiver of sendEventWithData.
                this@DiffLayerRTSPView.sendEventWithData(ctx, "onPlayTimeChange", mapOf("playTime" to time))
            }

        })

        // Only the RTSP player reports device disconnects, which reach the page as
        // onDeviceDisconnect. The callback object is built once and reused if initialize runs
        // again.
        if (mType==1){
            if (disconnectCallback == null) {
                disconnectCallback = TMediaPlayer.DeviceDisconnectCallback {
                    L.i(TAG, "DeviceDisconnectCallback run")
                    sendEvent(
                        ctx,
                        EVENT_DISCONNECT
                    )
                }
            }
            trtsMediaPlayer?.setDeviceDisconnectCallback(disconnectCallback)
        }
    }

    /**
     * Every call fails with INTERNAL_ERROR while no view exists, that is, before createView has
     * run. An apiName that matches no branch does nothing, and neither callback is called.
     */
    @Throws(IOException::class)
    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        if (mRTSPView == null) {
            GZLLog.debug(TAG, "Missing necessary view, an error may have occurred during call createView()")
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "Missing necessary view, an error may have occurred during call createViewContext()"
            )
            return
        }
        GZLLog.debug(TAG, "apiName: ${invokeParams.apiName} params: ${invokeParams.params}")
        // snapshot and snapshotWithScale share a single handler, and that handler reads no scale
        // parameter.
        when (invokeParams.apiName) {
            "startPlay" -> startPlay(success, fail)
            "startRecord" -> startRecord(invokeParams, success, fail)
            "stopRecord" -> stopRecord(success, fail)
            "seekTo" -> seekTo(invokeParams, success, fail)
            "startPlayWithGyro" -> startPlayWithGyro(invokeParams, success, fail)
            "forceMirror" -> forceMirror(invokeParams, success, fail)
            "stopLocalMediaPlay" -> stopLocalMediaPlay(success, fail)
            "getDuration" -> getDuration(success, fail)
            "initStream" -> initStream(success, fail)
            "snapshot", "snapshotWithScale" -> snapShot(invokeParams, success, fail)
            "startLocalMediaPlay" -> startLocalMediaPlay(success, fail)
            "openStream" -> openStream(success, fail)
            "setProperty" -> setProperty(invokeParams, success, fail)
            "readFromSandbox" -> readSandBox(invokeParams, success, fail)
            "openAlbum" -> openAlbum(success, fail)
            "openSound" -> openSound(invokeParams, success, fail)
            "transformPlayerWithScale" -> transformPlayerWithScale(invokeParams, success, fail)
            "stopPlay" -> stopPlay(success, fail)
            "setDataSource" -> setDataSource(invokeParams, success, fail)
        }
    }

    /**
     * The player is unregistered before it is destroyed and then set to null, so later handler
     * calls see no player. The creator is released last and also cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        trtsMediaPlayer?.let {
            mThingMediaPlayerCreator?.unregisterPlayer(it)
        }
        trtsMediaPlayer?.destroy()
        trtsMediaPlayer = null

        mThingMediaPlayerCreator?.release()
        mThingMediaPlayerCreator = null
    }

    /**
     * getDuration
     *
     * @param success
     * @param callback
     */
    private fun getDuration(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        callback: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // The fail callback is never used here. With no player, duration is null and that null is
        // sent as success data.
        L.i(TAG, "getDuration")
        val duration = trtsMediaPlayer?.duration
        TUNIResultUtil.sendSuccessData(success, duration)
    }

    /**
     * setProperty
     *
     * @param invokeParams
     * @param success
     * @param fail
     */
    private fun setProperty(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "setProperty")
        // The cast is unchecked, so the entries are neither converted nor checked. The whole
        // parameter map goes to setProperties as it is.
        @Suppress("UNCHECKED_CAST")
        val setProperty: MutableMap<String, Any?> = invokeParams.params as MutableMap<String, Any?>
        trtsMediaPlayer?.setProperties(setProperty)
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * transformPlayerWithScale
     *
     * @param invokeParams
     * @param success
     * @param fail
     */
    private fun transformPlayerWithScale(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "transformPlayerWithScale")
        var scale: Float
        // A missing scale defaults to 1. A value that toFloat cannot parse becomes -1 and is
        // rejected below, as is any negative number. Examples: "0.5" is passed on as 0.5, "0" is
        // accepted, and "abc" turns into -1 and an error.
        scale = try {
            invokeParams.params["scale"]?.toFloat()?:1f
        } catch (e: Exception) {
            -1f
        }
        if (scale < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "transformPlayerWithScale error: scale is invalid"
            )
            return
        }
        trtsMediaPlayer?.setScale(scale)
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * seekTo
     *
     * @param invokeParams
     * @param success
     * @param fail
     */
    private fun seekTo(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "seekTo")
        var seekTo: Long
        // A missing seekTo defaults to 0. A value that toLong cannot parse, such as "1.5", becomes
        // -1 and gets the error reply, as does any negative number. Example: "3000" is passed on
        // as 3000L.
        seekTo = try {
            invokeParams.params["seekTo"]?.toLong()?:0L
        } catch (e: Exception) {
            -1L
        }
        if (seekTo < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "seekTo error: seekTo is invalid")
            return
        }
        trtsMediaPlayer?.seekTo(seekTo)
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * forceMirror
     *
     * @param invokeParams
     * @param success
     * @param fail
     */
    private fun forceMirror(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "force mirror")
        // Mirroring is on only for the exact string "true". Any other value, or no value at all,
        // turns it off.
        trtsMediaPlayer?.setMirror(invokeParams.params["mirror"]=="true")
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * openStream
     *
     * @param success
     * @param fail
     */
    private fun openStream(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // The outcome is reported only from the callback object. With no player, neither success
        // nor fail is ever called.
        L.i(TAG, "openStream")
        // Despite its name, TRTSMediaPlayer.removeResultCallback opens the stream.
        trtsMediaPlayer?.removeResultCallback(object : IRTSPResultCallback {
            override fun onError(code: String?, error: String?) {
                TUNIResultUtil.sendPluginErrorWithMsg(
                    fail,
                    TUNIPluginError.INTERNAL_ERROR, "openStream error: code:$code, error:$error"
                )
            }

            override fun onSuccess(code: Int) {
                TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
            }
        })
    }

    /**
     * initStream
     *
     * @param success
     * @param fail
     */
    private fun initStream(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "initStream")
        // Same reply pattern as openStream, with the callback passed to addResultCallback. onError
        // puts both code and error text into the message.
        trtsMediaPlayer?.addResultCallback(object : IRTSPResultCallback {
            override fun onError(code: String?, error: String?) {
                TUNIResultUtil.sendPluginErrorWithMsg(
                    fail,
                    TUNIPluginError.INTERNAL_ERROR, "initStream error: code:$code, error:$error"
                )
            }

            override fun onSuccess(code: Int) {
                TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
            }
        })
    }

    /**
     * Event names sent to the page by initialize, together with the onPlayTimeChange name written
     * inline there.
     */
    companion object {
        const val TAG = "DiffLayerRTSPView"
        const val EVENT_DISCONNECT = "onDeviceDisconnect"
        const val EVENT_START_STREAM = "onDeviceStreamStart"
    }

    /**
     * startLocalMediaPlay
     *
     * @param success
     * @param fail
     */
    private fun startLocalMediaPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // The view is attached before playback starts. Unlike startPlay, which counts any
        // non-negative result as success, this handler counts only exactly 0 as success. A null
        // result, meaning no player, is also an error.
        L.i(TAG, "startLocalMediaPlay")
        trtsMediaPlayer?.setPlayerView(mRTSPView)
        val res = trtsMediaPlayer?.startPlay()
        if (res == null || res != 0) {
            L.e(TAG, "startLocalMediaPlay error")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "startLocalMediaPlay error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * stopLocalMediaPlay
     *
     * @param success
     * @param fail
     */
    private fun stopLocalMediaPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "stopLocalMediaPlay")
        // Only exactly 0 counts as success. stopPlay, by contrast, accepts any non-negative
        // result.
        val res = trtsMediaPlayer?.stopPlay()
        if (res == null || res != 0) {
            L.e(TAG, "stopLocalMediaPlay error")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "stopLocalMediaPlay error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * startPlay
     *
     * @param success
     * @param fail
     */
    private fun startPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "startPlay")
        trtsMediaPlayer?.setPlayerView(mRTSPView)
        // A missing player maps to -1, so it is reported as a failure. Any result from 0 upward
        // counts as success.
        val res = trtsMediaPlayer?.startPlay()?:-1
        if (res < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "startPlay error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * stopPlay
     *
     * @param success
     * @param fail
     */
    private fun stopPlay(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "stopPlay")
        // Same rule as startPlay: -1 when there is no player, and any non-negative result is
        // success.
        val res = trtsMediaPlayer?.stopPlay()?:-1
        if (res < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "stopPlay error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * startPlayWithGyro
     *
     * @param invokeParams
     * @param success
     * @param fail
     */
    private fun startPlayWithGyro(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "startPlayWithGyro")
        trtsMediaPlayer?.setPlayerView(mRTSPView)
        // gyro is true only when the parameter is exactly "true". The flag goes to enableAudio,
        // and a negative result or a missing player gives the error reply.
        val gyro: Boolean = invokeParams.params["gyro"]?.equals("true")?:false
        val res = trtsMediaPlayer?.enableAudio(gyro)?:-1
        if (res < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "startPlayWithGyro error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    private fun startRecord(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "startRecord")
        // The device id names the per-device sub-folder, so recording is refused while the id is
        // empty.
        if (deviceID.isEmpty()) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "device id is null"
            )
            return
        }
        // A directory passed by the caller is used before the default Video folder. recordPath
        // appends the device id unless the path is a mini-app path.
        val inputFileDirectory = invokeParams.params["inputFileDirectory"]?:RTSP_CACHE_FILE_VIDEO
        L.i(TAG, "startRecord inputFileDirectory=$inputFileDirectory")

        // When both the given directory and the default are null, the player receives a null path.
        val res = trtsMediaPlayer?.startRecordAuto(
            if (inputFileDirectory != null) recordPath(
                inputFileDirectory,
                deviceID
            ) else null
        )?:-1
        if (res < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "initStream error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    private fun stopRecord(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "stopRecord")
        // A missing player maps to -1. Any result from 0 upward counts as success.
        val res = trtsMediaPlayer?.stopRecord()?:-1
        if (res < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "initStream error")
            return
        }
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    /**
     * On Android 10 and later without legacy external storage, the folders go under the
     * app-specific Downloads directory. Otherwise they go under the external storage root. Any
     * exception, including the one from !! when getExternalFilesDir returns null, is only logged,
     * which leaves the paths unset.
     */
    private fun initPath() {
        try {
            val storageDir: String =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    MicroContext.getApplication().applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
                } else {
                    Environment.getExternalStorageDirectory().absolutePath
                }
            // Example: a storageDir of "/sdcard" gives "/sdcard/Video" and "/sdcard/Camera".
            RTSP_CACHE_FILE_VIDEO = "$storageDir/Video"
            RTSP_CACHE_FILE = "$storageDir/Camera"

            var PATH_MODE_FILE = File(RTSP_CACHE_FILE_VIDEO!!)
            if (!PATH_MODE_FILE.exists()) {
                PATH_MODE_FILE.mkdirs()
            }
            PATH_MODE_FILE= File(RTSP_CACHE_FILE!!)
            if (!PATH_MODE_FILE.exists()) {
                PATH_MODE_FILE.mkdirs()
            }
        } catch (e: Exception) {
            L.e(TAG, "initPath:" + e.message)
        }
    }

    @Throws(IOException::class)
    private fun readSandBox(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "readSandBox")
        // inputFileDirectory is required. The result of scanVideoFiles is sent back unchanged as
        // the success data.
        val inputFileDirectory = invokeParams.params["inputFileDirectory"]
        if (inputFileDirectory == null) {
            L.i(TAG, "readSandBox inputFileDirectory is null")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "inputFileDirectory id is null")
            return
        }
        TUNIResultUtil.sendSuccessData(success, FileReadUtil.scanVideoFiles(inputFileDirectory))
    }

    private fun openAlbum(
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "openAlbum")
        // The album shows per-device folders, so it needs a non-empty device id.
        if (deviceID.isEmpty()) {
            L.i(TAG, "openAlbum deviceID is null or empty")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "device id is null")
            return
        }
        // recordPath also creates these per-device folders when they are missing. Example: for
        // device "d1" the paths are the Camera and Video roots followed by "/d1/".
        val cameraPath = recordPath(RTSP_CACHE_FILE?:"", deviceID)
        val videoPath = recordPath(RTSP_CACHE_FILE_VIDEO?:"", deviceID)

        val pathList = arrayOf(cameraPath, videoPath) // 要打开的路径列表
        val bundle = Bundle().apply {
            putStringArray("extra_absolute_paths", pathList) // 使用绝对路径
            putBoolean("extra_support_download", true)      // 是否支持下载
            putBoolean("extra_support_round", true)
            putInt("extra_album_theme", 1)                  // 主题样式
        }
        // The local album is opened through the rtsp_local_round_album route, with the bundle
        // above as its extras.
        val builder = UrlBuilder(MicroContext.getApplication().applicationContext, "rtsp_local_round_album").putExtras(bundle)
        UrlRouter.execute(builder)
        // Success is sent as soon as UrlRouter.execute returns. It does not wait for any result
        // from the album.
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    private fun openSound(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // When isOpen is missing, nothing runs and neither callback is called. Any value other
        // than "true" turns sound off, and only a result of exactly 0 counts as success.
        val open: String? = invokeParams.params["isOpen"]
        open?.let { o ->
            val isOpen = o == "true"
            val res = trtsMediaPlayer?.setSoundEnabled(isOpen)
            if (res == null || res != 0) {
                L.e(TAG, if (isOpen) "openSound error" else "closeSound error")
                TUNIResultUtil.sendPluginErrorWithMsg(
                    fail,
                    TUNIPluginError.INTERNAL_ERROR,
                    if (isOpen) "openSound error $res" else "closeSound error $res"
                )
                return
            }
            TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
        }
    }

    private fun setDataSource(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // url is null when the parameter is missing. prepare runs straight after, and success is
        // sent whatever either call does, even when there is no player.
        trtsMediaPlayer?.setDataSource(invokeParams.params["url"])
        trtsMediaPlayer?.prepare()
        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
    }

    private fun snapShot(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        L.i(TAG, "snapshotWithScale")
        // The snapshot goes into a per-device sub-folder, so an empty device id is rejected before
        // any Activity or permission work starts.
        if (deviceID.isEmpty()) {
            L.e(TAG, "device id is null")
            TUNIResultUtil.sendPluginErrorWithMsg(fail, TUNIPluginError.INTERNAL_ERROR, "device id is null")
            return
        }
        val inputFileDirectory = invokeParams.params["inputFileDirectory"]
        L.i(TAG, "snapshotWithScale inputFileDirector=$inputFileDirectory")
        snapshot(deviceID, inputFileDirectory, success, fail)
    }

    private fun snapshot(
        deviceId: String,
        inputFileDirectory: String?,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        // An Activity is needed for the permission check and request, so without one the snapshot
        // fails at once.
        val mActivity = PanelUtil.findActivity(getWrapperContext()) // 获取 Activity
        if (mActivity == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "snapshot error: activity is null"
            )
            return
        }

        // 用 fallback
        val dir = inputFileDirectory ?: RTSP_CACHE_FILE

        // The storage-write permission is not checked at all from API 33 on. Below that, the
        // snapshot runs at once if WRITE_EXTERNAL_STORAGE is already granted, and otherwise only
        // after it is requested. When no directory was passed, dir falls back to the Camera
        // folder, and stays null if that was never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            trtsMediaPlayer?.snapshot(
                if (dir != null) recordPath(dir, deviceId) else null,
                object : TMediaPlayer.SnapshotCallback {
                    override fun onSuccess(code: Int) {
                        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
                    }

                    override fun onFail(code: Int, error: String?) {
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "snapshot error: code:$code, error:$error"
                        )
                    }
                }
            )
        } else {
            // The request is started by request(). If it comes back granted but not all granted,
            // neither the success callback nor the fail callback is called.
            ThingPermission.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .listener(object : PermissionListener {
                    override fun onDenied(permissions: List<String?>?) {
                        L.w(TAG, "Permissions weren't granted")
                        TUNIResultUtil.sendPluginErrorWithMsg(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "Permissions weren't granted"
                        )
                    }

                    override fun onGranted(permissions: List<String?>?, isAllGranted: Boolean) {
                        if (isAllGranted) {
                            trtsMediaPlayer?.snapshot(
                                if (dir != null) recordPath(dir, deviceId) else null,
                                object : TMediaPlayer.SnapshotCallback {
                                    override fun onSuccess(code: Int) {
                                        TUNIResultUtil.sendSuccessData(success, SuccessCode(0))
                                    }

                                    override fun onFail(code: Int, error: String?) {
                                        TUNIResultUtil.sendPluginErrorWithMsg(
                                            fail,
                                            TUNIPluginError.INTERNAL_ERROR,
                                            "snapshot error: code:$code, error:$error"
                                        )
                                    }
                                }
                            )
                        }
                    }
                })
                .request() // 启动权限请求
        }
    }

    /**
     * 生成完整录制路径并确保文件夹存在
     * @param original 原始路径（可能是 miniapp 或外部存储）
     * @param devId 设备 ID
     * @return 最终文件路径
     */
    private fun recordPath(original: String, devId: String): String {
        // A mini-app path is returned as it is. Any other path gets the device id and a trailing
        // separator added. Example: "/sdcard/Camera" with "abc" gives "/sdcard/Camera/abc/".
        var finalPath = original
        if (!FileReadUtil.isMiniAppPath(original)) {
                // 非 miniapp 路径，追加 devId + 分隔符
            finalPath = File(original, devId).path + File.separator
        }



        // File drops the trailing separator, so the folder created is "/sdcard/Camera/abc" while
        // the returned string keeps the slash.
        val dir = File(finalPath)
        val exists = dir.exists()
        if (!exists) {
            // A failed mkdirs is only logged, and the path is still returned, so the caller then
            // writes to a folder that may not exist.
            if (!dir.mkdirs()) {
                L.e(
                    "recordSnapshotPath",
                    "recordSnapshotPath create the directory fail, videoPath is $finalPath"
                )
            }
        }

        return finalPath
    }
}
