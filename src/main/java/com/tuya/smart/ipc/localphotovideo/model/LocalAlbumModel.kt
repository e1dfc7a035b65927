/*
 * Connects to a camera over P2P and reads the index of one named album. It sorts the files newest
 * first and puts a date header before each day's files. The grouped list is kept in mediaList;
 * getMediaList hands that list out, and moveItem and deleteFiles change it in place. Every result
 * goes to the handler under one of the MSG_* codes. onDestroy has to be called so that the device
 * manager is released with the model.
 */
package com.tuya.smart.ipc.localphotovideo.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.calverex.smart.ipc.localphotovideo.bean.buildLocalAlbumBean
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The album on a camera's storage card (a driving recorder's album): the camera's P2P connection, the album's index
 * (its files, newest first, under a header for each day) and the thumbnails downloaded into the camera's thumbnail
 * folder. Results go to the presenter's handler as the MSG_* codes.
 */
class LocalAlbumModel(
    ctx: Context,
    handler: SafeHandler,
    private val deviceId: String,
    private val albumName: String
) : BaseModel(ctx, handler), ILocalAlbumModel {

    /**
     * Created once for this device id; the !! makes construction throw when the SDK returns no
     * camera instance.
     */
    private val camera: IFenriRaCameraP2P<Any> =
        ThingIPCSdk.getCameraInstance()!!.createCameraP2P<IFenriRaCameraP2P<Any>>(deviceId)
    /**
     * Initialised as soon as it is created; it supplies the card status that stateSDCard reads.
     */
    private val deviceManager = MqttIPCCameraDeviceManager(deviceId, this).also { it.init() }
    private val mediaList = ArrayList<IMediaBean>()
    /**
     * True only while a connect started here waits for its answer; isConnecting reports this flag,
     * not the camera's own state.
     */
    private var connecting = false

    override fun getMediaList(): ArrayList<IMediaBean> = mediaList

    override fun moveItem(from: Int, to: Int) {
        // The removal shifts the later items, so to indexes the shortened list: moving 0 to 2 in
        // [A, B, C] gives [B, C, A].
        mediaList.add(to, mediaList.removeAt(from))
    }

    /** Downloads the thumbnails of the named files; each saved one is reported by its name. */
    override fun downloadFiles(filenames: MutableList<String>) {
        // Nothing is requested, and no result is sent, for an empty list or when the camera
        // reports no connection.
        if (filenames.isEmpty() || !camera.isConnecting()) return
        val folder = IPCCameraUtils.getAlbumThumbnailPath(deviceId)
        File(folder).mkdirs()
        // A failed request is reported as a MSG_THUMBNAIL error. Each file that finishes with
        // result 0 is reported by its name; a path ending in a1.jpg sends a1.jpg.
        camera.startDownloadAlbumFile(albumName, folder, JSON.toJSONString(DownloadAlbumFiledBean2(filenames)), false,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resultError(MSG_THUMBNAIL, errCode.toString(), "download failed")
                }
            }, null, null,
            FileDownloadFinishCallBack { _, result, filePath, _, _, _ ->
                if (result == 0 && filePath != null) resultSuccess(MSG_THUMBNAIL, File(filePath).name)
            })
    }

    /** The card's state (the `sd_status` data point: 1 normal, 2 abnormal, 5 none ...); 1 for a camera without it. */
    override fun stateSDCard(): Int {
        // A camera without the data point counts as having a normal card, and so does a value that
        // is not a number.
        if (!deviceManager.isSupportSdStatus) return 1
        return (deviceManager.sdStatus as? Number)?.toInt() ?: 1
    }

    /**
     * Only status 5 means no card; an abnormal card still counts as present.
     */
    override fun hasSdCard(): Boolean = stateSDCard() != 5

    override fun connect() {
        // When the camera already reports a connection, the album is queried again without a new
        // handshake.
        if (camera.isConnecting()) {
            queryAlbum()
            return
        }
        connecting = true
        camera.connect(deviceId, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                connecting = false
                queryAlbum()
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                connecting = false
                resultError(MSG_CONNECT, errCode.toString(), "connect failed")
            }
        })
    }

    private fun queryAlbum() {
        camera.queryAlbumFileIndex(albumName, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                // Null data, a null parse result or a null items list all give an empty album.
                val items = data?.let { JSON.parseObject(it, LocalAlbumData::class.java)?.items }.orEmpty()
                // Sorting before grouping keeps each day's files together, with the newest day
                // first.
                val beans = items.map { buildLocalAlbumBean(it) }.sortedByDescending { it.createTime }
                // Clearing and refilling happen under mediaList's lock, so other code that locks
                // it never sees a half-built list.
                synchronized(mediaList) {
                    mediaList.clear()
                    mediaList.addAll(groupByDay(beans))
                }
                resultSuccess(MSG_ALBUM, mediaList)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                resultError(MSG_ALBUM, errCode.toString(), "query album failed")
            }
        })
    }

    private fun groupByDay(beans: List<LocalAlbumBean>): List<IMediaBean> {
        // Days are split in the phone's default time zone, so local times of 23:50 and 00:10 get
        // two headers.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val list = ArrayList<IMediaBean>()
        var lastDay = ""
        for (bean in beans) {
            val day = format.format(bean.createTime)
            if (day != lastDay) {
                list.add(MediaTimeBean().apply { title = day })
                lastDay = day
            }
            list.add(bean)
        }
        return list
    }

    /** Deletes the files from the camera's album, then their thumbnails here; the album is answered again. */
    fun deleteFiles(beans: List<LocalAlbumBean>) {
        val json = JSON.toJSONString(DownloadAlbumFiledBean2(beans.map { it.filename }))
        camera.deleteAlbumFile(albumName, json, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                // Thumbnails are removed only after the camera confirms the delete.
                beans.forEach { File(IPCCameraUtils.getAlbumThumbnailPath(deviceId) + it.thumbnailName).delete() }
                // The remaining files are regrouped, so a day whose files were all deleted loses
                // its header as well.
                val left = mediaList.filterIsInstance<LocalAlbumBean>().filter { it !in beans }
                synchronized(mediaList) {
                    mediaList.clear()
                    mediaList.addAll(groupByDay(left))
                }
                resultSuccess(MSG_ALBUM, mediaList)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {}
        }, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {}

            // A failure on the second callback is reported as MSG_DELETE.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                resultError(MSG_DELETE, errCode.toString(), "delete failed")
            }
        })
    }

    override fun release() {
        if (camera.isConnecting()) {
            camera.cancelDownloadAlbumFile(null)
        }
    }

    override fun refresh() = connect()

    override fun isConnecting(): Boolean = connecting

    override fun getProductId(): String? = deviceBean()?.productId

    override fun getIsOnline(): Boolean = deviceBean()?.isOnline == true

    override fun isInitCamera(): Boolean = true

    override fun getUUID(): String = deviceId

    override fun getDevId(): String = deviceId

    override fun getDeviceName(): String? = deviceBean()?.name

    override fun isShare(): Boolean = deviceBean()?.isShare == true

    override fun onDestroy() {
        release()
        deviceManager.onDestroy()
    }

    /**
     * Looked up again on each call, so the name, online state and share state follow the home's
     * current device data.
     */
    private fun deviceBean() = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(deviceId)

    companion object {
        const val MSG_CONNECT = 2001
        const val MSG_ALBUM = 2002
        const val MSG_THUMBNAIL = 2003
        const val MSG_DELETE = 2004
    }
}
