/*
 * Keeps a P2P session to a sweeper device open and pulls its map album files into a local cache
 * directory. initP2PSDK must run first: it builds the transfer and P2P objects, registers for
 * network events and adds the process lifecycle observer. connectDeviceByP2P then installs the
 * transfer listener and opens the session. startObserverSweeperData queries the album, and the
 * listing reaches the listener, which calls downSweeperFile. Finished files come back through
 * onFileFinished and are handed to dataCallback. Session loss, network return and the return to
 * foreground all go through reConnectP2P, which retries and then restarts the observation.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.p2p.api.IThingP2P
import com.calverex.smart.p2p.callback.IThingP2PCallback
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener
import com.calverex.smart.sweepe.p2p.bean.DownloadAlbumFiledBean2
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback
import com.calverex.smart.sweepe.p2p.contact.P2PErrorCode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shares sessionId, traceId and the callbacks between the public calls, the transfer listener and
 * the reconnect coroutines, so each of these paths reads the latest values set by the others.
 */
@Deprecated("old api")
class SweeperP2P: LifecycleObserver, NetWorkStatusEvent {
    /**
     * P2P connection instance
     *
     */
    var p2p: IThingP2P? = null

    /**
     * File transfer instance
     *
     */
    var fileTransInterface: ThingP2pFileTransInterface? = null

    /**
     * Status callback; startObserverSweeperData replaces it only with a non-null value, and the
     * reconnect path reuses it.
     */
    var callback: SweeperP2PCallback? = null

    /**
     * Receives parsed files and download errors; deInitP2PSDK clears it, and reconnect restarts
     * observation only while it is set.
     */
    var dataCallback: SweeperP2PDataCallback? = null

    /**
     * Handle from the last successful connect, and 0 before one; disconnect and activeCheck use
     * it.
     */
    var sessionId: Int = 0

    private val isClosing: Boolean = false
    /**
     * True from initP2PSDK until the first ON_STOP, so the ON_START that follows init does not
     * start a reconnect.
     */
    private var isResumable: Boolean = true

    /**
     * Type of map download
     *
     */
    var downloadType: DownloadType = DownloadType.P2PDownloadTypeOnce

    /**
     * traceId for connecting
     *
     */
    var traceId: String? = ""

    /**
     * Session loss flag
     *
     */
    @Volatile
    private var sessionLostFlag = false

    /**
     * Guards reConnectP2P against a second concurrent attempt; cleared at the end of each connect
     * result.
     */
    var isReconnecting = false
    /**
     * Counts failed reconnects in one round; each trigger resets it to 0.
     */
    private var reconnectIndex = 0

    /**
     * Network loss flag
     *
     */
    @Volatile
    private var networkLostFlag = false
    /**
     * Stays false until ON_START arrives; while false, reconnects are refused.
     */
    private var isOnForeground = false
    private lateinit var mDevId: String
    private lateinit var sweeperCacheFile: String

    /**
     * Created at the end of initP2PSDK and cancelled in deInitP2PSDK, which also stops pending
     * retry delays.
     */
    private var scope: CoroutineScope? = null

    /**
     * With an empty devId only the cache directory and scope are set up, so fileTransInterface
     * stays null and most later calls return early.
     */
    fun initP2PSDK(devId: String, context: Context) {
        L.i(Companion.TAG, "current Version: 5.17.0")
        // The path ends with a separator, so later code appends bare file names to it.
        sweeperCacheFile = "${FileUtil.getFilesDirPath(context)}${File.separator}Sweeper${File.separator}Cache${File.separator}map${File.separator}"
        FileUtil.ensureDirectory(sweeperCacheFile)
        FileUtil.traverseFiles(File(sweeperCacheFile))
        isReconnecting = false
        if (TextUtils.isEmpty(devId).not()) {
            this.mDevId = devId
            ThingP2pFileTransSDKManager.getBuilder()
                .build()
            fileTransInterface = ThingP2pFileTransManager.getP2pFileTransfer()
            // Initialize P2P
            val userPlugin =
                PluginManager.service(IThingUserPlugin::class.java)
            p2p = ThingP2PSdk.getP2P()
            p2p?.init(userPlugin?.userInstance?.user?.uid)

            // Registration makes onEvent receive network changes; deInitP2PSDK removes it.
            FenriRaSdk.getEventBus().register(this)
            // Lifecycle observers are added on the main thread, so this is posted there rather
            // than run on the caller's thread.
            GlobalScope.launch(Dispatchers.Main) {
                L.i(Companion.TAG, "add lifecycle Observer, at ${Thread.currentThread().name}")
                isResumable = true
                ProcessLifecycleOwner.get().lifecycle.addObserver(this@SweeperP2P)
            }
        }
        // Made even when devId is empty, so reconnect coroutines always have a scope after init.
        scope = CoroutineScope(Dispatchers.Default)
    }

    /**
     * Any non-negative activeCheck result counts as a live session; p2p must be set by initP2PSDK,
     * or the non-null assertion throws.
     */
    fun checkP2PActive(): Boolean {
        return p2p?.activeCheck(sessionId)!! >= 0
    }


    /**
     * Stores the returned traceId at once, so deInitP2PSDK and reConnectP2P can break a connect
     * that has not completed.
     */
    private fun connectP2P(devId: String, callback: SweeperP2PCallback?) {
        L.i(Companion.TAG, "start connect")
        traceId =
            p2p?.connect(devId, 1, 15000, object :
                IThingP2PCallback {
                override fun onResult(handle: Int) {
                    L.i(Companion.TAG, "mIThingP2P connect=$handle")
                    // A negative handle is the error code passed to the caller; otherwise the
                    // handle becomes the session for both P2P and file transfer.
                    if (handle < 0) {
                        callback?.onError(handle)
                    } else {
                        sessionId = handle
                        fileTransInterface?.setSessionId(handle)
                        callback?.onSuccess()
                    }
                }
            })
    }

    /**
     * Teardown order: stop coroutines and event sources first, then break any pending connect,
     * destroy the transfer, disconnect and deinit P2P.
     */
    fun deInitP2PSDK(devId: String) {
        // Returns when init never built the transfer, and also on a second call, because
        // fileTransInterface is nulled below.
        if (fileTransInterface == null) return
        L.i(Companion.TAG, "deInitP2PSDK")
        // Cancelling here stops any reconnect waiting in delay before the session is torn down.
        scope?.cancel()
        FenriRaSdk.getEventBus().unregister(this)
        GlobalScope.launch(Dispatchers.Main) {
            L.i(Companion.TAG, "remove lifecycle Observer, at ${Thread.currentThread().name}")
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@SweeperP2P)
        }

        // A pending connect is identified by traceId, so it is broken before the session is
        // disconnected.
        if (traceId.isNullOrEmpty().not()) {
            L.i(Companion.TAG, "deInitP2PSDK traceId=$traceId")
            p2p?.connectBreak(traceId)
        }
        fileTransInterface!!.destroyP2pFileTransfer()
        p2p?.disConnect(sessionId)
        p2p?.deInit()
        fileTransInterface = null
        callback = null
        dataCallback = null
        ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK()
    }

    /**
     * Reports onSuccess once the query is sent, not when data arrives; the listing reaches
     * onP2pResponse in the listener from connectDeviceByP2P.
     */
    fun startObserverSweeperData(
        devId: String, downloadType: DownloadType, callback: SweeperP2PCallback?, dataCallback: SweeperP2PDataCallback?
    ) {
        L.i(
            Companion.TAG, "mIThingP2P startObserverSweeperDataByP2P, devId = $devId"
        )
        if (fileTransInterface == null) return
        val devBean = PluginManager.service(IThingDevicePlugin::class.java)
        val deviceBean = devBean?.fenriRaDeviceInstance?.getDev(devId)
        // Device lookup goes through the device plugin; an unknown or offline device ends with an
        // error code before any query is sent.
        if (deviceBean == null) {
            callback?.onError(P2PErrorCode.ErrorIsNoDevice.code)
            return
        }
        val isOnline = deviceBean.isOnline
        if (isOnline.not()) {
            callback?.onError(P2PErrorCode.ErrorIsOffline.code)
            return
        }
        // Null arguments keep the stored callbacks, which lets the reconnect path restart with the
        // current ones.
        if (callback != null) this.callback = callback
        if (dataCallback != null) this.dataCallback = dataCallback
        this.downloadType = downloadType

        // The returned handle is only logged; the results come back asynchronously through the
        // transfer listener.
        val dataHandler = fileTransInterface!!.queryAlbumFile(SweeperP2pUtil.moduleDirName)
        L.i(
            Companion.TAG, "mIThingP2P queryAlbumFile, queryHandler = $dataHandler"
        )
        callback?.onSuccess()
    }

    /**
     * Cancels uploads and downloads that are in progress; the P2P session stays open.
     */
    fun stopObserverSweeperData(callback: SweeperP2PCallback) {
        L.i(
            Companion.TAG, "stopObserverSweeperDataByP2P"
        )
        if (fileTransInterface == null) {
            callback.onError(P2PErrorCode.ErrorIsNoIPC.code)
            return
        }
        // Requires initP2PSDK; otherwise the error branch above runs and nothing is cancelled.
        fileTransInterface!!.cancelUpDownloadFile()
        callback.onSuccess()
    }

    /**
     * Installs the transfer listener before opening the session, so responses for the new session
     * have a handler.
     */
    fun connectDeviceByP2P(devId: String, callback: SweeperP2PCallback?) {
        // Blocks the calling thread for 200 ms before anything else runs.
        Thread.sleep(200)
        L.i(Companion.TAG, "connectDeviceByP2P")
        if (fileTransInterface == null) {
            callback?.onError(P2PErrorCode.ErrorIsNoIPC.code)
            return
        } else if (TextUtils.isEmpty(devId)) {
            callback?.onError(P2PErrorCode.ErrorIsNoDevice.code)
            return
        } else {
            // Only this branch falls through to connectP2P; both error branches return first.
            fileTransInterface!!.createP2pFileTransfer(devId,
                object : ThingP2pFileTransListener() {

                    override fun onP2pResponse(event: Int, errCode: Int, data: String?) {
                        L.i(
                            Companion.TAG, "onP2pResponse event=$event errCode=$errCode"
                        )
                        // Parsing runs on ThingExecutor rather than in the transfer callback;
                        // empty data is only logged.
                        if (!data.isNullOrEmpty()) {
                            ThingExecutor.getInstance()
                                .submitCallerRunsPolicy {
                                    parseData(data, this@SweeperP2P, devId)
                                }
                        } else {
                            L.e(Companion.TAG, "onP2pResponse data is null")
                        }
                    }

                    // Parses the album listing; a count of zero or a parse failure both report
                    // ErrorIsNoFile to dataCallback.
                    private fun parseData(
                        json: String,
                        sweeperP2P: SweeperP2P,
                        devId: String
                    ) {
                        try {
                            val localAlbumData = JSON.parseObject(json, LocalAlbumData::class.java)
                            val count = localAlbumData.count
                            // With count > 0, the files are downloaded using the stored
                            // downloadType, so a type set later by startObserverSweeperData also
                            // applies.
                            if (count > 0) {
                                L.i(
                                    Companion.TAG,
                                    "data count > 0 continue downSweeperFile"
                                )
                                sweeperP2P.downSweeperFile(
                                    devId,
                                    sweeperP2P.downloadType.type,
                                    localAlbumData,
                                    sweeperP2P.dataCallback
                                )
                            } else {
                                L.i(
                                    Companion.TAG,
                                    "data <= 0 need requeryfile"
                                )
                                sweeperP2P.dataCallback?.onError(
                                    P2PErrorCode.ErrorIsNoFile.code
                                )
                            }
                        } catch (e: Exception) {
                            // Malformed JSON is treated the same as an empty album.
                            e.printStackTrace()
                            L.i(Companion.TAG, "data error need requeryfile")
                            sweeperP2P.dataCallback?.onError(
                                P2PErrorCode.ErrorIsNoFile.code
                            )
                        }

                    }

                    override fun onFileFinished(
                        event: Int,
                        filename: String,
                        index: Int,
                        errCode: Int
                    ) {
                        L.i(
                            Companion.TAG, "onFileFinished event=$event" +
                                    " filename=$filename index=$index errCode=$errCode"
                        )

                        // A negative errCode goes to dataCallback; a positive errCode matches no
                        // branch and is ignored.
                        when {
                            errCode < 0 -> {
                                dataCallback?.onError(errCode)
                            }

                            errCode == 0 -> {
                                // The name is resolved against the cache directory and checked to
                                // stay inside it before the file is read or deleted.
                                val file = File("${sweeperCacheFile}${filename}")
                                if (isInCacheDir(file) && file.exists()) {
                                    val type = SweeperP2pUtil.resolveFileType(filename)
                                    L.i(Companion.TAG, "onFileFinished file exists, type=$type")
                                    // A file of type -1 is deleted and not reported.
                                    if (type == -1) {
                                        file.delete()
                                        return
                                    }

                                    // Without a data callback, the file stays in the cache and is
                                    // not parsed.
                                    if (dataCallback != null) {
                                        L.i(
                                            Companion.TAG, "onFileFinished sweeperP2PDataCallback not null, receiveData"
                                        )

                                        val sweeperP2PBean = SweeperP2pUtil.buildBeanFromFile(
                                            devId, type,
                                            file
                                        )
                                        if (null != sweeperP2PBean) {
                                            dataCallback?.onData(type, sweeperP2PBean)
                                        } else {
                                            L.w(Companion.TAG,
                                                "sweeperP2PBean is null, file:$file")
                                        }
                                    }
                                }

                            }
                        }

                    }

                    // Logs only multiples of 5, e.g. progress 35 is logged and 36 is not.
                    override fun onFileProgress(event: Int, progress: Int, filename: String) {
                        if (progress % 5 == 0)
                            L.i(
                                Companion.TAG, "onFileProgress event=$event progress=$progress" + " filename=$filename"
                            )
                    }

                    // Any status change, not only a negative one, can lead to reconnect;
                    // reConnectP2P returns at once if activeCheck still passes.
                    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
                        L.i(
                            Companion.TAG, "onSessionStatusChanged sessionId=$sessionId sessionStatus=$sessionStatus"
                        )
                        // The error is reported before the foreground check, so it reaches the
                        // caller even when no reconnect follows.
                        if (sessionStatus < 0) {
                            callback?.onError(P2PErrorCode.ErrorSessionStatus.code)
                        }
                        // In background the loss is only recorded; the next ON_START starts the
                        // reconnect instead.
                        if (isOnForeground.not() || isClosing) {
                            sessionLostFlag = true
                            return
                        }
                        reconnectIndex = 0
                        // Passes the stored callback, not the one given to connectDeviceByP2P.
                        reConnectP2P(mDevId, this@SweeperP2P.callback)
                    }
                })
        }
        connectP2P(devId, callback)
    }

    /**
     * Returns at once when the session is live, a reconnect is running, or the app is in
     * background; otherwise it breaks the old connect and reconnects on scope.
     */
    private fun reConnectP2P(devId: String, callback: SweeperP2PCallback?) {
        L.i(Companion.TAG, "reConnectP2P ===========> $devId")
        if (checkP2PActive()) {
            L.i(Companion.TAG, "checkP2PActive is ok")
            return
        }
        if (isReconnecting) {
            L.i(
                Companion.TAG, "isReconnecting do nothing $sessionId"
            )
            return
        }
        if (!isOnForeground) {
            isReconnecting = false
            L.e(Companion.TAG, "reConnectP2P is onEnterBackground")
            return
        }
        isReconnecting = true
        scope?.launch {
            // Breaks a pending connect and drops the old session first, so the new connect does
            // not overlap them.
            if (traceId.isNullOrEmpty().not()) {
                L.i(Companion.TAG, "connectBreak=${traceId}")
                p2p?.connectBreak(traceId)
            }
            L.i(Companion.TAG, "disConnect=$sessionId")
            p2p?.disConnect(sessionId)
            traceId = p2p?.connect(
                devId,
                1,
                15000,
                object : IThingP2PCallback {

                    override fun onResult(handle: Int) {
                        L.i(
                            Companion.TAG, "mIThingP2P reConnectP2P=$handle"
                        )
                        // On failure in foreground, retries after 5 s until the limit; in
                        // background the round ends with no error reported.
                        if (handle < 0) {
                            if (!isOnForeground) {
                                isReconnecting = false
                                return
                            }
                            scope?.launch {
                                delay(5000)
                                // The check runs before the increment: failures at index 0 through
                                // 5 retry, and a failure at index 6 reports the error, so a round
                                // has up to seven attempts.
                                if (reconnectIndex <= 5){
                                    reconnectIndex ++
                                    L.i(Companion.TAG, "start reconnect ===========> index:${reconnectIndex}")
                                    reConnectP2P(devId, callback)
                                }else{
                                    callback?.onError(handle)
                                }
                            }
                        } else {
                            // Success resets the retry count and moves both P2P and file transfer
                            // to the new handle.
                            reconnectIndex = 0
                            sessionId = handle
                            fileTransInterface?.setSessionId(handle)
                            // Observation restarts only when both callbacks are still set, so a
                            // torn-down instance does not query again.
                            if (null == this@SweeperP2P.callback || null == dataCallback) {
                                L.e(
                                    Companion.TAG, "mSweeperP2PCallback or mSweeperP2PDataCallback is null"
                                )
                            } else {
                                scope?.launch {
                                    L.i(
                                        Companion.TAG, "mIThingP2P  restartObserverSweeperDataByP2P=$handle, at thread:${Thread.currentThread().name}"
                                    )
                                    // Waits 500 ms after the new session before querying the album
                                    // again.
                                    delay(500)
                                    startObserverSweeperData(mDevId, downloadType, this@SweeperP2P.callback, dataCallback)
                                }
                            }
                        }
                        // Cleared before any delayed retry runs, so the retry's own isReconnecting
                        // check lets it through.
                        isReconnecting = false
                    }
                })
            L.i(
                Companion.TAG, "reconnecting, $sessionId：$traceId"
            )
        }
    }


    /**
     * An empty or missing item list returns with no callback; a type other than 0 or 1 selects no
     * files, so nothing is requested.
     */
    fun downSweeperFile(
        devId: String, type: Int, datas: LocalAlbumData, callback: SweeperP2PDataCallback?
    ) {
        if (fileTransInterface == null) {
            callback?.onError(P2PErrorCode.ErrorIsNoIPC.code)
            return
        }
        L.i(
            Companion.TAG, "start down Sweeper File, devId=$devId"
        )
        val filenames: MutableList<String> = ArrayList()
        val items = datas.items
        if (items.isNullOrEmpty()) return
        for (fileData in items) {
            if (!TextUtils.isEmpty(fileData.filename)) {
                // Names that resolve outside the cache directory are skipped and never deleted or
                // requested.
                val file = File("${sweeperCacheFile}${fileData.filename}")
                if (!isInCacheDir(file)) {
                    L.w(Companion.TAG, "skip file outside cache dir: ${fileData.filename}")
                    continue
                }
                // Removes an old copy first, so the file that exists when onFileFinished runs
                // comes from this download.
                if (file.exists()) {
                    file.delete()
                }

                // Type 1 keeps only ".stream" files and type 0 keeps all others, e.g. [a.stream,
                // b.bin] gives [a.stream] for 1 and [b.bin] for 0.
                if (type == 1) {
                    if (fileData.filename!!.endsWith(".stream")) {
                        filenames.add(fileData.filename!!)
                    }
                } else if (type == 0) {
                    if (!fileData.filename!!.endsWith(".stream")) {
                        filenames.add(fileData.filename!!)
                    }
                }
            }
        }
        // The selected names go to startDownloadFiles as JSON in DownloadAlbumFiledBean2, with the
        // cache directory as target.
        if (filenames.size > 0) {
            val json = JSON.toJSONString(DownloadAlbumFiledBean2(filenames))
            fileTransInterface!!.startDownloadFiles(SweeperP2pUtil.moduleDirName, sweeperCacheFile,json)
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first; any IOException counts as
     * outside.
     */
    private fun isInCacheDir(file: File): Boolean {
        return try {
            val base = File(sweeperCacheFile).canonicalPath
            // The separator is appended because canonicalPath drops the trailing one; without it a
            // sibling such as ".../mapX/a" would match ".../map".
            file.canonicalPath.startsWith(base + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * Called when the app goes into background
     *
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        // Clearing isResumable makes the next ON_START start a reconnect.
        L.i(Companion.TAG, "OnLifecycleEvent onEnterBackground")
        isOnForeground = false
        isResumable = false
    }

    /**
     * Called when the app enters foreground
     *
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        L.i(Companion.TAG, "OnLifecycleEvent onEnterForeground")
        isOnForeground = true
        // Skips the ON_START that follows init; every later ON_START after an ON_STOP goes on to
        // reconnect.
        if (isResumable) return

        // Requires mDevId, which is set only when initP2PSDK got a non-empty devId.
        if (TextUtils.isEmpty(mDevId).not() && isClosing.not()) {
            reconnectIndex = 0
            reConnectP2P(mDevId, callback)
        }
    }

    /**
     * Called when the network status changes
     *
     * @param eventModel
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel) {
        // Loss disconnects at once and sets a flag; a later available event reconnects only when
        // that flag was set, and clears it first so repeated events do not reconnect again.
        when (eventModel.isAvailable) {
            true -> {
                L.i(Companion.TAG, "onEvent network available")
                if (networkLostFlag && TextUtils.isEmpty(mDevId).not() && isClosing.not()) {
                    networkLostFlag = false
                    reconnectIndex = 0
                    reConnectP2P(mDevId, callback)
                }
            }
            false -> {
                // Drops the session at once, so activeCheck fails and the reconnect below does not
                // return early.
                p2p?.disConnect(sessionId)
                networkLostFlag = true
                L.i(Companion.TAG, "onEvent network not available")
            }
        }
    }

    companion object {
        private const val TAG = "SweeperP2P"
    }
}
