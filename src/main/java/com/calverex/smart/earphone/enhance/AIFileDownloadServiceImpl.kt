/*
 * Downloads a device's offline recordings: it fetches the file list, pulls files over BLE or, for
 * channel 2, over UDP after joining the device hotspot, converts each received data file to mp3,
 * stores a record and deletes the file from the device. Each device's DownloadSession in
 * sessionsByDevice moves files from waiting to transforming to succeeded, or to failed.
 * onFileStatusChanged queues received files into transformQueue, which processTransformQueue
 * drains one file at a time on an executor. The UDP path runs fetchApInfo, a 3 s wait,
 * connectApAndLoad, startApServer, then createDownloadWorker. buildOfflineFileStatus turns a
 * session into each report sent to progressCallback.
 */
package com.calverex.smart.earphone.enhance

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ai.audio.utils.roundDoubleToTwoDecimals
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.utils.ThingNetworkUtils
import com.calverex.smart.earphone.enhance.api.AbsAIFileDownloadService
import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.FileDigest
import com.calverex.smart.earphone.enhance.api.bean.OfflineFilesResponse
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.note.NoteTransferSpeedMonitor
import com.calverex.smart.earphone.enhance.note.getNoteDirectory
import com.calverex.smart.earphone.enhance.note.makeAmplitudeFilePath
import com.calverex.smart.earphone.enhance.utils.FileTransfer
import com.calverex.smart.earphone.enhance.utils.FileTransformData
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.WifiConnector
import com.calverex.smart.earphone.enhance.utils.WifiUtils
import com.calverex.smart.earphone.enhance.utils.fileInfoToString
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserListenerPlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.ApModeConfig
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileType
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.app.GlobalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance serves all devices: sessions, timestamps and queued conversions are keyed or tagged
 * by devId, but progressCallback and pendingFileCount are single fields shared by every device.
 */
@ThingService
class AIFileDownloadServiceImpl : AbsAIFileDownloadService() {
    /**
     * Module-internal accessors that let other code in the same module reach the session map, the
     * progress callback, the status builder and the stop routine.
     */
    companion object {
        private const val TAG = "earphone_enhance_AIFileDownloadServiceImpl"
        /**
         * Suffix stripped from a device fileId to name a record when its modify time cannot be
         * formatted.
         */
        private const val DAT_FILE_SUFFIX = ".dat"

        internal fun getSessionsByDevice(impl: AIFileDownloadServiceImpl) = impl.sessionsByDevice
        internal fun getProgressCallback(impl: AIFileDownloadServiceImpl) = impl.progressCallback
        internal fun callBuildOfflineFileStatus(impl: AIFileDownloadServiceImpl, devId: String, channel: Int, errorCode: Int?) =
            impl.buildOfflineFileStatus(devId, channel, errorCode)
        /**
         * The last argument reaches stopDownloadWorker as isStopAll, so true takes the
         * channel-switch path that sets switchBarrier instead of finishing the session.
         */
        internal fun callStopDownloadWorker(impl: AIFileDownloadServiceImpl, devId: String, sId: Long, channel: Int, isError: Boolean) =
            impl.stopDownloadWorker(devId, sId, channel, isError)
    }

    /**
     * Per-device download state. The shown code moves a file from toBeDownloaded into
     * transformingFiles on a received file or into failedDownloads on a failure, then from
     * transformingFiles to successfulDownloads or failedDownloads after conversion. downloadStatus
     * is 0 on a fresh worker, 1 on a restarted one and 2 whenever the session is marked finished;
     * switchBarrier, set by a channel-switch stop, keeps the file server's onStopped from
     * finishing the session.
     */
    internal data class DownloadSession(
        var sessionId: Long = 0L,
        var channel: Int = 0,
        val toBeDownloaded: MutableList<FileInfoModel> = CopyOnWriteArrayList(),
        val successfulDownloads: MutableList<FileInfoModel> = CopyOnWriteArrayList(),
        val transformingFiles: MutableList<FileInfoModel> = CopyOnWriteArrayList(),
        val failedDownloads: MutableList<FileInfoModel> = CopyOnWriteArrayList(),
        var currentDownloadFile: FileInfoModel? = null,
        var currentFileStatusInfo: FileStatusInfo? = null,
        val downloadStatus: AtomicInteger = AtomicInteger(0),
        var finish: Boolean = false,
        var transformCount: Int = 0,
        var switchBarrier: Boolean = false,
    )

    /**
     * Replaced on every downloadOfflineFiles call and shared by all devices; while it is null,
     * every progress and error report is dropped.
     */
    internal var progressCallback: IOfflineFilesProgress? = null
    /**
     * Set to the size of the file list each time a worker is created; endTransform marks a session
     * done only when this count is zero as well as its transformCount.
     */
    internal var pendingFileCount = 0
    /**
     * Set after the first initBLEChannel call so later status requests skip it; the logout
     * listener clears it so the channel is set up again on the next request.
     */
    private var bleChannelReady = false
    /**
     * Fallback used by buildOfflineFileStatus for a device without a session, so such reports show
     * status 2, sessionId 0 and empty lists.
     */
    private val idleSession = DownloadSession().apply {
        finish = true
        downloadStatus.set(2)
    }

    internal val sessionsByDevice: MutableMap<String, DownloadSession> = mutableMapOf()
    /**
     * Holds two entries per reported file: fileId maps to the digest id from createSessionId, and
     * fileId plus "timeStamp" maps to the second the file was first reported. Entries carry no
     * device key, so clearDeviceCache empties the map only when no session remains.
     */
    private val fileTimeStamps: MutableMap<String, Long> = mutableMapOf()
    /**
     * Per-device flag handed to StartGetFileWorkCallback; startGetFileWork creates it as true and
     * sends no list request while it is false.
     */
    private val devFileListMapLazy = lazy { mutableMapOf<String, AtomicBoolean>() }
    internal val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val downloadDirPath: String = getNoteDirectory()?.path.toString()
    /**
     * Holds received files between onFileStatusChanged and conversion; capacity is 50, and offer
     * returns false without blocking when it is full.
     */
    private val transformQueue = ArrayBlockingQueue<FileTransformData>(50)
    /**
     * True while one conversion is being taken or run; compareAndSet in processTransformQueue lets
     * only one caller poll at a time.
     */
    private var transformBusy = AtomicBoolean(false)
    private val wifiConnectorLazy = lazy { WifiConnector() }
    /**
     * Speed watcher created on first use with this instance in its handler; clearDeviceCache and
     * stopDownloadWorker both reset its low-speed timer.
     */
    private val transferSpeedMonitorLazy =
        lazy { NoteTransferSpeedMonitor(TransferSpeedExceptionHandler(this)) }
    internal val devicePlugin: IThingDevicePlugin =
        PluginManager.service(IThingDevicePlugin::class.java)
    /**
     * Ids checked by scheduleUploadCheck, which schedules nothing while the list is empty.
     */
    private val recordFileIdsLazy = lazy { CopyOnWriteArrayList<Long>() }

    /**
     * On user logout the BLE file channel is destroyed and bleChannelReady cleared, so the next
     * requestOfflineFileStatus initializes it again.
     */
    init {
        PluginManager.service(IThingUserListenerPlugin::class.java)?.registerLogoutListener {
            devicePlugin.getFileTransferInstance().destroyBLEChannel()
            bleChannelReady = false
        }
    }

    /**
     * Accessors that create each lazy value on first read.
     */
    private val devFileListMap: MutableMap<String, AtomicBoolean> get() = devFileListMapLazy.value
    internal val recordFileIds: MutableList<Long> get() = recordFileIdsLazy.value
    private val wifiConnector: WifiConnector get() = wifiConnectorLazy.value
    private val speedMonitor: NoteTransferSpeedMonitor get() = transferSpeedMonitorLazy.value

    /**
     * Stops the current transfer with isStopAll true, so the session keeps its status, no progress
     * is sent and switchBarrier stops onStopped from ending it. It does not start the new channel;
     * channel here is the session's current one and selects where the stop is sent.
     */
    @RequiresApi
    private fun switchDownloadChannel(devId: String, sessionId: Long, channel: Int) {
        stopDownloadWorker(devId, sessionId, channel, true)
    }

    /**
     * The emptiness check happens now; after 5 s on the main looper, syncRecordFilesToCloud runs
     * in a new IO coroutine scope.
     */
    private fun scheduleUploadCheck() {
        if (recordFileIds.isEmpty()) {
            return
        }
        mainHandler.postDelayed({
            CoroutineScope(Dispatchers.IO).launch { syncRecordFilesToCloud(this@AIFileDownloadServiceImpl) }
        }, 5000)
    }

    /**
     * Module-internal wrappers that expose these private steps to other code in the module.
     */
    internal fun callOnFileStatusChanged(devId: String, result: FileStatusInfo?) = onFileStatusChanged(devId, result)
    internal fun callCloseDeviceAp(devId: String) = closeDeviceAp(devId)
    internal fun callClearDeviceCache(devId: String?) = clearDeviceCache(devId)
    internal fun callFetchApInfo(devId: String, channel: Int) = fetchApInfo(devId, channel)
    internal fun callIsUdpChannel(channel: Int) = isUdpChannel(channel)
    internal fun callScheduleUploadCheck() = scheduleUploadCheck()

    /**
     * A null devId clears every device. fileTimeStamps has no device key, so it is emptied only
     * once no session is left; queued conversions for the device are dropped from the queue.
     */
    private fun clearDeviceCache(devId: String?) {
        Logger.info(TAG, "clearCache for device。: $devId")
        sessionsByDevice.keys.removeAll { devId == null || it == devId }
        devFileListMap.keys.removeAll { devId == null || it == devId }
        if (sessionsByDevice.isEmpty()) fileTimeStamps.clear()
        transformQueue.removeAll { devId == null || it.devId == devId }
        speedMonitor.resetLowSpeedTimer()
    }

    /**
     * Closes the device hotspot over UDP; success and error run the same cleanup, so the phone
     * leaves the hotspot Wi-Fi, the file server stops and a delayed cloud sync is scheduled either
     * way.
     */
    private fun closeDeviceAp(devId: String) {
        Logger.debug(
            TAG,
            "closeDeviceAP for device: $devId thread : ${Thread.currentThread()}"
        )
        devicePlugin.getFileTransferInstance().closeDeviceAp(
            devId,
            CmdChannel.UDP,
            object : IThingResultCallback<APInfo> {
                override fun onSuccess(bean: APInfo?) {
                    Logger.debug(
                        TAG,
                        "closeDeviceAp - onSuccess: $bean thread : ${Thread.currentThread()}"
                    )
                    releaseWifiConnector()
                    devicePlugin.getFileTransferInstance().stopFileServer()
                    scheduleUploadCheck()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    Logger.error(
                        TAG,
                        "closeDeviceAp - onError: code=$errorCode, msg=$errorMsg thread : ${Thread.currentThread()}"
                    )
                    releaseWifiConnector()
                    devicePlugin.getFileTransferInstance().stopFileServer()
                    scheduleUploadCheck()
                }

            })
    }

    /**
     * Joins the hotspot returned by fetchApInfo; the string passed to onSuccess becomes the
     * address for startApServer. A failure without a code is reported as "10092" and ends the
     * session through handleDownloadError.
     */
    @SuppressLint("NewApi", "MissingPermission")
    private fun connectApAndLoad(devId: String, apInfo: APInfo) {
        Logger.info(
            TAG,
            "connectAPAndLoad - ssid:${apInfo.ssid}"
        )
        wifiConnector.connect2(
            MicroContext.getApplication().applicationContext,
            apInfo.ssid,
            apInfo.pwd,
            object : IThingResultCallback<String> {
                override fun onSuccess(bean: String?) {
                    startApServer(devId, bean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    Logger.error(
                        TAG,
                        "connectAPAndLoad onError: $errorCode   errorMessage: $errorMsg"
                    )
                    handleDownloadError(
                        devId,
                        errorCode ?: "10092",
                        "OPEN_HOTSPOT_FAILED"
                    )
                }
            })
    }

    /**
     * Needs the session made by the file-list fetch; without one it reports "10090" and returns.
     * Example: a first BLE call (channel 1, reStart false) gets a new sessionId, sent through
     * onSuccess, and status 0; the UDP server start then calls with channel 2 and reStart true,
     * which makes another new id and sets status 1.
     */
    private fun createDownloadWorker(devId: String, channel: Int, reStart: Boolean) {
        Logger.debug(TAG, "createDownloadWorker - devId: $devId, channel: $channel, reStart: $reStart")
        val deviceSession = sessionsByDevice[devId] ?: run {
            progressCallback?.onError(
                "10090",
                "you must get files first"
            )
            return
        }

        // Only a worker that has an id and status 1 is left alone, and only for a non-restart
        // call.
        if (deviceSession.sessionId != 0L && !reStart && deviceSession.downloadStatus.get() == 1) {
            Logger.info(
                TAG,
                "createDownloadWorker - Download already in progress for device: $devId with sessionId: ${deviceSession.sessionId}"
            )
            return
        }

        // Clears any barrier left by a channel switch so the new server's onStopped can finish the
        // session again.
        deviceSession.switchBarrier = false
        if (deviceSession.sessionId == 0L || reStart) {
            deviceSession.sessionId = createSessionId()
            progressCallback?.onSuccess(deviceSession.sessionId)
            Logger.info(TAG, "createDownloadWorker newSession: ${deviceSession.sessionId}")
        }
        deviceSession.downloadStatus.set(if (reStart) 1 else 0)
        val cmdChannel = if (isUdpChannel(channel)) CmdChannel.UDP else CmdChannel.BLE
        // Any channel other than 2, 0 included, is stored and used as BLE (1).
        deviceSession.channel = if (isUdpChannel(channel)) 2 else 1

        val saveDir = File(downloadDirPath)
        Logger.warn(
            TAG,
            "createDownloadWorker - File path: ${saveDir.path}"
        )

        deviceSession.finish = false
        // toList copies the waiting list, so later removals from the session do not change the
        // list handed to sendDeviceFiles; pendingFileCount is taken from that copy.
        val fileList = deviceSession.toBeDownloaded.toList()
        pendingFileCount = fileList.size
        devicePlugin.getFileTransferInstance().sendDeviceFiles(
            devId,
            ReqType.PUT,
            saveDir,
            fileList,
            cmdChannel,
            DownloadFileTransferListener(deviceSession, this, cmdChannel)
        )
    }

    /**
     * Seconds since the epoch plus a random 0 to 999. Example: 5,000,000 ms gives 5,000, so the id
     * lies in 5,000 to 5,999; two calls in the same second can return the same value. Also used
     * for digest file ids.
     */
    private fun createSessionId(): Long {
        val sId = System.currentTimeMillis() / 1000 + Random().nextInt(1000)
        Logger.info(TAG, "createSessionId: $sId")
        return sId
    }

    /**
     * A null file returns at once and endBlock is never run. Otherwise the device delete goes out
     * with endBlock wrapped in DeleteFilesCallback, and the local file of that name in the
     * download folder is deleted on the executor, except in debug builds where it is kept.
     */
    private fun deleteFiles(
        devId: String, cmdChannel: CmdChannel, fileToDelete: FileInfoModel?,
        endBlock: () -> Unit
    ) {
        val fileInfo = fileToDelete ?: return

        Logger.debug(
            TAG,
            "deleteFiles - devId: $devId, fileInfo: ${fileToDelete.fileInfoToString()}"
        )

        devicePlugin.getFileTransferInstance().deleteDeviceFile(
            devId,
            cmdChannel,
            arrayListOf(fileToDelete),
            DeleteFilesCallback(endBlock)
        )

        ThreadEnv.executor().execute {
            File(downloadDirPath, fileInfo.fileName).apply {
                if (!GlobalConfig.DEBUG) {
                    val opusDeleted = delete()
                    Logger.verbose(
                        TAG,
                        "deleteFiles - opus ${fileInfo.fileName} delRes:$${opusDeleted} "
                    )
                }
            }
        }
    }

    /**
     * Without network the caller gets a report carrying error 10094 and the transfer is stopped
     * normally. With network the device is asked to open its hotspot; a returned APInfo is used 3
     * s later, a null one ends the session with "10093" and an error with "10091".
     */
    private fun fetchApInfo(devId: String, channel: Int) {
        Logger.debug(TAG, "getApInfo - Opening AP for device: $devId")
        if (!ThingNetworkUtils.isNetworkAvailable()) {
            progressCallback?.onProgress(buildOfflineFileStatus(devId, channel, 10094))
            val session = sessionsByDevice[devId]
            stopDownloadWorker(devId, session?.sessionId ?: 0, channel, false)
            return
        }
        devicePlugin.getFileTransferInstance().openDeviceAP(
            devId,
            object : IThingResultCallback<APInfo> {
                override fun onSuccess(bean: APInfo?) {
                    Logger.debug(TAG, "getApInfo - onSuccess")
                    bean?.let {
                        mainHandler.postDelayed({
                            connectApAndLoad(devId, bean)
                        }, 3 * 1000L)
                    } ?: run {
                        Logger.error(TAG, "getApInfo - onSuccess: APInfo is null")
                        handleDownloadError(
                            devId,
                            "10093",
                            "fetch_hostspot_router_failed"
                        )
                    }
                }

                override fun onError(code: String?, msg: String?) {
                    Logger.error(TAG, "getApInfo - onError: code=$code, msg=$msg")
                    handleDownloadError(devId, "10091", "OPEN_HOTSPOT_FAILED")
                }
            }
        )
    }

    /**
     * Only 2 means UDP; every other value, 0 and 1 included, is treated as BLE.
     */
    private fun isUdpChannel(channel: Int) = channel == 2

    /**
     * Takes seconds, multiplied by 1000 for Date, and formats in the default locale and time zone;
     * a new formatter per call means no SimpleDateFormat instance is shared between threads. Any
     * exception gives null, so callers fall back to the file id.
     */
    private fun formatTimestamp(timestamp: Long): String? {
        return try {
            val date = Date(timestamp * 1000)
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The error always reaches progressCallback, even for a device without a session. With a
     * session it is marked finished (status 2) and reported; code "10096" also sends a report
     * carrying that code and returns without stopping the transfer, while every other code goes on
     * to stopDownloadWorker with isStopAll false.
     */
    private fun handleDownloadError(deviceId: String, code: String, msg: String) {
        progressCallback?.onError(code, msg)

        val session = sessionsByDevice[deviceId] ?: return

        if (code == "10096") {
            progressCallback?.onProgress(buildOfflineFileStatus(deviceId, session.channel, 10096))
        }
        session.finish = true
        session.downloadStatus.set(2)
        progressCallback?.onProgress(buildOfflineFileStatus(deviceId, session.channel, null))

        if (code == "10096") {
            return
        }
        stopDownloadWorker(deviceId, session.sessionId, session.channel, false)
    }

    /**
     * transformCount is decremented on an executor thread under the session lock, and the session
     * is finished only when both it and pendingFileCount reach zero. So the last successful or
     * failed transform is what marks the session as done (status 2), and it answers true.
     */
    private fun endTransform(session: DownloadSession): Boolean {
        val allDone = synchronized(session) {
            session.transformCount--
            session.transformCount == 0 && pendingFileCount == 0
        }
        if (allDone) {
            session.finish = true
            session.downloadStatus.set(2)
        }
        return allDone
    }

    /**
     * Converts queued files to mp3 one at a time. Each item is polled on the calling thread,
     * converted on the executor, counted off with endTransform, then either saved and deleted from
     * the device or moved to failedDownloads.
     */
    private fun processTransformQueue() {
        // At most one transform runs at a time. The busy flag is set before polling, and it is
        // cleared when the queue is empty, when an item is skipped, or at the end of the executor
        // task, which then re-enters to take the next item.
        if (!transformBusy.compareAndSet(false, true)) {
            return
        }

        // poll does not block; an empty queue just clears the flag.
        val nextTransform = transformQueue.poll()
        if (nextTransform == null) {
            transformBusy.set(false)
            return
        }
        val devId = nextTransform.devId
        val fileToProcess = nextTransform.fileInfo
        val fileStatusInfo = nextTransform.fileStatusInfo
        // Without a file or a session the item is skipped, the busy flag is cleared and the next
        // item is taken.
        fileToProcess ?: run {
            transformBusy.set(false)
            processTransformQueue()
            return
        }
        // The session is looked up when the item is taken, so an item whose device cache was
        // cleared is skipped.
        val session = sessionsByDevice[devId] ?: run {
            transformBusy.set(false)
            processTransformQueue()
            return
        }

        ThreadEnv.executor().execute {
            Logger.debug(
                TAG,
                "Processing file: ${fileToProcess.fileName} for device: ${devId}}. Thread:${Thread.currentThread().name}"
            )
            // filePath is tried as given first, then as a name inside the download folder.
            var dataFile = File(fileStatusInfo?.filePath ?: "")
            if (!dataFile.exists()) {
                dataFile = File(downloadDirPath + File.separator + (fileStatusInfo?.filePath ?: ""))
            }

            //将数据文件转码成mp3
            // 2: stereo, 1: mono
            val audioChannelType = when (fileToProcess.fileType) {
                // Telephone and Meeting files are converted as stereo (2); the mono types and any
                // other type as mono (1).
                FileType.Telephone.value, FileType.Meeting.value -> {
                    2
                }

                FileType.TelephoneMono.value -> {
                    1
                }

                FileType.MeetingMono.value -> {
                    1
                }

                else -> {
                    1
                }
            }
            val audioSource = when (audioChannelType) {
                1 -> AudioSource.NOTE_16K_MONO.value
                2 -> AudioSource.NOTE_16K_STEREO.value
                else -> -1
            }

            val time = System.currentTimeMillis()
            // This path is stored in the record's amplitudes field; its name joins devId and the
            // current millisecond.
            val filePath = makeAmplitudeFilePath("note", "ej_${devId}_$time")
            val fileTransfer = FileTransfer(filePath)
            // When the note file cannot be created the file is marked failed, transformCount is
            // decremented, and the next queued item is taken.
            val fileToSave = fileTransfer.createNoteFile(devId!!) ?: run {
                session.transformingFiles.find { it.fileId == fileToProcess.fileId }?.let {
                    session.transformingFiles.remove(it)
                    session.failedDownloads.add(it)
                }
                endTransform(session)
                transformBusy.set(false)
                processTransformQueue()
                return@execute
            }
            Logger.debug(
                TAG,
                "processTransformQueue createFile. file:${fileToProcess.fileName} -> outputFile:${fileToSave.name}"
            )
            // Conversion result; the record is stored and the device file deleted only when it is
            // true.
            val transformSuccess = fileTransfer.transformMp3File(
                devId,
                audioChannelType,
                dataFile,
                fileToSave
            )
            // Uses the second stored by buildFileDigest when this file was first reported, or the
            // current second if it never was.
            val timeStamp =
                fileTimeStamps[fileToProcess.fileId + "timeStamp"]
                    ?: (System.currentTimeMillis() / 1000)
            // Example: a modifyTime that formats gives a "yyyy-MM-dd HH:mm:ss" name; if formatting
            // throws, fileId "rec01.dat" gives "rec01".
            val outputFileName = formatTimestamp(fileToProcess.modifyTime)
                ?: fileToProcess.fileId.removeSuffix(DAT_FILE_SUFFIX)
            // Example: timeStamp 5000, devId "d1" and fileId "rec01.dat" give "5000_d1_rec01.dat"
            // as the record's deviceUniqueId.
            val fileId = timeStamp.toString() + "_" + devId + "_" + fileToProcess.fileId
            val duration = fileToProcess.duration.toLong()
            // 0: telephone recording, 1: meeting recording
            val isMeeting = when (fileToProcess.fileType) {
                FileType.Telephone.value, FileType.TelephoneMono.value -> 0
                FileType.Meeting.value, FileType.MeetingMono.value -> 1
                else -> 1
            }

            val fileCreateParam = FileCreateParam(
                deviceUniqueId = fileId,
                name = outputFileName,
                recordTime = timeStamp,
                duration = duration,
                // RecordMode: 0 call recording (telephone), 1 live recording (meeting)
                recordType = isMeeting,
                audioFormat = 1,
                deviceId = devId,
                fileName = fileToSave.name,
                wavFileName = null,
                amplitudes = filePath,
                status = 0,
                source = audioSource,
                transferType = null,
                needTranslate = null,
                originalLanguage = null,
                targetLanguage = null,
                recordId = null,
                agentId = null
            )
            L.i(
                TAG,
                "processTransformQueue transformMp3File end. file:${fileToProcess.fileName} result: $transformSuccess, outputFile:${fileToSave.exists()}"
            )

            // Counted off before the outcome is handled, so the last conversion marks the session
            // finished whether it worked or not; allDone is read only on the failure path.
            val allDone = endTransform(session)

            // On success the record is saved through RecordDbManger with TransformQueueCallback,
            // the file moves to successfulDownloads, progress is posted to the main thread, and
            // the device file is deleted over the session's channel with TransformQueueCompletion
            // as the delete's completion.
            if (transformSuccess) {
                RecordDbManger.getInstance(MicroContext.getApplication())
                    .addFileSync(fileCreateParam, TransformQueueCallback(fileToProcess, this))
                session.transformingFiles.find { it.fileId == fileToProcess.fileId }
                    ?.let { processedFile ->
                        session.transformingFiles.remove(processedFile)
                        session.successfulDownloads.add(processedFile)
                        mainHandler.post {
                            progressCallback?.onProgress(
                                buildOfflineFileStatus(
                                    devId,
                                    session.channel,
                                    null
                                )
                            )
                        }
                    }

                //删除设备上的文件
                deleteFiles(
                    devId,
                    if (session.channel == 1) CmdChannel.BLE else CmdChannel.UDP,
                    fileToProcess,
                    TransformQueueCompletion(session, this, devId)
                )
            } else {
                // On failure the file moves to failedDownloads; if it was the last one, the device
                // cache is cleared on the main thread after the progress post queued just before
                // it.
                session.transformingFiles.find { it.fileId == fileToProcess.fileId }
                    ?.let { failedFile ->
                        session.transformingFiles.remove(failedFile)
                        session.failedDownloads.add(failedFile)
                        mainHandler.post {
                            progressCallback?.onProgress(
                                buildOfflineFileStatus(
                                    devId,
                                    session.channel,
                                    null
                                )
                            )
                        }
                    }
                //如果是最后一个文件，需要清空缓存
                if (allDone) {
                    Logger.info(TAG, "transfer error, clear cache $devId")
                    mainHandler.post {
                        clearDeviceCache(devId)
                    }
                }
            }
            // Releases the flag and takes the next item; this call runs on the executor thread,
            // not the original caller's.
            transformBusy.set(false)
            processTransformQueue()
        }
    }

    private fun releaseWifiConnector() {
        wifiConnector.disconnect2(
            MicroContext.getApplication().applicationContext
        )
    }

    /**
     * An empty or missing address falls back to the phone's current connection info. The device's
     * localKey becomes the UDP key; if the device is not in the cache, "10001" is reported and the
     * session is left as it is.
     */
    private fun startApServer(devId: String, address: String?) {
        Logger.debug(
            TAG,
            "startAPServer - Starting AP server for device: $devId"
        )

        val remoteIpAddress =
            address?.takeIf { it.isNotEmpty() }
                ?: WifiUtils.getConnectionInfo(MicroContext.getApplication().applicationContext)
        val devBean = getDeviceBean(devId) ?: run {
            Logger.error(
                TAG,
                "startAPServer - Device not found: $devId"
            )
            progressCallback?.onError(
                "10001",
                "device not found"
            )
            return
        }
        val apModeConfig = ApModeConfig(
            udpSecureKey = devBean.localKey,
            remoteIpAddress = remoteIpAddress
        )
        Logger.info(
            TAG,
            "startAPServer - remoteIpAddress: $remoteIpAddress apModeConfig: $apModeConfig"
        )
        devicePlugin.getFileTransferInstance().startFileServer(
            apModeConfig,
            object : FileServerListener {
                // The worker is restarted on channel 2 300 ms later whatever result holds, which
                // gives it a new sessionId and status 1.
                override fun onStart(result: Boolean, msg: String?) {
                    Logger.debug(
                        TAG,
                        "startAPServer - onStart: result=$result, message=$msg"
                    )
                    mainHandler.postDelayed(
                        { createDownloadWorker(devId, 2, true) }, 300
                    )
                }

                // Always leaves the hotspot Wi-Fi. A stop caused by a channel switch
                // (switchBarrier) ends here; otherwise the session is finished, reported and
                // cleared.
                override fun onStopped() {
                    Logger.debug(
                        TAG,
                        "startAPServer - onStopped"
                    )
                    releaseWifiConnector()
                    val session = sessionsByDevice[devId] ?: return

                    if (session.switchBarrier) {
                        return
                    }

                    session.finish = true
                    session.downloadStatus.set(2)
                    progressCallback?.onProgress(
                        buildOfflineFileStatus(
                            devId,
                            session.channel,
                            null
                        )
                    )
                    // A normal server stop ends the download. This device's cached session and
                    // queued transforms are discarded after the final progress report.
                    clearDeviceCache(devId)
                }
            })
    }

    /**
     * Asks for all file types. The device's flag is created true on first use;
     * StartGetFileWorkCallback gets it together with the caller's callback.
     */
    private fun startGetFileWork(devId: String, callback: IRecordCallBack<DeviceOfflineFileStatus>) {
        Logger.debug(
            TAG,
            "begin startGetFileWork for device: $devId"
        )
        val req = FileRequest(FileType.AnyType, 0, 0)

        val fetchAbout = devFileListMap.getOrPut(devId) { AtomicBoolean(true) }
        if (!fetchAbout.get()) {
            Logger.debug(
                TAG,
                "startGetFileWork devID:${devId} has callback, repeated request"
            )
            return
        }

        devicePlugin.getFileTransferInstance().getDeviceFilesList(
            devId,
            req,
            StartGetFileWorkCallback(fetchAbout, this, devId, callback)
        )
    }

    /**
     * Only the file being downloaded right now is sent to stopTransportFiles. With isStopAll true
     * the session keeps its status and only switchBarrier is set; with false it is marked status 2
     * and reported first. sId appears only in the log, and the speed timer is reset even when the
     * device has no session.
     */
    private fun stopDownloadWorker(devId: String, sId: Long, channel: Int, isStopAll: Boolean) {
        Logger.debug(
            TAG,
            "stopDownloadWorker - sessionId: $sId, devId: $devId, channel: $channel, switchToOpenAP: $isStopAll"
        )
        speedMonitor.resetLowSpeedTimer()
        val cmdChannel = if (isUdpChannel(channel)) CmdChannel.UDP else CmdChannel.BLE
        val downloadSession = sessionsByDevice[devId] ?: return

        val fileToCancel = ArrayList<FileInfoModel>()
        downloadSession.currentDownloadFile?.let { fileToCancel.add(it) }
        Logger.debug(
            TAG,
            "stopDownloadWorker cancelDownload size:${fileToCancel.size}, cmdChannel:${cmdChannel.name}"
        )

        if (isStopAll) {
            downloadSession.switchBarrier = true
        } else {
            downloadSession.downloadStatus.set(2)
            progressCallback?.onProgress(buildOfflineFileStatus(devId, channel, null))
        }

        devicePlugin.getFileTransferInstance()
            .stopTransportFiles(
                devId, cmdChannel, fileToCancel,
                StopDownloadCallback(
                    cmdChannel,
                    isStopAll,
                    this,
                    channel,
                    devId,
                    downloadSession
                )
            )
    }

    /**
     * Builds a report from the device's session, or idleSession when it has none. speed is the
     * current file's speed divided by 1024 and rounded, so 1536 gives 1.5. total counts all four
     * lists and size the finished ones: 3 waiting, 1 transforming, 2 succeeded and 1 failed give
     * total 7 and size 3.
     */
    internal fun buildOfflineFileStatus(
        devId: String, channel: Int, errorCode: Int? = null
    ): DeviceOfflineFileStatus {
        val targetSession = sessionsByDevice[devId] ?: idleSession
        return DeviceOfflineFileStatus().apply {
            status = targetSession.downloadStatus.get()
            sessionId = targetSession.sessionId
            this.errorCode = errorCode
            response = OfflineFilesResponse().apply {
                this.channel = channel
                this.speed =
                    ((targetSession.currentFileStatusInfo?.speed ?: 0) / 1024.0).roundDoubleToTwoDecimals()
                this.total = (targetSession.toBeDownloaded.size +
                    targetSession.successfulDownloads.size +
                    targetSession.failedDownloads.size +
                    targetSession.transformingFiles.size)
                this.size =
                    targetSession.successfulDownloads.size + targetSession.failedDownloads.size
                this.curFile = buildFileDigest(devId, targetSession.currentDownloadFile)
                this.files_waiting = buildFileDigestList(devId, targetSession.toBeDownloaded)
                this.files_failed = buildFileDigestList(devId, targetSession.failedDownloads)
                this.files_transform = buildFileDigestList(devId, targetSession.transformingFiles)
                this.files_successed = buildFileDigestList(devId, targetSession.successfulDownloads)
            }
        }
    }

    /**
     * On the first report of a file, two fileTimeStamps entries are made: the digest id from
     * createSessionId and the current second, which later becomes the record time. Progress is
     * shown only for the file matching the latest status info, 0 for all others. Without a file
     * the digest gets id -1 and the current second as timeStamp.
     */
    private fun buildFileDigest(devId: String, curFile: FileInfoModel?): FileDigest {
        return FileDigest().apply {
            val fId = curFile?.fileId
            if (fId != null && !fileTimeStamps.contains(fId)) {
                fileTimeStamps[fId + "timeStamp"] = System.currentTimeMillis() / 1000
                fileTimeStamps[fId] = createSessionId()
            }
            this.fileId = fId?.let { fileTimeStamps[it] } ?: -1L
            this.progress = if (fId == sessionsByDevice[devId]?.currentFileStatusInfo?.fileId) {
                sessionsByDevice[devId]?.currentFileStatusInfo?.progress?.toDouble() ?: 0.0
            } else {
                0.0
            }
            this.timeStamp = curFile?.modifyTime ?: (System.currentTimeMillis() / 1000)
            this.fileName =
                formatTimestamp(curFile?.modifyTime ?: 0L) ?: curFile?.fileId?.removeSuffix(
                    DAT_FILE_SUFFIX
                ) ?: ""
            this.fileDuring = curFile?.duration?.toLong() ?: 0
        }
    }

    /**
     * Each file goes through buildFileDigest, so listing files also assigns their ids the first
     * time.
     */
    private fun buildFileDigestList(devId: String, files: List<FileInfoModel>):MutableList<FileDigest> {
        return files.map { buildFileDigest(devId, it) }.toMutableList()
    }

    /**
     * Takes each transfer status for a device and does nothing without a session. Begin points
     * currentDownloadFile at the matching waiting file, or null if none matches; Success moves it
     * to transformingFiles and queues its conversion; Failure moves it to failedDownloads. A
     * progress report follows every call, null result included, and the speed monitor sees 0 for a
     * null result.
     */
    private fun onFileStatusChanged(currentDeviceId: String, result: FileStatusInfo?) {
        val session = sessionsByDevice[currentDeviceId] ?: return
        session.currentFileStatusInfo = result
        speedMonitor.onSpeedUpdate(currentDeviceId, result?.speed ?: 0)

        when (result?.status) {
            Status.Begin -> {
                session.currentDownloadFile = session.toBeDownloaded.find {
                    it.fileId == result.fileId
                }
            }

            Status.Success -> {
                session.toBeDownloaded.find { it.fileId == result.fileId }?.let {
                    session.toBeDownloaded.remove(it)
                    session.transformingFiles.add(it)

                    // put into queue
                    transformQueue.offer(
                        FileTransformData(
                            currentDeviceId,
                            it,
                            result
                        )
                    )
                    // Raised under the same session lock that endTransform takes when a conversion
                    // ends.
                    sessionsByDevice[currentDeviceId]?.apply {
                        synchronized(this) { transformCount++ } // 统计转换中的文件数
                    }
                    processTransformQueue() // processing queue data
                }
            }

            Status.Failure -> {
                session.toBeDownloaded.find { it.fileId == result.fileId }?.let {
                    session.toBeDownloaded.remove(it)
                    session.failedDownloads.add(it)
                }
            }

            else -> {}
        }

        progressCallback?.onProgress(
            buildOfflineFileStatus(currentDeviceId, session.channel, null)
        )
    }

    /**
     * Looks the device up in the plugin's device-list cache; startApServer needs it for localKey.
     */
    fun getDeviceBean(devId: String?): DeviceBean? = devicePlugin.devListCacheManager.getDev(devId)

    fun getDevicePlugin(): IThingDevicePlugin {
        return devicePlugin
    }

    /**
     查询设备文件
     */
    override fun requestOfflineFileStatus(
        devId: String?, callback: IRecordCallBack<DeviceOfflineFileStatus>,
    ) {
        // An empty id is answered with "10001" at once.
        if (devId.isNullOrEmpty()) {
            Logger.error(TAG, "getDeviceOfflineFileStatus: devId is empty")
            callback.onError("10001", "devId isNullOrEmpty")
            return
        }
        if (!bleChannelReady) {
            devicePlugin.getFileTransferInstance().initBLEChannel()
            bleChannelReady = true
        }
        // An existing session is reused only if some session is not idle (status other than 0) and
        // this device has one. Otherwise this device's cached state is dropped and the file list is
        // fetched again.
        if (sessionsByDevice.isNotEmpty() && sessionsByDevice.values.any { it.downloadStatus.get() != 0 } && sessionsByDevice.containsKey(
                devId
            )
        ) {
            val session = sessionsByDevice[devId]
            // Answers at once with the current session's report; no device request is made.
            callback.onSuccess(buildOfflineFileStatus(devId, session?.channel ?: 0, null))
        } else {
            Logger.debug(
                TAG,
                "getDeviceOfflineFileStatus sessionId is null will start new sessionId"
            )
            // Drops the device's session and queued conversions before fetching a fresh list.
            clearDeviceCache(devId)
            startGetFileWork(devId, callback)
        }
    }

    /**
     * 下载文件
     * @param channel 1:BLE  2: UDP
     */
    @RequiresApi
    override fun downloadOfflineFiles(
        devId: String?, channel: Int, sessionId: Long,
        callback: IOfflineFilesProgress
    ) {
        Logger.verbose(
            TAG,
            "loadOfflineFile devId: $devId , channel: $channel , sessionId: $sessionId"
        )
        // Stored before any check, so even the devId error below goes to this callback, and it
        // replaces the one every device reports to.
        progressCallback = callback
        if (devId.isNullOrEmpty()) {
            progressCallback?.onError("10001", "devId isNullOrEmpty")
            return
        }
        // Without a session from requestOfflineFileStatus the call returns with no report.
        val session = sessionsByDevice[devId] ?: return

        // Case 1: Stop downloading.
        if (channel == 0 && sessionId != 0L && session.sessionId == sessionId) {
            Logger.debug(
                TAG,
                "loadOfflineFile - Stopping download for sessionId: $sessionId on device: $devId"
            )
            stopDownloadWorker(devId, sessionId, session.channel, false)
            return
        }

        // Case 2: start or switch device channel.
        if (sessionId == 0L) {
            // sessionId 0 starts a worker on the given channel; a worker that already has an id
            // and status 1 is kept running.
            Logger.debug(
                TAG,
                "loadOfflineFile - Creating new download worker for device: $devId, channel: $channel"
            )
            createDownloadWorker(devId, channel, false)
        } else if (session.sessionId == sessionId && channel != session.channel) {
            Logger.debug(
                TAG,
                "loadOfflineFile - Changing download worker for sessionId: $sessionId on device: $devId, new channel: $channel"
            )
            // The stop is sent on the session's current channel with isStopAll true; the requested
            // channel is not used here.
            switchDownloadChannel(devId, sessionId, session.channel)
        } else if (session.sessionId != sessionId) {
            // Example: session 5123 on UDP and a caller passing 4000: the UDP transfer is stopped
            // and marked finished. On BLE the same mismatch only reports "10090".
            if (isUdpChannel(session.channel)) {
                stopDownloadWorker(devId, sessionId, session.channel, false)
            } else {
                Logger.info(TAG, "loadOfflineFile - devId:${devId} Received sessionId $sessionId " + "does not match current session ${session.sessionId} for device $devId. " + "Ignoring.")
                progressCallback?.onError(
                    "10090",
                    "The provided session ID is invalid."
                )
            }
        }
    }
}
