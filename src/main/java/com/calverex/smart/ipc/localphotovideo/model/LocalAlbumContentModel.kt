/*
 * Shows the photos and videos of one device album in a viewer. A local copy is used when it is
 * present and valid; otherwise the file is downloaded from the camera over P2P, and thumbnails are
 * rebuilt afterwards. loadOriginImg picks a photo or video RxJava chain. Each chain switches
 * between the main thread, for drawing into the DraweeView, and the io scheduler, for file and
 * device work, and reports its stages through numbered resultSuccess/resultError codes. Every
 * local path is built from three directory prefixes derived from devId. The playback controls wrap
 * connectDevice and one P2P call in an Observable and hand the results to the caller through
 * mHandler.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ThingCameraEngine
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Relies on connectDevice, mFenriRaCamera, mHandler, getAlbumName, deleteDeviceFiles,
 * resultSuccess and resultError from its supertypes. Each instance is bound to a single devId and
 * albumName for its whole life.
 */
class LocalAlbumContentModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    albumName: String
) : AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {
    /**
     * File checks and loading go through the static helpers on DeviceLocalAlbumTools; this
     * instance is only attached to the model in init.
     */
    private val albumTools: DeviceLocalAlbumTools = DeviceLocalAlbumTools()
    /**
     * File names are appended to these prefixes by plain string concatenation, so each prefix must
     * already end in a path separator to point inside its directory.
     */
    private val thumbnailPath: String = IPCCameraUtils.getAlbumThumbnailPath(devId)
    private val originalPath: String = IPCCameraUtils.getAlbumPath(devId)
    /**
     * Separate directory for frames taken from videos; loadVideo shows these frames in place of
     * the video itself.
     */
    private val mp4ThumbnailPath: String = IPCCameraUtils.getAlbumVideoThumbnailPath(devId)

    init {
        albumTools.attach(this)
    }

    /**
     * 制作缩略图
     * @param bean 图片或视频
     */
    private fun makeThumbnail(bean: MediaContentBean) {
        // The condition reduces to "missing or failing isImageValid", because the right side of
        // the OR is only reached when the file exists.
        val thumbnailFilePath = thumbnailPath + bean.thumbnailName
        val thumbnailExists = File(thumbnailFilePath).exists()
        val thumbnailValid = DeviceLocalAlbumTools.isImageValid(thumbnailFilePath)
        val thumbnailInvalid = !thumbnailExists
                || (thumbnailExists && !thumbnailValid)
        if (thumbnailInvalid) {//缩略图缺失或损坏
            // For a video, the engine extracts a frame from the downloaded original and writes it
            // under thumbnailName in the thumbnail directory.
            if (bean.isVideo) {
                ThingCameraEngine.getInstance().genMp4Thumbnail(
                    originalPath + bean.filename,
                    thumbnailPath + bean.thumbnailName
                )
            } else {
                // For a photo, the original is decoded asynchronously; a null bitmap means the
                // decode failed, and then nothing is written.
                DeviceLocalAlbumTools.loadBitmap(originalPath + bean.filename
                ) { bitmap: Bitmap? ->
                    if (bitmap != null) {

                        // The longer side is scaled to 480 and the shorter side keeps the ratio
                        // with integer division. For example, 1920x1080 becomes 480x270, and
                        // 1080x1920 becomes 270x480.
                        val thumbLongSide = 480//获取480P缩略图

                        val thumbWidth: Int
                        val thumbHeight: Int
                        // A square image takes the else branch: 1000x1000 gives 1000*480/1000 =
                        // 480 for both sides.
                        if (bitmap.width > bitmap.height) {
                            thumbWidth = thumbLongSide
                            thumbHeight = bitmap.height * thumbLongSide / bitmap.width
                        } else {
                            thumbWidth = bitmap.width * thumbLongSide / bitmap.height
                            thumbHeight = thumbLongSide
                        }
                        // extractThumbnail scales to exactly the computed size. The result is
                        // saved under bean.filename, which is the name loadPhoto later reads from
                        // thumbnailPath.
                        BitmapUtils.saveBitmapFile(
                            ThumbnailUtils.extractThumbnail(bitmap,
                                thumbWidth,
                                thumbHeight),
                            thumbnailPath,
                            bean.filename
                        )
                    }
                }
            }
        }
    }

    /**
     * Same missing-or-invalid test as makeThumbnail, but it targets the video-frame directory and
     * leaves non-video beans untouched.
     */
    private fun makeVideoThumbnail(bean: MediaContentBean) {
        val mp4ThumbnailFilePath = mp4ThumbnailPath + bean.thumbnailName
        val mp4ThumbnailExists = File(mp4ThumbnailFilePath).exists()
        val mp4ThumbnailValid = DeviceLocalAlbumTools.isImageValid(mp4ThumbnailFilePath)
        val thumbnailInvalid = !mp4ThumbnailExists
                || (mp4ThumbnailExists && !mp4ThumbnailValid)
        if (thumbnailInvalid) {//Mp4缩略图缺失或损坏
            if (bean.isVideo) {
                ThingCameraEngine.getInstance().genMp4Thumbnail(
                    originalPath + bean.filename,
                    mp4ThumbnailPath + bean.thumbnailName
                )
            }
        }
    }

    /**
     * Removes every local trace of one item: the original and the thumbnailName file in both
     * thumbnail directories.
     */
    private fun deleteLocalFiles(item: LocalAlbumBean) {
        DeviceLocalAlbumTools.removeFile(originalPath + item.filename)
        DeviceLocalAlbumTools.removeFile(thumbnailPath + item.thumbnailName)
        DeviceLocalAlbumTools.removeFile(mp4ThumbnailPath + item.thumbnailName)
    }
    /**
     * 从设备拿原文件
     * @param albumName 相册名字
     * @param name 文件名
     */
    private fun downloadImgFromDevice(
        albumName: String,
        name: String,
        callback1: LoadOriginImgCallback?
    ): Observable<Boolean> {
        // Nothing runs until subscription. Both loaders subscribe to this inside concatMap after
        // observeOn(io), so connecting and starting the transfer happen off the main thread.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
            val list = ArrayList<String>()
            list.add(name)
            // The device expects a JSON file list, here holding exactly one name.
            val fileListJson = JSON.toJSONString(DownloadAlbumFiledBean2(list))
            // Connection failure and transfer failure both end the stream with onError, which
            // skips every later stage of the calling chain.
            connectDevice { isSuccess: Boolean, errCode: Int ->
                if (isSuccess) {
                    // onStart (code 103) is reported only once the connection is up, just before
                    // the transfer request.
                    callback1?.onStart()
                    // The file is written into originalPath. The progress callback forwards the
                    // percent to onLoading. The emitter is handed to DownloadResultCallBack,
                    // because the shown callbacks only signal errors and so any emitted value or
                    // completion must come through that object.
                    mFenriRaCamera.startDownloadAlbumFile(
                        albumName, originalPath,
                        fileListJson, false,
                        object : OperationDelegateCallBack {
                            // Acknowledges only that the transfer started, so it logs and leaves
                            // the emitter alone.
                            override fun onSuccess(
                                sessionId: Int,
                                requestId: Int,
                                data: String?
                            ) {
                                L.e("LocalAlbumContentModel", "startDownloadAlbumFile suc")
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                // Once the downstream is disposed, the failure is neither reported
                                // nor emitted, which avoids an onError on a stream that is already
                                // gone.
                                if (!emitter.isDisposed) {
                                    callback1?.onFailed(errCode.toString())
                                    emitter.onError(Throwable("download failed: $errCode"))
                                }
                            }
                        },
                        null,
                        FileDownLoadProgressCallBack { _, _, process, _, _ ->
                            callback1?.onLoading(process)
                        },
                        DownloadResultCallBack(name, callback1, emitter)
                    )
                } else {
                    // Without a connection, the failure goes to both the callback (code 102) and
                    // the stream; loadOriginImg's error handler only logs it.
                    callback1?.onFailed(errCode.toString())
                    emitter.onError(Throwable("download failed: $errCode"))
                }
            }
        })
    }

    /**
     * Shows the image in stages. First the existing original is tried, then the local thumbnail.
     * Then the original is downloaded from the device and shown, and finally the thumbnail is
     * regenerated from it. A true result in the first stage, meaning the original is shown, ends
     * the chain with no further steps.
     */
    private fun loadPhoto(
        albumName: String, draweeView: DraweeView<GenericDraweeHierarchy>?,
        bean: MediaContentBean, callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        val name = bean.filename
        val filePath = originalPath + name
        val file = File(filePath)
        val exist = file.exists()
        // A corrupt original is deleted so that the first showImage fails and the chain goes on to
        // the thumbnail and the download.
        if (exist) {
            val checkFile = DeviceLocalAlbumTools.isImageValid(filePath)
            if (!checkFile) {
                // 本地原图损坏，删除后重新下载
                L.c("LocalAlbumModel", "exist but err, delete and download: $filePath")
                // The file is checked again before the delete because the validity check runs
                // between the two tests.
                val fileStillExists = file.exists()
                if (fileStillExists) {
                    file.delete()
                }
            }
        }
        // Drawing into the view has to happen on the main thread, so the first attempt is
        // subscribed there.
        return DeviceLocalAlbumTools.showImage(draweeView,
            originalPath + name)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter { aBoolean: Boolean ->
                if (aBoolean) {
                    // The local original is shown, so the chain stops here without
                    // downloading.
                    callback.onOriginShow(true)
                    return@filter false
                }
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap {
                // Reached only when the local original could not be shown. The photo thumbnail is
                // looked up by filename, matching the name makeThumbnail saves it under.
                DeviceLocalAlbumTools.showImage(draweeView,
                    thumbnailPath + name)
            }.observeOn(Schedulers.io())
            .concatMap { show: Boolean ->
                callback.onThumbnailShow(show)
                // The thumbnail result is reported before the download starts. If the download
                // fails, the later stages and doOnComplete never run.
                downloadImgFromDevice(albumName, name, callback)
            }.observeOn(AndroidSchedulers.mainThread())
            .concatMap {
                // After a download, the original is shown again on the main thread from the path
                // the download wrote to.
                DeviceLocalAlbumTools.showImage(draweeView,
                originalPath + name)
            }.doOnNext { aBoolean: Boolean ->
                callback.onOriginShow(aBoolean)
            }.observeOn(Schedulers.io())
            .doOnComplete{ makeThumbnail(bean) }
    }

    private fun loadVideo(
        albumName: String, draweeView: DraweeView<GenericDraweeHierarchy>?,
        bean: MediaContentBean, callback: LoadOriginImgCallback
    ): Observable<Boolean> {
        // Videos are checked with isVideoValid rather than the image check used for photos.
        val filePath = originalPath + bean.filename
        val file = File(filePath)
        var fileExist = file.exists()
        if (fileExist) {
            val checkFile = DeviceLocalAlbumTools.isVideoValid(filePath)
            if (!checkFile) {
                // fileExist stays true only when the delete fails. For example, an invalid file
                // that is deleted gives false, so the download branch is taken.
                fileExist = !file.delete()
                if (!fileExist) {
                    L.e("LocalAlbumContentModel", "video file abnormal, delete and download")
                }
            }
        }

        // 本地没有可用视频时，先显示缩略图再从设备下载
        val observable: Observable<Boolean> = if (fileExist) {
            // A usable local video skips the thumbnail and the download and emits one value at
            // once.
            Observable.just(true)
        } else {
            // Video thumbnails are looked up by thumbnailName, unlike photos, which use filename.
            DeviceLocalAlbumTools.showImage(draweeView,
                thumbnailPath + bean.thumbnailName)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap { show: Boolean ->
                    callback.onThumbnailShow(show)
                    downloadImgFromDevice(albumName, bean.filename, callback)
                }
        }
        // Runs on the io thread after a download, or on the subscribing thread when the local file
        // was usable. The video frame is therefore generated before it is shown.
        return observable.doOnNext {
                makeVideoThumbnail(bean)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap{
                // The frame from the video-frame directory stands in for the video, and its
                // display result is reported as onOriginShow.
                DeviceLocalAlbumTools.showImage(draweeView,
                    mp4ThumbnailPath + bean.thumbnailName)
            }.doOnNext { aBoolean: Boolean ->
                callback.onOriginShow(aBoolean)
                // The general thumbnail is refreshed as well, so the list view has one for this
                // video.
                makeThumbnail(bean)
            }
    }

    /**
     * The device copy is deleted first; the local copies are removed in the lambda passed to
     * deleteDeviceFiles.
     */
    override fun deleteFile(mediaBean: LocalAlbumBean) {
        val list = ArrayList<String>()
        list.add(mediaBean.filename)
        deleteDeviceFiles(list) {
            deleteLocalFiles(
                mediaBean
            )
        }
    }

    override fun cancelDownload() {
        // A null callback means the outcome of the cancel is not reported.
        mFenriRaCamera.cancelDownloadAlbumFile(null)
    }

    /**
     * The Disposable returned by subscribe is not kept, so the chain runs until it completes or
     * errors.
     */
    @SuppressLint("CheckResult")
    override fun loadOriginImg(
        albumName: String,
        draweeView: DraweeView<GenericDraweeHierarchy>?,
        bean: MediaContentBean
    ) {
        L.b("LocalAlbumContentModel", "loadOriginImg: " + bean.filename)
        // Turns the loader stages into result codes: 103 start, 100 progress with the percent, 101
        // download done, 102 failure with the message, 104 thumbnail shown with its result, and
        // 105 or 106 for the original shown or not.
        val callback: LoadOriginImgCallback = object : LoadOriginImgCallback {

            override fun onStart() {
                L.e("LocalAlbumContentModel", "loadOriginImg onStart")
                resultSuccess(103, null)
            }

            override fun onLoading(percent: Int) {
                L.e("LocalAlbumContentModel", "loadOriginImg onLoading $percent")
                resultSuccess(100, percent)
            }

            override fun onDownloadSuc() {
                L.e("LocalAlbumContentModel", "loadOriginImg onDownloadSuc")
                resultSuccess(101, null)
            }

            override fun onFailed(errMsg: String) {
                L.e("LocalAlbumContentModel", "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
            }

            override fun onThumbnailShow(isSuc: Boolean) {
                L.e("LocalAlbumContentModel", "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
            }

            override fun onOriginShow(isSuc: Boolean) {
                L.e("LocalAlbumContentModel", "loadOriginImg onOriginShow $isSuc")
                // Both outcomes go through resultSuccess; only the code tells whether the original
                // is visible.
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
            }
        }
        // isVideo decides between the video chain, which shows a frame, and the photo chain, which
        // shows the image itself.
        val observable: Observable<Boolean> = if (bean.isVideo) {
            loadVideo(albumName, draweeView, bean, callback)
        } else {
            loadPhoto(albumName, draweeView, bean, callback)
        }
        // The three lambdas are onNext, onError and onComplete, and all three only log. The
        // "finish" line is logged once for each item that reaches the end.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { L.e("LocalAlbumContentModel", "loadOriginImg finish") },
            { e: Throwable? -> L.e("LocalAlbumContentModel", "loadOriginImg error $e") }
        ) { L.e("LocalAlbumContentModel", "loadOriginImg complete") }
    }

    override fun getP2PCamera(): IFenriRaCameraP2P<Any> {
        // Returns the inherited P2P camera, which the playback controls below call through.
        return mFenriRaCamera
    }
    /**
     * 文件是否存在 同时校验是否可以正常播放
     * @param bean 视频
     */

    override fun isVideoFileAvailable(bean: MediaContentBean?): Boolean {
        // A null bean counts as unavailable.
        if (bean == null) return false
        bean.let {
            val filePath = originalPath + bean.filename
            val file = File(filePath)
            var fileExist = file.exists()
            if (fileExist) {
                val checkFile = DeviceLocalAlbumTools.isVideoValid(filePath)
                if (!checkFile) {
                    // Same rule as in loadVideo: a file that fails isVideoValid is deleted, and it
                    // counts as present only if the delete fails.
                    fileExist = !file.delete()
                    if (!fileExist) {
                        L.e("LocalAlbumContentModel", "video file abnormal, delete and download")
                    }
                }
            }
            return fileExist
        }
    }

    override fun onDestroy() {
    }

    override fun pausePlayAlbumFile(callBack: OperationDelegateCallBack) {
        // Connects, then asks the device to pause. The work is subscribed on io, and every branch
        // ends with onComplete, so the subscription always ends.
        Observable.create(
            ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
                connectDevice(
                    { isSuccess: Boolean, errCode: Int ->
                        if (!isSuccess) {
                            // No session exists before the connection succeeds, so 0 is passed for
                            // both sessionId and requestId.
                            mHandler?.post {
                                callBack.onFailure(
                                    0,
                                    0,
                                    errCode
                                )
                            }
                            emitter.onComplete()
                        } else {
                            L.b(
                                "LocalAlbumContentModel",
                                "pausePlayAlbumFile  thread " + Thread.currentThread().name
                            )
                            // The device result arrives asynchronously; the emitter is completed
                            // only inside these callbacks.
                            getP2PCamera().pausePlayAlbumFile(object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?
                                ) {
                                    // When mHandler is null the caller's callback is skipped, but
                                    // the emitter still completes.
                                    mHandler?.post {
                                        callBack.onSuccess(
                                            sessionId,
                                            requestId,
                                            data
                                        )
                                    }
                                    emitter.onComplete()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int
                                ) {
                                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                                    emitter.onComplete()
                                }
                            })
                        }
                    })
            }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Same connect-then-call pattern as pausePlayAlbumFile, but for resuming playback.
     */
    override fun resumePlayAlbumFile(callBack: OperationDelegateCallBack) {
        Observable.create(
            ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
                connectDevice(
                    { isSuccess: Boolean, errCode: Int ->
                        if (!isSuccess) {
                            // A connection failure is reported with sessionId and requestId 0.
                            mHandler?.post {
                                callBack.onFailure(
                                    0,
                                    0,
                                    errCode
                                )
                            }
                            emitter.onComplete()
                        } else {
                            L.b(
                                "LocalAlbumContentModel",
                                "resumePlayAlbumFile  thread " + Thread.currentThread().name
                            )
                            getP2PCamera().resumePlayAlbumFile(object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?
                                ) {
                                    mHandler?.post {
                                        callBack.onSuccess(
                                            sessionId,
                                            requestId,
                                            data
                                        )
                                    }
                                    emitter.onComplete()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int
                                ) {
                                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                                    emitter.onComplete()
                                }
                            })
                        }
                    })
            }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Same connect-then-call pattern, but for stopping album playback.
     */
    override fun stopPlayAlbumFile(callBack: OperationDelegateCallBack) {
        Observable.create(
            ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
                connectDevice(
                    { isSuccess: Boolean, errCode: Int ->
                        if (!isSuccess) {
                            // A connection failure is reported with sessionId and requestId 0.
                            mHandler?.post {
                                callBack.onFailure(
                                    0,
                                    0,
                                    errCode
                                )
                            }
                            emitter.onComplete()
                        } else {
                            L.b(
                                "LocalAlbumContentModel",
                                "stopPlayAlbumFile  thread " + Thread.currentThread().name
                            )
                            getP2PCamera().stopPlayAlbumFile(object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?
                                ) {
                                    mHandler?.post {
                                        callBack.onSuccess(
                                            sessionId,
                                            requestId,
                                            data
                                        )
                                    }
                                    emitter.onComplete()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int
                                ) {
                                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                                    emitter.onComplete()
                                }
                            })
                        }
                    })
            }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Unlike the other controls, this calls the P2P layer directly without connectDevice first.
     */
    override fun stopPreview(callBack: OperationDelegateCallBack) {
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
            L.b(
                "LocalAlbumContentModel",
                "stopPreview  thread " + Thread.currentThread().name
            )
            getP2PCamera().stopPreview(object : OperationDelegateCallBack {
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String?
                ) {
                    mHandler?.post { callBack.onSuccess(sessionId, requestId, data) }
                    emitter.onComplete()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                    emitter.onComplete()
                }
            })
        }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Two device callbacks are passed: the first reports whether playback started, and the second
     * reports when it finished.
     */
    override fun startPlayAlbumFile(
        bean: MediaContentBean, callBack: OperationDelegateCallBack,
        finishCallBack: OperationDelegateCallBack
    ) {
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
            connectDevice(
                { isSuccess: Boolean, errCode: Int ->
                    if (!isSuccess) {
                        mHandler?.post {
                            callBack.onFailure(
                                0,
                                0,
                                errCode
                            )
                        }
                        emitter.onComplete()
                    } else {
                        L.b(
                            "LocalAlbumContentModel",
                            "startPlayAlbumFile  thread " + Thread.currentThread()
                                .name
                        )
                        // The album name comes from getAlbumName() rather than from a parameter;
                        // the file is identified by its start time and file name.
                        getP2PCamera().startPlayAlbumFile(
                            bean.startTime,
                            getAlbumName(),
                            bean.filename, false,
                            object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?
                                ) {
                                    // Code 122 tells the model's listener that playback started,
                                    // before the caller is told through mHandler.
                                    resultSuccess(
                                        122,
                                        null
                                    )
                                    mHandler?.post {
                                        callBack.onSuccess(
                                            sessionId,
                                            requestId,
                                            data
                                        )
                                    }
                                    // The stream completes as soon as playback starts. A later
                                    // onComplete from the finish callback has no effect on a
                                    // create emitter that has already completed.
                                    emitter.onComplete()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int
                                ) {
                                    // Code 123 carries the device error code as both of its string
                                    // arguments.
                                    resultError(
                                        123,
                                        errCode.toString(),
                                        errCode.toString()
                                    )
                                    mHandler?.post { callBack.onFailure(sessionId, requestId, errCode) }
                                    emitter.onComplete()
                                }
                            },
                            object : OperationDelegateCallBack {
                                override fun onSuccess(
                                    sessionId: Int,
                                    requestId: Int,
                                    data: String?
                                ) {
                                    // Code 124 reports the end of playback to the model, and
                                    // finishCallBack receives the device values.
                                    resultSuccess(
                                        124,
                                        null
                                    )
                                    mHandler?.post {
                                        finishCallBack.onSuccess(
                                            sessionId,
                                            requestId,
                                            data
                                        )
                                    }
                                    emitter.onComplete()
                                }

                                override fun onFailure(
                                    sessionId: Int,
                                    requestId: Int,
                                    errCode: Int
                                ) {
                                    // Code 125 reports a playback failure after start, again with
                                    // the error code in both string arguments.
                                    resultError(
                                        125,
                                        errCode.toString(),
                                        errCode.toString()
                                    )
                                    mHandler?.post {
                                        finishCallBack.onFailure(
                                            sessionId,
                                            requestId,
                                            errCode
                                        )
                                    }
                                    emitter.onComplete()
                                }
                            })
                    }
                })
        }).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).subscribe()
    }

    companion object
}
