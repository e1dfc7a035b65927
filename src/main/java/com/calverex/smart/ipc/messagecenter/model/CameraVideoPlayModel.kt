/*
 * Plays, downloads and shares camera message videos through a cloud video player, turning each
 * asynchronous player callback into a message posted on the SafeHandler. Play, pause, resume,
 * stop, speed and mute requests change playState, muted or playRate only inside the player's
 * callbacks, so these fields lag a request until the player answers. For downloads and shares, a
 * file name is built and a cache task is handed to DownloadUtil or ShareUtil; that task starts the
 * player's download with start, progress and finish callbacks, and only a successful finish calls
 * onCacheComplete. The multi-file paths and playFilesFrom first pack the file beans into one
 * fileInfo JSON string. Frame progress reaches the handler only after onResume has registered the
 * frame listener.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.stencil.utils.MessageUtil
import java.nio.ByteBuffer

/**
 * Every public action returns nothing and reports its outcome only as a message on mHandler, so
 * callers must watch the handler rather than the call. The control methods return early while
 * cloudVideo is null, and the download paths do nothing then because they reach the player through
 * ?.
 */
class CameraVideoPlayModel(ctx: Context, deviceId: String, handler: SafeHandler) : BaseMediaPlayerModel(ctx, deviceId, handler), ICameraVideoPlayModel {
    /**
     * Set only in the success branch of the mute callback, so it holds the last confirmed mute
     * mode rather than the last request. It starts false.
     */
    private var muted = false
    /**
     * Shared by every download and share path. It turns true when the player confirms a download
     * has started. It is cleared on a start failure, on either finish outcome and on either
     * outcome of a cancel.
     */
    private var downloading = false
    /**
     * Holds the last list from getMsgEventFileList. It stays null until that request succeeds, and
     * it is null again if a success delivers a null result.
     */
    private var fileList: ArrayList<CameraMessageFileBean>? = null
    /**
     * Declared nullable, but it is only ever given enum constants here. The private setter means
     * only this class's player callbacks move it, starting from STATE_IDLE.
     */
    override var playState: CloudPlayState? = CloudPlayState.STATE_IDLE
        private set

    /**
     * Local view of the player's state. STATE_COMPLETED is set only when playback ends by itself,
     * while STATE_STOP comes only from an explicit stopVideo.
     */
    enum class CloudPlayState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOP,
        STATE_ERROR,
        STATE_COMPLETED,
        STATE_IDLE
    }

    override val isMuted: Boolean
        get() = muted

    /**
     * True only in STATE_PLAYING, so PAUSED, COMPLETED, ERROR, STOP and IDLE all read as not
     * playing.
     */
    override val isPlaying: Boolean
        get() = playState == CloudPlayState.STATE_PLAYING

    override val isDownloading: Boolean
        get() = downloading

    /**
     * Exposes playRate, which setPlayMode changes only after the player accepts the new speed.
     */
    override val playMode: Int
        get() = playRate

    /**
     * On success, playRate takes the new speed and 11013 is posted with 0. On failure the speed
     * stays as it was, playState becomes STATE_ERROR and 11013 is posted with 1.
     */
    override fun setPlayMode(speed: Int) {
        if (cloudVideo == null) {
            return
        }

        L.e("CameraVideoActivity", "playMultiVideoSpeed speed $speed")
        cloudVideo?.setPlayCloudDataSpeed(speed, object : OperationCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.e("CameraVideoActivity", "setPlayCloudDataSpeed onSuccess")
                playRate = speed
                mHandler.sendMessage(MessageUtil.getMessage(11013, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.e("CameraVideoActivity", "setPlayCloudDataSpeed onFailure")
                playState = CloudPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(11013, 1))
            }
        })
    }

    /**
     * playState becomes STATE_PAUSED only on success. A failed pause leaves the state untouched
     * but still posts 10102 with 1.
     */
    override fun pauseVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.pauseVideo(object : OperationCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PAUSED
                mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
            }
        })
    }

    /**
     * Mirrors pauseVideo: success moves playState back to STATE_PLAYING and posts 10103 with 0,
     * and failure posts 10103 with 1 without touching the state.
     */
    override fun resumeVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.resumeVideo(object : OperationCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
            }
        })
    }

    /**
     * Success sets STATE_STOP and posts 10104. The end-of-playback callbacks of playVideoByTime
     * and playFilesFrom post the same code, so a handler tells an explicit stop from a natural end
     * by playState (STATE_STOP versus STATE_COMPLETED), not by the code.
     */
    override fun stopVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.stopVideo(object : OperationCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_STOP
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    /**
     * Plays one encrypted file from startTime. The first callback reports whether playback
     * started, setting STATE_PLAYING or STATE_ERROR along with 10101. The second fires when
     * playback ends and closes the audio on both of its outcomes before posting 10104.
     */
    override fun playVideoByTime(videoUrl: String, startTime: Int, encryptKey: String) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.playVideo(videoUrl, startTime, encryptKey, object : OperationCallBack {

            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                playState = CloudPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
            }
        }, object : OperationCallBack {

            // Only a successful end sets STATE_COMPLETED. A failed end closes the audio but leaves
            // playState as it was.
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_COMPLETED
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    /**
     * Shares several files as one merged video. The beans are packed into a fileInfo JSON, a cache
     * file name is derived, and ShareUtil receives a task that starts the player's download into
     * IPCCameraUtils.p. Start results go out as 11008, progress as 10107 and finish results as
     * 11010, with errCode attached on failures.
     */
    override fun shareMultiVideo(urlList: List<CameraMessageFileBean>?, key: String?) {
        val multiFileJson = com.alibaba.fastjson.JSONObject()
        val fileArr = com.alibaba.fastjson.JSONArray()

        // Every entry carries the same key, so all files in one request go out with one key. For
        // two beans the result is {"fileInfo":[{fileUrl,key,startTimestamp,duration},{...}]}. A
        // null or empty list yields {"fileInfo":[]}, and the request still goes ahead.
        urlList?.forEach {
            val ll = com.alibaba.fastjson.JSONObject()
            ll["fileUrl"] = it.fileUrl
            ll["key"] = key
            ll["startTimestamp"] = it.startTime
            ll["duration"] = it.duration
            fileArr.add(ll)
        }

        multiFileJson["fileInfo"] = fileArr
        val fileInfoJsonStr = multiFileJson.toJSONString()
        // the file info carries the decryption key, so only the file count is logged
        L.e("CameraVideoActivity", "downloadMultiVideo fileInfo count ${fileArr.size}")

        // The stem is MD5Utils.b of the current time in milliseconds, so the name follows the time
        // of the call, not the files chosen. The video and its cover share the stem, as in
        // <stem>.mp4 and <stem>.jpg.
        val md5Str = MD5Utils.b("${System.currentTimeMillis()}")
        val fileName = md5Str + ".mp4"
        val coverFileName = md5Str + ".jpg"
        // The lambda runs when ShareUtil asks for the file to be produced. cacheCallback is
        // completed only in the finish success branch, so after any failure ShareUtil is not told
        // the file is ready.
        ShareUtil.shareFile(mContext, fileName, { cacheCallback ->
            try {
                // The callbacks that follow are, in order, the start result, progress and the
                // finish result.
                cloudVideo?.startVideoMessageDownloadV2(fileInfoJsonStr, IPCCameraUtils.p, fileName, coverFileName, null,
                    object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.b("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.c("CameraVideoActivity", "startVideoMessageDownloadV2 onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    11008, 1, errCode)
                            )
                        }
                    }, { _, _, progress, _ ->
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                10107, 0, progress)
                        )
                    }, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.b("CameraVideoActivity", "startVideoMessageDownloadV2 finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                            cacheCallback.onCacheComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.c("CameraVideoActivity", "startVideoMessageDownloadV2 finish onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    11010, 1, errCode)
                            )
                        }
                    })
            } catch (e: Exception) {
                // An exception while starting the download is only printed. No failure message is
                // posted and downloading is not changed, so the caller receives no failure code
                // for this case.
                e.printStackTrace()
            }
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            // Posts the same 11008 with 0 that the start success posts, so one share can produce
            // two start messages.
            override fun onStart() {
                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }

        })
    }

    /**
     * Saves several files as one merged video under IPCCameraUtils.DOWNLOAD_PATH. The steps are
     * those of shareMultiVideo, but the task goes through DownloadUtil and reports start as 10106,
     * progress as 10107 and finish as 10108.
     */
    override fun downloadMultiVideo(urlList: List<CameraMessageFileBean>?, key: String?) {
        val multiFileJson = com.alibaba.fastjson.JSONObject()
        val fileArr = com.alibaba.fastjson.JSONArray()

        urlList?.forEach {
            val ll = com.alibaba.fastjson.JSONObject()
            ll["fileUrl"] = it.fileUrl
            ll["key"] = key
            ll["startTimestamp"] = it.startTime
            ll["duration"] = it.duration
            fileArr.add(ll)
        }

        multiFileJson["fileInfo"] = fileArr
        val fileInfoJsonStr: String = multiFileJson.toJSONString()
        // the file info carries the decryption key, so only the file count is logged
        L.e("CameraVideoActivity", "downloadMultiVideo fileInfo count ${fileArr.size}")

        // The stem is taken from the time of the call, so saving the same set of files twice
        // produces two different names.
        val fileName = MD5Utils.b("${System.currentTimeMillis()}")
        val fullFileName = "$fileName.mp4"
        val imageName = "$fileName.jpg"
        DownloadUtil.downloadFile(
            mContext,
            fullFileName,
            IPCCameraUtils.DOWNLOAD_PATH,
            { cacheCallback ->
                try {
                    // The directory and file name given to DownloadUtil above are passed to the
                    // player here too, which keeps the two in step.
                    cloudVideo?.startVideoMessageDownloadV2(
                        fileInfoJsonStr,
                        IPCCameraUtils.DOWNLOAD_PATH,
                        fullFileName,
                        imageName,
                        null,
                        object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.b("CameraVideoActivity", "startVideoMessageDownloadV2 begin")
                                downloading = true
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10106, 0
                                    )
                                )
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.c(
                                    "CameraVideoActivity",
                                    "startVideoMessageDownloadV2 onFailure $errCode"
                                )
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10106, 1,
                                        errCode
                                    )
                                )
                            }
                        }, { _, _, progress, _ ->
                            mHandler.sendMessage(
                                MessageUtil.getMessage(
                                    10107, 0,
                                    progress
                                )
                            )
                        }, object : OperationCallBack {
                            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                                L.b(
                                    "CameraVideoActivity",
                                    "startVideoMessageDownloadV2 finish onSuccess"
                                )
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10108, 0
                                    )
                                )
                                // Only this branch tells DownloadUtil the file is complete. After
                                // a failed finish it is not told.
                                cacheCallback.onCacheComplete()
                            }

                            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                                L.c(
                                    "CameraVideoActivity",
                                    "startVideoMessageDownloadV2 finish onFailure $errCode"
                                )
                                downloading = false
                                mHandler.sendMessage(
                                    MessageUtil.getMessage(
                                        10108, 1,
                                        errCode
                                    )
                                )
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            false,
            object : ICameraMediaCallback.ShareStatusCallback {
                override fun onStart() {
                    mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                }
            })
    }

    /**
     * Plays several files back to back as one stream starting at startTime. The beans are packed
     * as in the download paths. Start and end are reported as in playVideoByTime, with 10101 and
     * 10104.
     */
    override fun playFilesFrom(
        startTime: Int,
        key: String?,
        urlList: List<CameraMessageFileBean>?
    ) {
        if (cloudVideo == null) {
            return
        }

        // 播放合并文件
        val multiFileJson = com.alibaba.fastjson.JSONObject()
        val fileArr = com.alibaba.fastjson.JSONArray()
        urlList?.forEach {
            val ll = com.alibaba.fastjson.JSONObject()
            ll["fileUrl"] = it.fileUrl
            ll["key"] = key
            ll["startTimestamp"] = it.startTime
            ll["duration"] = it.duration
            fileArr.add(ll)
        }

        multiFileJson["fileInfo"] = fileArr
        val fileInfoJsonStr: String = multiFileJson.toJSONString()
        // the file info carries the decryption key, so only the file count is logged
        L.e("CameraVideoActivity", "playMultiVideoUrl fileInfo count ${fileArr.size}")

        // playVideoV2 takes the JSON list in place of a single URL and key. Its second callback is
        // the end-of-playback one, which closes the audio on both outcomes.
        cloudVideo?.playVideoV2(fileInfoJsonStr, startTime, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.e("CameraVideoActivity", "playMultiVideoUrl onSuccess")
                playState = CloudPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.e("CameraVideoActivity", "playMultiVideoUrl onFailure")
                playState = CloudPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(10101, 1))

            }
        }, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.e("CameraVideoActivity", "playMultiVideoUrl finish onSuccess")
                // As with single-file playback, only a successful end marks STATE_COMPLETED; a
                // failed end leaves playState unchanged.
                playState = CloudPlayState.STATE_COMPLETED
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.e("CameraVideoActivity", "playMultiVideoUrl finish onFailure")
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    /**
     * Fetches the files attached to the event at timestamp for deviceId. An error posts 11012 with
     * 1 and leaves fileList as it was.
     */
    override fun getMsgEventFileList(deviceId: String, timestamp: Long) {
        ThingIPCSdk.getMessage().createCameraMessage().getEventFileList(deviceId, timestamp, object : IThingResultCallback<ArrayList<CameraMessageFileBean>> {

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.c("CameraVideoActivity", "getMsgEventFileList onFailure code $errorCode errorMessage $errorMessage")
                mHandler.sendMessage(MessageUtil.getMessage(11012, 1))
            }

            // A null result is stored and posted as is, so a handler of 11012 with 0 must accept a
            // null list.
            override fun onSuccess(result: ArrayList<CameraMessageFileBean>?) {
                fileList = result
                mHandler.sendMessage(MessageUtil.getMessage(11012, 0, fileList))
            }

        })
    }

    /**
     * Cancels a download in progress. downloading is cleared whatever the outcome, and the result
     * goes out as 10109, with errCode attached on failure.
     */
    override fun cancelDownload() {
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.b("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                downloading = false
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10109, 0
                    )
                )
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.b("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                downloading = false
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10109, 1,
                        errCode
                    )
                )
            }
        })
    }

    /**
     * Uses the same player cancel call as cancelDownload and differs only in posting 11011, so the
     * handler can tell a cancelled share from a cancelled save.
     */
    override fun cancelShareVideo() {
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.b("CameraVideoActivity", "cancelShareVideo onSuccess")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(11011, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.b("CameraVideoActivity", "cancelShareVideo onFailure")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(11011, 1, errCode))
            }
        })
    }

    /**
     * Mode 0 mutes. Success posts 10110, and the callback treats 0 and 1 as the only modes.
     */
    override fun mute() {
        setCloudVideoMute(0)
    }

    /**
     * Mode 1 unmutes. Success posts 10105 with the player's data string.
     */
    override fun unmute() {
        setCloudVideoMute(1)
    }

    /**
     * Applies the cloud video mute mode: 0 marks playback as muted, 1 as unmuted.
     *
     * @param voiceMode mute mode passed to the cloud video player
     */
    private fun setCloudVideoMute(voiceMode: Int) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.setCloudVideoMute(voiceMode, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // muted changes only after the player confirms, and the player's data string
                // travels with the message. A mode other than 0 or 1 changes nothing and posts
                // nothing.
                if (voiceMode == 0) {
                    muted = true
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10110, 0,
                            data
                        )
                    )
                } else if (voiceMode == 1) {
                    muted = false
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            10105, 0,
                            data
                        )
                    )
                }
            }

            // A failed change leaves muted as it was, so isMuted still reports the last confirmed
            // state.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (voiceMode == 0) {
                    mHandler.sendMessage(MessageUtil.getMessage(10110, 1))
                } else if (voiceMode == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
                }
            }
        })
    }

    /**
     * Hands monitor to the player to build its view. The call does nothing while cloudVideo is
     * null, so it must come after the player exists.
     */
    override fun registerIotcListener(monitor: IRegistorIOTCListener) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo?.generateCloudCameraView(monitor)
    }

    /**
     * Registers the frame listener each time onResume runs. Progress messages 10100 arrive only
     * after this.
     */
    override fun onResume() {
        if (cloudVideo != null) {
            cloudVideo?.registorOnP2PCameraListener(listener)
        }
    }

    /**
     * Passes on the playback position, not the pixels. The YUV buffers go only to the superclass,
     * and for each frame the handler receives a map of progress, duration and timestamp.
     */
    private val listener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            width: Int,
            height: Int,
            frameRate: Int,
            isKeyFrame: Int,
            timestamp: Long,
            progress: Long,
            duration: Long,
            camera: Any?
        ) {
            super.onReceiveFrameYUVData(
                sessionId,
                y,
                u,
                v,
                width,
                height,
                frameRate,
                isKeyFrame,
                timestamp,
                progress,
                duration,
                camera
            )
            // Sized for the three keys put below. For example, a frame with progress 5000 and
            // duration 20000 posts {progress=5000, duration=20000, timestamp=<frame timestamp>}
            // under 10100 with 0.
            val data: MutableMap<String, Any> = HashMap(3)
            data["progress"] = progress
            data["duration"] = duration
            data["timestamp"] = timestamp
            L.e(
                "BaseMediaPlayerModel",
                "progress: $progress timestamp: $timestamp nDuration: $duration"
            )
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, data))
        }
    }

    /**
     * Saves one encrypted video to IPCCameraUtils.DOWNLOAD_PATH through DownloadUtil. It reports
     * start as 10106, progress as 10107 and finish as 10108, with errCode attached on failures.
     * Only a successful finish completes the cache callback.
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        // Drops everything from the last '?' on, so the name depends only on what comes before the
        // query: "a/b.mp4?t=1" becomes "a/b.mp4", and "a/b.mp4?t=2" gives the same. The player
        // still downloads the full playUrl, query included.
        val url = if (playUrl.contains("?")) {
            playUrl.substring(0, playUrl.lastIndexOf("?"))
        } else playUrl
        // Unlike the multi-file paths, the name comes from the trimmed URL rather than the time,
        // so saving the same video twice reuses the same file name.
        val fileName: String = MD5Utils.b(url) + ".mp4"

        DownloadUtil.downloadFile(
            mContext,
            fileName,
            IPCCameraUtils.DOWNLOAD_PATH,
            { cacheCallback ->
                try {
                    cloudVideo?.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.DOWNLOAD_PATH, fileName, null, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.b("CameraVideoActivity", "startVideoMessageDownload begin")
                            downloading = true
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.c("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                        }
                    }, { _, _, progress, _ -> mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress)) }, object : OperationCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                            L.b("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 0))
                            cacheCallback.onCacheComplete()
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                            L.c("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                            downloading = false
                            mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))
                        }
                    })
                } catch (e: Exception) {
                    // As in the other download tasks, an exception here is only printed. No
                    // message is posted and downloading keeps its value.
                    e.printStackTrace()
                }
            }, false, object : ICameraMediaCallback.ShareStatusCallback{
                // Posts the same 10106 with 0 as the start success, so one save can produce two
                // start messages.
                override fun onStart() {
                    mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                }
            })
    }

    /**
     * Works like downloadVideo but goes through ShareUtil into IPCCameraUtils.p. It reports start
     * as 11008, progress as 11009 and finish as 11010, and reuses the same URL-derived file name.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        val url = if (playUrl.contains("?")) {
            playUrl.substring(0, playUrl.lastIndexOf("?"))
        } else playUrl
        val fileName: String = MD5Utils.b(url) + ".mp4"

        ShareUtil.shareFile(mContext, fileName, { cacheCallback ->
            cloudVideo?.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.p, fileName, null, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.b("CameraVideoActivity", "startVideoMessageDownload begin")
                    downloading = true
                    mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.c("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(11008, 1, errCode))
                }
            }, { _, _, progress, _ -> mHandler.sendMessage(MessageUtil.getMessage(11009, 0, progress)) }, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    L.b("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(11010, 0))
                    // Only a successful finish tells ShareUtil the file is ready to share. Both
                    // finish outcomes clear downloading.
                    cacheCallback.onCacheComplete()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    L.c("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                    downloading = false
                    mHandler.sendMessage(MessageUtil.getMessage(11010, 1, errCode))
                }
            })
        }, false, object : ICameraMediaCallback.ShareStatusCallback {
            override fun onStart() {
                mHandler.sendMessage(MessageUtil.getMessage(11008, 0))
            }

        })
    }
}
