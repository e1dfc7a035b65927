/*
 * Moves files between the app and a device, and exchanges control commands with it, over three
 * routes: BLE transparent data plus the BLE data channel for uploads, a local HTTP server paired
 * with a UDP command session for AP or LAN mode, and per-device UDP clients that download queued
 * files one at a time. Each command request registers its callback in a per-command map keyed by
 * device id, under that command's Mutex, and then sends. Replies come from bleRespListener or
 * udpPackListener, are parsed by FileTransferParser and are dispatched by handleResponse on the
 * command byte, which removes the callback so it completes at most once. BLE sends also arm a
 * timeout job that fails any still-pending callbacks if no known reply arrives. State lives in
 * this single object: devId is overwritten by each public call and names the device in listener
 * events, and fileInfoByName, filled from the last file list reply, matches HTTP server progress
 * events to file ids.
 */
package com.calverex.sdk.device.filetrans

import android.text.TextUtils
import androidx.annotation.Nullable
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.FileCommandCodec
import com.calverex.sdk.device.NetworkHelper
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.android.device.callback.ProgressCallback
import com.calverex.smart.android.device.callback.SendUdpCallback
import com.calverex.smart.android.device.callback.UdpClientCallback
import com.calverex.smart.android.device.callback.UdpPackListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.ApModeConfig
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.Error
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.IFileTransfer
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Single shared instance, so every caller works on the same server, session, queues and callback
 * maps; startFileServer must run before AP or LAN commands, and initBLEChannel before BLE replies
 * can arrive.
 */
object FileTransfer : IFileTransfer {
    const val TAG = "ThingFileTransfer"
    /**
     * Delays in milliseconds before publishTransparentDataAsync reports a timeout: file info sends
     * use the BLE value, file list the long one, AP open, abilities and BLE stop the short one,
     * and BLE delete the delete one.
     */
    const val TIMEOUT_BLE_MS = 6000L
    const val TIMEOUT_SHORT_MS = 6000L
    const val TIMEOUT_LONG_MS = 8000L
    const val TIMEOUT_UPLOAD_MS = 8000L
    const val TIMEOUT_DELETE_MS = 10000L
    /**
     * Passed as the error code when a reply payload is not a list made up only of the expected
     * element type.
     */
    const val ERROR_DATA_PARSE = "data parse error"
    const val TIMEOUT_UDP_MS = 6000L

    /**
     * Set true only at the end of a successful initHttpServer and cleared by closeTransport; AP
     * and LAN delete, stop and close calls refuse to send while it is false.
     */
    private var serverStarted = false
    /**
     * Set by sendDeviceFiles; receives both BLE upload events and the HTTP server events from
     * progressCallback.
     */
    private var transferListener: FileTransferListener? = null
    /**
     * Set by sendDeviceFiles; initHttpServer uses it as the server upload directory, and the BLE
     * upload and HTTP progress paths prefix file names with it.
     */
    private var baseDir: File? = null
    /**
     * Stored by startFileServer; initHttpServer returns without doing anything while it is null,
     * and the UDP route reads its remote address and file ports.
     */
    private var apModeConfig: ApModeConfig? = null
    private var fileServerListener: FileServerListener? = null
    /**
     * -1 means no UDP command session; initHttpServer sets it from initUdpSession and
     * closeTransport resets it after destroying the session.
     */
    private var udpSessionHandle: Long = -1L
    /**
     * Overwritten by every public entry point; udpPackListener, progressCallback, the BLE queue
     * and stopBleFileUpload all report or act on whichever device was set last.
     */
    private lateinit var devId: String
    /**
     * Last progress value reported by the BLE data channel for the file being uploaded.
     */
    private var bleUploadProgress = 0

    /**
     * Changed only inside sessionLock: becomes UDP when a UDP client is created and returns to
     * NONE when stopUdpMode tears one down.
     */
    private var activeMode = ActiveTransferMode.NONE
    /**
     * Serialises UDP client creation and teardown, so a start and a stop for a device run one
     * after the other rather than interleaving.
     */
    private val sessionLock = Mutex()
    /**
     * Copy of udpSessionHandle taken after a successful server start; the AP route of
     * sendDeviceFiles sends only when it is not -1.
     */
    private var apSessionId: Long = -1L

    // ======================= UDP ============================
    private val udpClientIds = ConcurrentHashMap<String, Long>()
    /**
     * The UDP maps are keyed by device id, except udpFileDevIds, which maps a file id to its
     * device because the UdpClientCallback events carry only a file id.
     */
    private val udpListeners = ConcurrentHashMap<String, FileTransferListener>()
    private val udpQueues = ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()
    private val udpSeqIds = ConcurrentHashMap<String, Long>()
    private val udpFileDevIds = ConcurrentHashMap<String, String>()
    /**
     * Work is launched on the IO dispatcher; reply handling and error reporting switch to Main
     * before touching callbacks.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val capabilityLock = Mutex()              // command 0x10
    private val fileListLock = Mutex()                // command 0x02
    private val wifiConfigLock = Mutex()              // command 0x11
    private val transferReadyLock = Mutex()           // command 0x12/0x13
    private val deleteLock = Mutex()                  // command 0x14
    private val cancelLock = Mutex()                  // command 0x15

    /**
     * Each map holds at most one pending callback per device for its command, so a second request
     * before the reply replaces the first; the maps are only read or written through
     * registerCallback and removeCallback under the matching mutex.
     */
    private val capabilityCallbacks = mutableMapOf<String, IThingResultCallback<DeviceCapabilities>>()
    private val fileListCallbacks = mutableMapOf<String, IThingResultCallback<List<FileInfoModel>>>()
    private val apInfoCallbacks = mutableMapOf<String, IThingResultCallback<APInfo>>()
    private val transferReadyCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val deleteCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val cancelCallbacks = mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    /**
     * Per device, the timeout job of the last BLE send that succeeded and still waits for a reply;
     * handleResponse cancels it when a known command arrives.
     */
    private val timeoutJobs = mutableMapOf<String, Job>()

    // ======================= BLE ============================
    private val bleRespListener = OnBleToDeviceListener { devId, data ->
        scope.launch(Dispatchers.Main) {
            // The device id comes from the BLE layer rather than the shared devId; replies with no
            // payload are dropped.
            data?.data?.let { handleResponse(it, devId) }
        }
    }

    private val fileTimestamps = ConcurrentHashMap<String, Long>()

    // Reports per-file progress of UDP downloads and continues with the next queued file
    private val udpClientCallbackBridge = object : UdpClientCallback {
        // Events for file ids that are not in udpFileDevIds, including ids already finished or
        // never queued here, are ignored.
        override fun onProgress(clientId: Long, fileId: String?, progress: Int) {
            val id = fileId ?: return
            val deviceId = udpFileDevIds[id] ?: return
            udpListeners[deviceId]?.onFileTransfer(deviceId, FileStatusInfo().apply {
                this.fileId = id
                reqType = ReqType.GET
                status = Status.Working
                this.progress = progress
            })
        }

        // Removing the mapping means later progress events for this id no longer reach a listener;
        // a nonzero errorCode is reported as Failure, and the queue advances either way so one
        // failed download does not stop the rest.
        override fun onFinish(clientId: Long, fileId: String?, errorCode: Int) {
            val id = fileId ?: return
            val deviceId = udpFileDevIds.remove(id) ?: return
            udpListeners[deviceId]?.onFileTransfer(deviceId, FileStatusInfo().apply {
                this.fileId = id
                reqType = ReqType.GET
                status = if (errorCode == 0) Status.Success else Status.Failure
            })
            processNextUdpFile(deviceId)
        }
    }

    /**
     * Insertion-ordered map from file name to model, cleared and refilled on every file list
     * reply; progressCallback resolves HTTP transfer events by name here and ignores names that
     * are not in the last list.
     */
    private val fileInfoByName = linkedMapOf<String, FileInfoModel>()

    /*
        This variable is used to handle the ready files after received file info when
        transferring files by ble.
     */
    private var bleFileQueue = ArrayDeque<FileInfoModel>()

    /**
     * Receives replies on the AP UDP command session; the packet carries only ip and port, so
     * replies are handled under the current devId.
     */
    private val udpPackListener = object : UdpPackListener {
        override fun onDataReceived(
            seqId: Long,
            dataType: Int,
            data: ByteArray?,
            ip: String?,
            port: Int
        ) {
            // A null payload is logged and dropped, so any callback waiting on it keeps waiting.
            if (data == null) {
                L.e(TAG, "onDataReceived: data is null")
                return
            }
            scope.launch(Dispatchers.Main) {
                handleResponse(data, devId)
            }
        }

        // Session errors are only logged and do not fail any pending callback.
        override fun onError(seqId: Long, errorCode: Int, message: String?) {
            L.w(TAG,
                " udp session error: seq:$seqId, errorCode:$errorCode, message:$message"
            )
        }
    }

    /**
     * HTTP server transfer callbacks; the vars carry state from onStart and onProgress into onEnd,
     * so they describe only the transfer currently in progress.
     */
    private val progressCallback = object : ProgressCallback {
        var currentReqType = ReqType.PUT
        var totalSize = 0L
        var lastSize = 0L
        var lastProgress = 0

        override fun onStart(reqType: Int, fileName: String?, fileSize: Long) {
            // A reqType of 0 maps to GET, and any other value maps to PUT.
            currentReqType = if (reqType == 0) ReqType.GET else ReqType.PUT
            L.i(TAG, "onStart: reqType:$reqType, fileName:$fileName")
            if (fileName == null) {
                L.e(TAG, "onStart: fileName is null")
                return
            }
            val fileInfo = fileInfoByName[fileName] ?: let {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }

            // Resetting lastSize makes the first speed sample count from zero bytes.
            lastSize = 0
            val statusInfo = FileStatusInfo().apply {
                fileId = fileInfo.fileId
                fileType = fileInfo.fileType.toInt()
                filePath = fileName
                this.fileSize = fileSize.toInt()
                this.reqType = currentReqType
                status = Status.Begin
            }
            transferListener?.onFileTransfer(devId, statusInfo)
        }

        override fun onProgress(fileName: String?, progress: Int, currentSize: Long, fileSize: Long) {
            val fileInfo = fileInfoByName[fileName] ?: let {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }

            // Speed is the byte difference from the previous callback: with lastSize 4096 and
            // currentSize 10240 it is 6144; a negative currentSize gives 0.
            val speed: Int = when {
                currentSize < 0 -> 0
                else -> (currentSize - lastSize).toInt()
            }
            lastSize = currentSize
            totalSize = fileSize
            lastProgress = progress

            val statusInfo = FileStatusInfo().apply {
                fileId = fileInfo.fileId
                fileType = fileInfo.fileType.toInt()
                this.reqType = currentReqType
                status = Status.Working
                this.fileSize = fileSize.toInt()
                this.currentSize = currentSize.toInt()
                this.progress = progress
                // Path is baseDir, then the separator, then the name, for example "/data/files"
                // and "a.bin" give "/data/files/a.bin"; the bare name is used when baseDir is
                // null.
                this.filePath = baseDir?.let { "${it.absolutePath}${File.separator}$fileName" }
                    ?: fileName
                this.speed = speed
            }
            transferListener?.onFileTransfer(devId, statusInfo)
        }

        // Status 0 is success, reported as progress 100 with currentSize equal to totalSize;
        // otherwise the last progress and size seen in onProgress are reported. totalSize comes
        // from the most recent onProgress call.
        override fun onEnd(reqType: Int, fileName: String?, status: Int) {
            L.i(TAG, "onEnd: reqType:$reqType, fileName:$fileName, status:$status")
            if (fileName == null) {
                L.e(TAG, "onStart: fileName is null")
                return
            }
            val fileInfo = fileInfoByName[fileName] ?: let {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }
            val statusInfo = FileStatusInfo().apply {
                fileId = fileInfo.fileId
                fileType = fileInfo.fileType.toInt()
                this.reqType = currentReqType
                this.status = if (status == 0) Status.Success else Status.Failure
                this.filePath = fileName
                this.fileSize = totalSize.toInt()
                if (status == 0) {
                    this.progress = 100
                    this.currentSize = totalSize.toInt()
                } else {
                    this.progress = lastProgress
                    this.currentSize = lastSize.toInt()
                }
            }
            transferListener?.onFileTransfer(devId, statusInfo)
        }
    }

    /**
     * Stops delivery of BLE replies to handleResponse.
     */
    override fun destroyBLEChannel() {
        getBleManager()?.unRegisterBleRespListener(bleRespListener)
    }

    /**
     * Must run before BLE commands, or their replies never reach handleResponse and only the
     * timeout completes them.
     */
    override fun initBLEChannel() {
        registerBleListener()
    }

    /**
     * The callback is registered before the send in the same coroutine, so the reply finds it; a
     * failed or timed-out send is reported through handleBleError, which reports only while the
     * callback is still registered.
     */
    override fun getDeviceFilesList(
        devId: String,
        fileRequest: FileRequest,
        resultCallback: IThingResultCallback<List<FileInfoModel>>
    ) {
        L.i(TAG, "Getting device files list for device $devId")
        this.devId = devId
        val cmd = FileCommandCodec.buildFileListRequest(fileRequest)
        scope.launch {
            registerCallback(fileListCallbacks, fileListLock, devId, resultCallback)
            publishTransparentDataAsync(devId, cmd, TIMEOUT_LONG_MS).onFailure {
                handleBleError(devId, "16010", it.message ?: "", fileListLock, fileListCallbacks, resultCallback)
            }
        }
    }

    /**
     * Same register-then-send pattern; the APInfo reply arrives as command 0x11 and completes the
     * callback through handleWifiConfigResponse.
     */
    override fun openDeviceAP(
        devId: String,
        resultCallback: IThingResultCallback<APInfo>
    ) {
        this.devId = devId
        val cmd = FileCommandCodec.buildOpenApCommand()
        scope.launch {
            registerCallback(apInfoCallbacks, wifiConfigLock, devId, resultCallback)
            publishTransparentDataAsync(devId, cmd, TIMEOUT_SHORT_MS).onFailure {
                handleBleError(devId, "16013", it.message ?: "", wifiConfigLock, apInfoCallbacks, resultCallback)
            }
        }
    }

    /**
     * Records devId, baseDir and listener for later events, then dispatches on the channel; only
     * the UDP route reads reqType from the queued files through downloads, BLE always sends PUT.
     */
    override fun sendDeviceFiles(
        devId: String,
        reqType: ReqType,
        baseDir: File,
        files: List<FileInfoModel>,
        cmdChannel: CmdChannel,
        fileTransferListener: FileTransferListener
    ) {
        this.devId = devId
        this.baseDir = baseDir
        this.transferListener = fileTransferListener
        when (cmdChannel) {
            CmdChannel.BLE -> {
                L.i(TAG, "send by BLE")
                sendBLE(files)
            }
            CmdChannel.AP -> {
                L.i(TAG, "send by AP")
                // Returns without notifying the listener unless the server is up and a session
                // exists; the result of the send itself is ignored.
                if (!serverStarted || apSessionId == -1L) {
                    return
                }
                val cmd = FileCommandCodec.buildTransferCommand(reqType, false, files)
                sendByUdp(cmd) { _, _ -> }
            }
            // Missing device key, address or ports fall back to an empty string or 0, and the base
            // directory becomes the download location.
            CmdChannel.UDP ->  {
                val dev = getDevice(this.devId)
                val config = UdpModeConfig(
                    dev?.localKey ?: "",
                    apModeConfig?.remoteIpAddress ?: "",
                    apModeConfig?.fileRemotePort ?: 0,
                    apModeConfig?.fileLocalPort ?: 0,
                    baseDir.absolutePath ?: ""
                )
                // The queue and listener are installed only after the UDP client exists, and
                // processNextUdpFile then starts the first download.
                startUdpMode(this.devId, config, object: UdpModeListener {
                    override fun onStart(result: Boolean, message: String?) {
                        if (!result) {
                            L.e(TAG, "open $devId UDP mode failed: $message")
                            // On a failed start the listener gets onFinish with no per-file
                            // status.
                            fileTransferListener.onFinish(devId)
                            return
                        }
                        udpListeners[devId] = fileTransferListener
                        udpQueues[devId] = ArrayDeque(files)
                        processNextUdpFile(devId)
                    }

                    override fun onStopped() {
                    }
                })

            }
            else -> {
                L.e(TAG, "unSupport: $cmdChannel")
            }
        }
    }

    override fun closeDeviceAp(
        devId: String,
        cmdChannel: CmdChannel,
        resultCallback: IThingResultCallback<APInfo>
    ) {
        this.devId = devId
        L.i(TAG, "closeDeviceAp: devId:$devId")
        // Built before the branch but sent only on the non-BLE route.
        val data = FileCommandCodec.buildCloseDeviceAp(cmdChannel == CmdChannel.BLE)
        // Closing over BLE is rejected with error code 16012.
        if (cmdChannel == CmdChannel.BLE) {
            L.e(TAG, "closeTransport: NOT SUPPORT")
            resultCallback.onError(
                "16012",
                "NOT SUPPORT"
            )
        } else {
            // stopUdpMode cleans up asynchronously, so UDP clients may still be open when this
            // method returns.
            stopUdpMode(devId)
            L.i(TAG, "closeDeviceAp: stop UDP mode for device $devId")
            if (!serverStarted) {
                L.w(TAG, "http server not init")
                resultCallback.onError(
                    "16014",
                    "Not init server"
                )
                return
            }
            // The transport is closed only once the send callback fires, whatever its error code,
            // so the close command goes out before the session is destroyed.
            sendByUdp(data) { seq, errorCode ->
                scope.launch(Dispatchers.Main) {
                    L.i(TAG, "closeDeviceAp: seq:$seq, errorCode:$errorCode")
                    closeTransport()
                }
            }
            // Success is reported right after queuing the send, without waiting for the send
            // result or a device reply.
            resultCallback.onSuccess(APInfo(true, "", 1))
        }
    }

    override fun deleteDeviceFile(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        L.i(TAG, "deleteDeviceFile: devId:$devId, cmdChannel:$cmdChannel, deleteInfoList:$deleteInfoList")
        this.devId = devId
        val data = FileCommandCodec.buildDeleteCommand((cmdChannel == CmdChannel.BLE), deleteInfoList)
        // Registration runs in the same coroutine as the send and completes before it, so a
        // reply always finds the registered callback.
        if (cmdChannel == CmdChannel.BLE) {
            // BLE route: a failed send or a timeout reaches the callback through handleBleError
            // with code 16011.
            scope.launch {
                registerCallback(deleteCallbacks, deleteLock, devId, resultCallback)
                publishTransparentDataAsync(devId, data, TIMEOUT_DELETE_MS).onFailure {
                    handleBleError(devId, "16011", it.message ?: "", deleteLock, deleteCallbacks, resultCallback)
                }
            }
        } else {
            // UDP route: refused with 16014 before registering anything when the server is not
            // running.
            if (!serverStarted) {
                L.w(TAG, "http server not init")
                resultCallback.onError(
                    "16014",
                    "Not init server"
                )
                return
            }
            scope.launch {
                registerCallback(deleteCallbacks, deleteLock, devId, resultCallback)
                // A successful send only logs; the result arrives later as command 0x14 through
                // udpPackListener and handleResponse.
                sendByUdp(data) { seq, errorCode ->
                    L.w(TAG, "send deleteDeviceFile error: seq:$seq, errorCode:$errorCode")
                    if (errorCode != 0) {
                        // Removal runs in its own coroutine while the error goes straight to
                        // resultCallback, so a later 0x14 reply can still find the callback if it
                        // arrives before the removal.
                        scope.launch { removeCallback(deleteCallbacks, deleteLock, devId) }
                        resultCallback.onError(
                            "16011",
                            "errorCode: $errorCode"
                        )
                    } else {
                        L.i(TAG, "send deleteDeviceFile cmd success: seq:$seq")
                    }
                }
            }
        }
    }

    /**
     * Stores the config and listener, installs a stop listener that notifies and then clears
     * fileServerListener, then starts the server; the upload directory comes from baseDir set by
     * an earlier sendDeviceFiles.
     */
    @Synchronized
    override fun startFileServer(
        apConfig: ApModeConfig,
        resultCallback: FileServerListener
    ) {
        apModeConfig = apConfig
        ThingNetworkApi.setStopServerListener {
            L.i(TAG, "http server stop")
            fileServerListener?.onStopped()
            fileServerListener = null
        }
        this.fileServerListener = resultCallback
        initHttpServer(resultCallback)
    }

    /**
     * Destroys the UDP command session and stops the HTTP server; UDP download clients are left
     * alone.
     */
    @Synchronized
    override fun stopFileServer() {
        closeTransport()
    }

    /**
     * Sends a stop for the listed files; the reply path depends on the channel, and the UDP route
     * answers locally without contacting the device.
     */
    override fun stopTransportFiles(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        this.devId = devId
        val data = FileCommandCodec.buildStopCommand(cmdChannel == CmdChannel.BLE, deleteInfoList)
        when (cmdChannel) {
            CmdChannel.BLE -> {
                // The data channel upload is stopped before the stop command is sent, so no
                // further upload progress follows.
                stopBleFileUpload()
                scope.launch {
                    // For BLE stop, the cancel callback is registered before the send, so an early
                    // reply finds it; on failure the registered callback gets the error.
                    registerCallback(cancelCallbacks, cancelLock, devId, resultCallback)
                    publishTransparentDataAsync(devId, data, TIMEOUT_SHORT_MS)
                        .onFailure {
                            // force is true, so the error reaches resultCallback even after the
                            // registered callback was already consumed by a reply or a timeout.
                            handleBleError(devId, "16012", it.message ?: "", cancelLock, cancelCallbacks, resultCallback, true)
                        }
                }
            }
            CmdChannel.AP, CmdChannel.LAN -> {
                // Same ordered registration as for delete; it happens only once the server is
                // known to be started.
                if (!serverStarted) {
                    L.w(TAG, "http server not init")
                    resultCallback.onError(
                        "16014",
                        "Not init server"
                    )
                    return
                }
                scope.launch {
                    registerCallback(cancelCallbacks, cancelLock, devId, resultCallback)
                    // A successful send only logs; the answer comes back as command 0x15 over the
                    // UDP session.
                    sendByUdp(data) { seq, errorCode ->
                        L.w(TAG, "send stopTransportFiles error: seq:$seq, errorCode:$errorCode")
                        if (errorCode != 0) {
                            scope.launch { removeCallback(cancelCallbacks, cancelLock, devId) }
                            resultCallback.onError(
                                "16012",
                                "errorCode: $errorCode"

                            )
                        } else {
                            L.i(TAG, "send stopTransportFiles success: seq:$seq")
                        }
                    }
                }
            }
            CmdChannel.UDP -> {
                L.i(TAG, "stop $devId trans UDP file")
                // Without a client for this device the request fails with 16014 and nothing is
                // cancelled.
                val clientId = udpClientIds[devId]
                if (clientId == null) {
                    L.e(TAG, "stop error $devId, client is null")
                    resultCallback.onError(
                        "16014",
                        "UDP mode NOT start"
                    )
                    return
                }
                // Each listed file gets a response with status 0, whatever cancelDownload does,
                // and success is reported at once.
                val responses = mutableListOf<FileResponse>()
                deleteInfoList.forEach {
                    ThingNetworkApi.cancelDownload(clientId, it.fileId)
                    responses.add(FileResponse(it.fileType, it.fileId, 0))
                }
                resultCallback.onSuccess(responses)
            }
            else -> {}
        }
    }

    /**
     * Returns before cleanup runs; under sessionLock it destroys the client, drops the queue and
     * listener, and resets activeMode only if it was UDP.
     */
    @Synchronized
    fun stopUdpMode(devId: String) {
        L.i(TAG, "stop $devId UDP mode")
        // Launching a new coroutine means calling this from inside startUdpMode's locked listener
        // waits for the lock instead of deadlocking.
        scope.launch {
            sessionLock.withLock {
                udpClientIds.remove(devId)?.let { ThingNetworkApi.destroyUdpClient(it) }
                udpQueues.remove(devId)
                udpListeners.remove(devId)
                if (activeMode == ActiveTransferMode.UDP) {
                    activeMode = ActiveTransferMode.NONE
                }
                L.i(TAG, "Cleaned up UDP resources for device $devId")
            }
        }
    }

    /**
     * Under sessionLock, creates the client with udpClientCallbackBridge for download events; the
     * listener runs on an IO thread while the lock is held.
     */
    @Synchronized
    private fun startUdpMode(devId: String, config: UdpModeConfig, listener: UdpModeListener) {
        L.i(TAG, "start open $devId UDP mode, config: $config")
        scope.launch {
            sessionLock.withLock {
                val clientId = ThingNetworkApi.createUdpClient(config, udpClientCallbackBridge)
                // A negative client id is a failure and leaves udpClientIds and activeMode
                // unchanged.
                if (clientId < 0) {
                    L.e(TAG, "open $devId UDP mode failed: $clientId")
                    listener.onStart(false, "open UDP mode failed: $clientId")
                } else {
                    udpClientIds[devId] = clientId
                    activeMode = ActiveTransferMode.UDP
                    listener.onStart(true, null)
                }
            }
        }
    }

    /**
     * Each step is guarded by its own flag, so calling this twice or with nothing open only logs.
     */
    private fun closeTransport() {
        if (udpSessionHandle == -1L) {
            L.w(TAG, "closeTransport: udp session not init")
        } else {
            ThingNetworkApi.destroyUdpSession(udpSessionHandle)
            udpSessionHandle = -1L
        }
        if (serverStarted) {
            ThingNetworkApi.stopServer()
            serverStarted = false
        }
        L.i(TAG, "stop file server.")
    }

    /**
     * Same register-then-send pattern over BLE; the capabilities come back as command 0x10.
     */
    override fun queryDeviceAbilities(
        devId: String,
        resultCallback: IThingResultCallback<DeviceCapabilities>
    ) {
        L.i(TAG, "queryDeviceAbilities: $devId")
        this.devId = devId
        val data = FileCommandCodec.buildAbilitiesCommand()
        scope.launch {
            registerCallback(capabilityCallbacks, capabilityLock, devId, resultCallback)
            publishTransparentDataAsync(devId, data, TIMEOUT_SHORT_MS).onFailure {
                handleBleError(devId, "16010", it.message ?: "", capabilityLock, capabilityCallbacks, resultCallback)
            }
        }
    }

    /**
     * Returns the cached device bean for the id, or null when the device plugin is not available.
     */
    @Nullable
    fun getDevice(devId: String?): DeviceBean? {
        val plugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (plugin != null) {
            return plugin.devListCacheManager.getDev(devId)
        }
        return null
    }

    /**
     * Returns null when the BLE plugin or its manager is absent; callers then skip the BLE action.
     */
    private fun getBleManager(): IThingBleManager? {
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        return blePlugin?.thingBleManager
    }

    private fun registerBleListener() {
        L.i(TAG, "Registering BLE response listener")
        getBleManager()?.registerBleRespListener(bleRespListener)
    }

    /**
     * Posts a "stop" request of type 1 with an empty path for the current devId, with no listener,
     * so its outcome is not reported; a missing plugin or manager is only logged.
     */
    private fun stopBleFileUpload() {
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        if (blePlugin == null) {
            L.e(TAG, "[bleFileUpload] iThingBlePlugin is NULL")
            return
        }
        val bleManager = blePlugin.thingBleManager
        if (bleManager == null) {
            L.e(TAG, "[bleFileUpload] bleManager is NULL")
            return
        }
        bleManager.postDataChannel(
            mapOf("devId" to devId, "command" to "stop", "type" to 1, "filePath" to ""),
            null
        )
        L.i(TAG, "stopBleFileUpload: stop ble file upload")
    }

    /**
     * A missing plugin or manager fails through the listener with -1 or -2 before anything is
     * sent, which sends the file to handleFileTransferError.
     */
    private fun bleFileUpload(devId: String, filePath: String, listener: DataCustomChannelSpeedListener) {
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        if (blePlugin == null) {
            L.e(TAG, "[bleFileUpload] iThingBlePlugin is NULL")
            listener.onFail(-1, "iThingBlePlugin is NULL")
            return
        }
        val bleManager = blePlugin.thingBleManager
        if (bleManager == null) {
            L.e(TAG, "[bleFileUpload] bleManager is NULL")
            listener.onFail(-2, "bleManager is NULL")
            return
        }
        bleManager.postDataChannel(
            mapOf("devId" to devId, "command" to "start", "type" to 1, "filePath" to filePath),
            listener
        )
    }

    /**
     * An empty list finishes at once; otherwise the queue is replaced, so a new call drops files
     * still waiting from an earlier batch.
     */
    private fun sendBLE(files: List<FileInfoModel>) {
        if (files.isEmpty()) {
            L.w(TAG, "sendBLE: File list is empty for device.")
            transferListener?.onFinish(devId)
            return
        }
        bleFileQueue = ArrayDeque(files)
        processNextFile(bleFileQueue)
    }

    /**
     * Files go one at a time: this pops the head and sends its info, and the next call comes from
     * upload success or handleFileTransferError; an empty queue ends the batch with onFinish.
     */
    private fun processNextFile(queue: ArrayDeque<FileInfoModel>) {
        if (queue.isEmpty()) {
            L.i(TAG, "sendBLE: All files processed for device")
            transferListener?.onFinish(devId)
            return
        }
        val model = queue.removeFirst()
        L.i(TAG, "[processNextFile] fileId:${model.fileId}")
        sendFileInfoCommand(model)
    }

    /**
     * The transfer command is built as a PUT with the BLE flag for exactly one file.
     */
    private fun sendFileInfoCommand(model: FileInfoModel) {
        val data = FileCommandCodec.buildTransferCommand(ReqType.PUT, true, listOf(model))
        scope.launch {
            // waitForFileReadyResponse returns once the ready callback is registered, so it is in
            // place before the file info is published.
            waitForFileReadyResponse(model)
            // A failed or timed-out file info send fails this file through
            // handleFileTransferError, which moves on to the next one.
            publishTransparentDataAsync(devId, data, TIMEOUT_BLE_MS).onFailure {
                handleFileTransferError(model, it.message ?: "send file info failed")
            }
        }
    }

    // Starts the upload once the device confirms it is ready to receive the file
    private suspend fun waitForFileReadyResponse(model: FileInfoModel) {
        // The inner launch is joined, so the ready callback is registered before the caller
        // publishes the file info; the ready reply then starts the data channel upload.
        scope.launch {
            registerCallback(
                transferReadyCallbacks,
                transferReadyLock,
                devId,
                object : IThingResultCallback<List<FileResponse>> {
                    override fun onSuccess(result: List<FileResponse>?) {
                        startFileUpload(model)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        handleFileTransferError(model, errorMessage ?: "")
                    }
                }
            )
        }.join()
    }

    private fun startFileUpload(model: FileInfoModel) {
        // The device path is baseDir plus "/" plus fileId, for example "/data/files" and "f1" give
        // "/data/files/f1".
        val filePath = "${baseDir?.absolutePath}/${model.fileId}"
        if (filePath.isBlank()) {
            handleFileTransferError(model, "File path is null")
            return
        }
        val startTime = System.currentTimeMillis()
        bleFileUpload(devId, filePath, object : DataCustomChannelSpeedListener {
            override fun onProgress(progress: Int) {
                bleUploadProgress = progress
                transferListener?.onFileTransfer(devId, FileStatusInfo().apply {
                    fileId = model.fileId
                    fileType = model.fileType.toInt()
                    fileSize = model.fileSize
                    reqType = ReqType.PUT
                    status = Status.Working
                    this.progress = progress
                    this.filePath = filePath
                })
            }

            override fun onSuccess() {
                L.i(TAG, "upload ${model.fileId} finished in ${System.currentTimeMillis() - startTime} ms")
                transferListener?.onFileTransfer(devId, FileStatusInfo().apply {
                    fileId = model.fileId
                    fileType = model.fileType.toInt()
                    fileSize = model.fileSize
                    reqType = ReqType.PUT
                    status = Status.Success
                    progress = 100
                    this.filePath = filePath
                })
                // Only a successful upload or an error advances the queue, so at most one upload
                // is in flight.
                processNextFile(bleFileQueue)
            }

            override fun onFail(code: Int, msg: String?) {
                handleFileTransferError(model, msg ?: "")
            }
        })
    }

    /**
     * Reports the file as Failure with error code 1 and the message, then continues with the next
     * queued file, so one failure does not stop the batch.
     */
    private fun handleFileTransferError(model: FileInfoModel, errorMsg: String) {
        L.e(TAG, "[handleFileTransferError] fileId: ${model.fileId}, error:$errorMsg")
        transferListener?.onFileTransfer(devId, FileStatusInfo().apply {
            status = Status.Failure
            fileId = model.fileId
            fileSize = model.fileSize
            reqType = ReqType.PUT
            fileType = model.fileType.toInt()
            error = Error(1, errorMsg)
        })
        processNextFile(bleFileQueue)
    }

    private fun processNextUdpFile(devId: String) {
        val queue = udpQueues[devId]
        // A non-empty queue with a client starts exactly one download; completion arrives through
        // udpClientCallbackBridge.onFinish, which calls this again.
        if (queue != null && !queue.isEmpty()) {
            val clientId = udpClientIds[devId]
            // Without a client, every remaining file is reported as Failure with code -1 and the
            // queue is dropped.
            if (clientId == null) {
                L.e(TAG, "Cannot process next UDP file, client for $devId is not available.")
                val listener = udpListeners[devId]
                for (model in queue) {
                    listener?.onFileTransfer(devId, FileStatusInfo().apply {
                        status = Status.Failure
                        fileId = model.fileId
                        reqType = ReqType.GET
                        error = Error(-1, "UDP client not available.")
                    })
                }
                udpQueues.remove(devId)
                return
            }
            val model = queue.removeFirst()
            L.i(TAG, "Processing next UDP file for device $devId: ${model.fileId}")
            // Recorded before the download starts, so the first progress event for this file id
            // can already be routed to the device.
            udpFileDevIds[model.fileId] = devId
            // The file id is sent as its UTF-8 bytes together with the file type.
            ThingNetworkApi.downloadFile(clientId, model.fileType, model.fileId.toByteArray(StandardCharsets.UTF_8))
            return
        }
        // An empty or missing queue ends the batch: the listener gets onFinish and the device's
        // UDP client is torn down.
        L.i(TAG, "UDP transfer queue for device $devId is empty. Finishing.")
        udpListeners[devId]?.onFinish(devId)
        stopUdpMode(devId)
    }

    /**
     * Starts the server first if needed, reporting to the stored fileServerListener, then sends on
     * the current session handle; the returned seq is only logged and the result arrives through
     * callback.
     */
    private fun sendByUdp(data: ByteArray, callback: SendUdpCallback) {
        if (!serverStarted) {
            initHttpServer(fileServerListener)
        }
        L.i(TAG, "sendByUdp: seq:" + ThingNetworkApi.sendUdpPayload(udpSessionHandle, data, callback))
    }

    /**
     * Starts the HTTP server with the PSK settings and progressCallback, opens the UDP command
     * session, and binds its socket to the network that reaches remoteIpAddress; the outcome goes
     * to listener.onStart.
     */
    private fun initHttpServer(listener: FileServerListener?) {
        if (apModeConfig == null) {
            L.e(TAG, "apModeConfig is null")
            return
        }
        val dir = baseDir
        if (dir != null) {
            ThingNetworkApi.setUploadDir(dir.absolutePath)
        } else {
            listener?.onStart(false, "baseDir is null")
        }
        // Needed because serverStarted is set only after every step succeeds, so closeTransport
        // alone would not stop a server started earlier in this same attempt.
        var serverUp = false
        val serverResult = try {
            // An existing server and session are closed first, so a second call replaces both.
            if (serverStarted) {
                closeTransport()
            }
            val result = ThingNetworkApi.startServer(
                apModeConfig?.pskKey,
                apModeConfig?.pskId,
                apModeConfig!!.httpPort,
                apModeConfig!!.httpServerTimeout,
                progressCallback
            )
            serverUp = result >= 0L
            // The secure key is passed as UTF-8 bytes, and replies on this session go to
            // udpPackListener.
            udpSessionHandle = ThingNetworkApi.initUdpSession(
                apModeConfig!!.localUdpPort,
                apModeConfig!!.udpSecureKey.toByteArray(Charsets.UTF_8),
                apModeConfig!!.remoteIpAddress,
                apModeConfig!!.remoteUdpPort,
                udpPackListener
            )
            val udpSock = ThingNetworkApi.getUdpSock(udpSessionHandle)
            L.i(TAG, "udpSock: $udpSock")
            // The lookup turns a handle into the application's network, and binder log lines are
            // routed to this class's tag.
            ThingNetworkBinder.getInstance().init(
                { handle -> ThingNetworkBinder.findNetworkByHandle(FenriRaSdk.getApplication(), handle) },
                object : ThingNetworkBinder.ILogProvider {
                    override fun e(tag: String?, msg: String?) = L.e(TAG, "network binder: $msg")
                    override fun i(tag: String?, msg: String?) = L.i(TAG, "network binder: $msg")
                }
            )
            // The socket is bound to the network that leads to remoteIpAddress, so command packets
            // use that interface.
            val networkHandle = NetworkHelper.getNetworkHandle(
                FenriRaSdk.getApplication(),
                apModeConfig!!.remoteIpAddress
            )
            ThingNetworkBinder.getInstance().bindNetwork(networkHandle, udpSock)
            L.i(TAG, "init http server result : $result, udp sessionId : $udpSessionHandle")
            result
        } catch (e: Throwable) {
            L.e(TAG, "init http server failed result : ${e.message}")
            if (serverUp) ThingNetworkApi.stopServer()
            closeTransport()
            listener?.onStart(false, "init http server failed: ${e.message}")
            return
        }
        // A negative startServer result is a failure: any session opened is closed, and the
        // listener is told.
        if (serverResult < 0L) {
            L.e(TAG, "init http server failed: $serverResult")
            closeTransport()
            listener?.onStart(false, "init http server failed: $serverResult")
        } else {
            // apSessionId and fileServerListener are updated only on success, so a failed start
            // keeps the previous listener for sendByUdp's lazy restart.
            serverStarted = true
            apSessionId = udpSessionHandle
            L.i(TAG, "init http server success")
            listener?.onStart(true, null)
            fileServerListener = listener
        }
    }

    // Sends data over BLE and suspends until the send succeeds, fails or times out
    private suspend fun publishTransparentDataAsync(
        devId: String,
        data: ByteArray,
        timeout: Long,
        withResponse: Boolean = true,
        waitForResponse: Boolean = true
    ): Result<Unit> = suspendCancellableCoroutine { continuation ->
        val timeoutJob = scope.launch {
            // The timeout job is launched before the send, so it runs even when the BLE layer
            // never calls back.
            delay(timeout)
            // The timeout resumes a still-active continuation; after a successful send the caller
            // has already resumed, so a late timeout fails the callbacks still waiting for a reply
            // instead of reporting a second failure.
            if (continuation.isActive) {
                L.e(TAG, "publishTransparentData timeout for device $devId")
                continuation.resume(Result.failure(IllegalStateException("timeout")))
            } else if (timeoutJobs[devId] === coroutineContext[Job]) {
                L.e(TAG, "no response from device $devId")
                timeoutJobs.remove(devId)
                scope.launch(Dispatchers.Main) { failPendingCallbacks(devId) }
            }
        }
        // Exactly one of success, error or timeout resumes the continuation; the isActive checks
        // stop a late second resume.
        val callback = object : IResultCallback {
            override fun onSuccess() {
                // When a reply is expected, the timeout job keeps running after the BLE write
                // succeeds and is stored per device; it is cancelled only when handleResponse sees
                // a known command, so a missing reply ends in the timeout failing the pending callback.
                if (waitForResponse) {
                    timeoutJobs[devId] = timeoutJob
                } else {
                    timeoutJob.cancel()
                }
                if (continuation.isActive) {
                    continuation.resume(Result.success(Unit))
                }
            }

            override fun onError(code: String?, error: String?) {
                timeoutJob.cancel()
                if (continuation.isActive) {
                    continuation.resume(Result.failure(IllegalStateException("code: $code, error: $error")))
                }
            }
        }
        // Cancelling the caller also cancels the timeout, so no failure follows an abandoned call.
        continuation.invokeOnCancellation {
            timeoutJob.cancel()
            L.i(TAG, "publishTransparentData cancelled for device $devId")
        }
        // Without a BLE manager nothing is sent, and only the timeout resumes the call, with a
        // failure.
        getBleManager()?.publishTransparentData(devId, data, withResponse, callback)
    }

    // Fails the callbacks still waiting for a reply from the device
    private suspend fun failPendingCallbacks(devId: String) {
        // Each command's pending callback for the device is removed under its own mutex and failed
        // with that command's code.
        removeCallback(capabilityCallbacks, capabilityLock, devId)?.onError("16010", "timeout")
        removeCallback(fileListCallbacks, fileListLock, devId)?.onError("16010", "timeout")
        removeCallback(apInfoCallbacks, wifiConfigLock, devId)?.onError("16013", "timeout")
        // The ready callback's onError sends the current BLE file to handleFileTransferError, so
        // the upload queue moves on after a timeout.
        removeCallback(transferReadyCallbacks, transferReadyLock, devId)?.onError("timeout", "timeout")
        removeCallback(deleteCallbacks, deleteLock, devId)?.onError("16011", "timeout")
        removeCallback(cancelCallbacks, cancelLock, devId)?.onError("16012", "timeout")
    }

    private fun cancelTimeoutJob(devId: String) {
        // Cancelling the job stops it from failing callbacks that the reply now completes.
        timeoutJobs[devId]?.cancel()
        timeoutJobs.remove(devId)
        L.i(TAG, "Cancelled timeout job for device $devId")
    }

    /**
     * Overwrites any earlier callback for the same key, and the earlier one is never invoked.
     */
    private suspend fun <K, V> registerCallback(map: MutableMap<K, V>, mutex: Mutex, key: K, value: V) {
        mutex.withLock {
            map[key] = value
        }
    }

    /**
     * Returns the removed callback or null; because the reply, error and timeout paths each invoke
     * only what they removed under the same mutex, a callback runs at most once.
     */
    private suspend fun <K, V> removeCallback(map: MutableMap<K, V>, mutex: Mutex, key: K): V? =
        mutex.withLock {
            map.remove(key)
        }

    // Reports the error to the pending callback, or to the given one when forced
    private fun <T> handleBleError(
        devId: String,
        errorCode: String,
        errorMsg: String,
        mutex: Mutex,
        callbacks: MutableMap<String, IThingResultCallback<T>>,
        callback: IThingResultCallback<T>,
        force: Boolean = false
    ) {
        // Runs on Main; if a reply or timeout already removed the callback and force is false, the
        // error is dropped.
        scope.launch(Dispatchers.Main) {
            val registered = removeCallback(callbacks, mutex, devId)
            if (registered != null || force) {
                L.e(TAG, "BLE command failed for device $devId: $errorMsg")
                (registered ?: callback).onError(errorCode, errorMsg)
            }
        }
    }

    /**
     * Parses the frame and dispatches on its command byte; each known command cancels the device's
     * timeout job first, while an unknown command is only logged and leaves the timeout armed.
     */
    private suspend fun handleResponse(data: ByteArray, devId: String) {
        val frame = FileTransferParser.parse(data)
        L.i(TAG, "get: cmd=${frame.cmd.toInt()}")
        when (frame.cmd.toInt()) {
            0x02 -> {
                cancelTimeoutJob(devId)
                handleFileListResponse(devId, frame.data)
            }
            0x10 -> {
                cancelTimeoutJob(devId)
                handleDeviceCapabilityResponse(devId, frame.data)
            }
            0x11 -> {
                cancelTimeoutJob(devId)
                handleWifiConfigResponse(devId, frame.data)
            }
            0x12, 0x13 -> {
                cancelTimeoutJob(devId)
                handleTransferReadyResponse(devId, frame.data)
            }
            0x14 -> {
                cancelTimeoutJob(devId)
                handleDeleteFileResponse(devId, frame.data)
            }
            0x15 -> {
                cancelTimeoutJob(devId)
                handleCancelTransferResponse(devId, frame.data)
            }
            else -> L.w(TAG, "error cmd: ${frame.cmd.toInt()}")
        }
    }

    /**
     * A payload of another type becomes null through the safe cast, and the callback receives
     * onSuccess with null.
     */
    private suspend fun handleDeviceCapabilityResponse(devId: String, data: Any?) {
        val capabilities = data as? DeviceCapabilities
        L.i(TAG, "Handling device capability response for device $devId: $capabilities")
        removeCallback(capabilityCallbacks, capabilityLock, devId)?.onSuccess(capabilities)
    }

    /**
     * As with capabilities, an unexpected payload type yields onSuccess with null.
     */
    private suspend fun handleWifiConfigResponse(devId: String, data: Any?) {
        val apInfo = data as? APInfo
        L.i(TAG, "Handling Wi-Fi config response for device $devId: $apInfo")
        removeCallback(apInfoCallbacks, wifiConfigLock, devId)?.onSuccess(apInfo)
    }

    /**
     * The payload must be a list made up only of FileInfoModel, otherwise the callback gets a
     * parse error and fileInfoByName is left unchanged.
     */
    private suspend fun handleFileListResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.e(TAG, "File list response for device $devId is not a List type")
            removeCallback(fileListCallbacks, fileListLock, devId)?.onError(ERROR_DATA_PARSE, "data parse")
            return
        }
        val files = data.filterIsInstance<FileInfoModel>()
        if (files.size != data.size) {
            L.e(TAG, "File list response for device $devId contains non-FileInfoModel elements")
            removeCallback(fileListCallbacks, fileListLock, devId)?.onError(ERROR_DATA_PARSE, "data parse")
            return
        }
        // Cleared even when the reply is empty, so progress events for earlier files stop
        // resolving.
        fileInfoByName.clear()
        for (model in files) {
            // An empty name is replaced by the file id in the model itself, so the list passed to
            // onSuccess carries the change; with duplicate names the later model wins.
            if (TextUtils.isEmpty(model.fileName)) {
                model.fileName = model.fileId
            }
            fileInfoByName[model.fileName] = model
        }
        L.i(TAG, "Handling file list response for device $devId: $files")
        removeCallback(fileListCallbacks, fileListLock, devId)?.onSuccess(files)
    }

    /**
     * Success hands the responses to the ready callback, which for a BLE upload starts the data
     * channel transfer; an empty list also counts as success.
     */
    private suspend fun handleTransferReadyResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.e(TAG, "Transfer ready response for device $devId is not a List type")
            removeCallback(transferReadyCallbacks, transferReadyLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        L.i(TAG, "Handling transfer ready response for device $devId")
        val responses = data.filterIsInstance<FileResponse>()
        if (responses.size != data.size) {
            L.e(TAG, "Transfer ready response for device $devId contains non-ReadyFileInfo elements")
            removeCallback(transferReadyCallbacks, transferReadyLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        removeCallback(transferReadyCallbacks, transferReadyLock, devId)?.onSuccess(responses)
    }

    /**
     * Same validation as the other list replies: any element that is not a FileResponse fails the
     * whole reply.
     */
    private suspend fun handleDeleteFileResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.e(TAG, "Delete file response for device $devId is not a List type")
            removeCallback(deleteCallbacks, deleteLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        val responses = data.filterIsInstance<FileResponse>()
        if (responses.size != data.size) {
            L.e(TAG, "Delete file response for device $devId contains non-DeleteOrStopFileAck elements")
            removeCallback(deleteCallbacks, deleteLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        L.i(TAG, "Handling delete file response for device $devId: $responses")
        removeCallback(deleteCallbacks, deleteLock, devId)?.onSuccess(responses)
    }

    /**
     * Completes the pending stop request for the device after checking that every element is a
     * FileResponse.
     */
    private suspend fun handleCancelTransferResponse(devId: String, data: Any?) {
        L.i(TAG, "Handling cancel transfer response for device $devId")
        cancelTimeoutJob(devId)
        if (data !is List<*>) {
            L.e(TAG, "Cancel transfer response for device $devId is not a List type")
            removeCallback(cancelCallbacks, cancelLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        val responses = data.filterIsInstance<FileResponse>()
        if (responses.size != data.size) {
            L.e(TAG, "Cancel transfer response for device $devId contains non-DeleteOrStopFileAck elements")
            removeCallback(cancelCallbacks, cancelLock, devId)?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        L.i(TAG, "Handling cancel transfer response for device $devId: $responses")
        removeCallback(cancelCallbacks, cancelLock, devId)?.onSuccess(responses)
    }

    /**
     * Read and written only inside sessionLock.
     */
    enum class ActiveTransferMode {
        NONE,
        AP,
        UDP
    }
}
