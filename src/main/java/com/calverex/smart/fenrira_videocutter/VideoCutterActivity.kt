/*
 * Edits one video picked by the caller. The intent's JSON list supplies the first entry's path and
 * an optional maximum clip length, and ClipManager loads that video. Its video-info observer
 * starts thumbnails, playback and a 20 ms progress loop, and its clip-info observer redraws the
 * range label. The loop runs on a main-looper handler and keeps playback inside the selected
 * range, while ClipContainer drags change that range. The button cuts the range on an IO thread
 * into the external cache, returns the output's metadata as a JSON result and finishes; the loop
 * stops in onPause and onDestroy and restarts in onResume.
 */
package com.calverex.smart.fenrira_videocutter

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.fenrira_videocutter.bean.ClipInfo
import com.calverex.smart.fenrira_videocutter.bean.VideoInfo
import com.calverex.smart.fenrira_videocutter.databinding.ActivityVideoClipBinding
import com.calverex.smart.fenrira_videocutter.helper.ThumbUtil
import com.calverex.smart.fenrira_videocutter.helper.VideoMergeUtil
import com.calverex.smart.fenrira_videocutter.helper.createFile
import com.calverex.smart.fenrira_videocutter.helper.saveBitmapToFile
import com.calverex.smart.fenrira_videocutter.listener.MergeVideoListener
import com.calverex.smart.fenrira_videocutter.player.VideoPlayerOfExoPlayer
import com.calverex.smart.fenrira_videocutter.ui.ClipContainer
import com.calverex.smart.fenrira_videocutter.ui.ClipManager
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.stencil.base.activity.BaseActivity
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

@ThingPageRoute
class VideoCutterActivity : BaseActivity() {

    /**
     * These helpers are built at field initialisation with the activity as context; the thumbnail
     * loader and player are released in onDestroy.
     */
    private val videoPlayer = VideoPlayerOfExoPlayer(this)
    private val clipManager = ClipManager(this)
    private val thumbUtil = ThumbUtil(this)
    private lateinit var binding: ActivityVideoClipBinding
    /**
     * Nullable because it is only bound in initListeners, which onCreate skips when the intent
     * carries no usable JSON.
     */
    private var loadingButton: LoadingButton? = null
    override fun getPageName(): String {
        return "VideoCutterActivity"
    }

    /**
     * Only messages with what=1 are sent, and each call to updateProgress queues the next one,
     * which forms the polling loop. Runnables posted here for thumbnails carry their own callback,
     * so they never reach handleMessage.
     */
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                updateProgress()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localLayoutInflater: LayoutInflater = LayoutInflater.from(this)
        val mBinding = ActivityVideoClipBinding.inflate(localLayoutInflater)
        mBinding.clipContainer.setViewLayout(mBinding)
        binding = mBinding
        setContentView(binding.root)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        val videoListJson = intent.getStringExtra("videoListJson")
        // A missing or empty extra, or an empty array, returns before loading, player setup and
        // listeners, so the button then has no click handler.
        if (videoListJson.isNullOrEmpty()) return;
        val jsonArray = JSONArray(videoListJson)
        if (jsonArray.length() <= 0) return;
        // Only the first entry is used, and getString throws JSONException when "videoUri" is
        // absent.
        val jsonObject = jsonArray.getJSONObject(0)
        val mediaPath = jsonObject.getString("videoUri")
        if (jsonObject.has("maxClipDuration")) {
            // The value is in seconds, so 15 becomes 15000 ms; it is stored on Config, not on this
            // activity.
            val maxDurationSec = jsonObject.getLong("maxClipDuration")
            Config.maxClipSectionMSec = maxDurationSec * 1000
            L.i("VideoCutterActivity", "maxClipSectionMSec=${Config.maxClipSectionMSec}")
        }
        // The player is initialised before the observers are attached, so the video-info callback
        // can already set a data source.
        clipManager.loadVideo(mediaPath)
        initPlayer()
        initListeners()
    }

    private fun initListeners() {
        clipManager.getVideoInfoData().observe(this) { info: VideoInfo ->
            thumbUtil.loadThumbnails(info.mMediaPath, info.thumbGap, info.thumbCount) { filePath, index ->
                handler.post {
                    binding.clipContainer.addThumbnail(index, filePath)
                }
            }
            videoPlayer.setDataSource(info.mMediaPath)
            videoPlayer.play()
            // The strip is sized before the asynchronous thumbnails arrive; updateInfo is queued
            // on the container so it runs after the current UI work.
            binding.clipContainer.initThumbnails(info.thumbCount)
            binding.clipContainer.post {
                binding.clipContainer.updateInfo(info.duration, info.thumbCount)
            }
            // Starts the progress loop once a video is known.
            updateProgress()
        }

        clipManager.getClipInfoData().observe(this) { info: ClipInfo ->
            val sdf: DateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
            // Formatting in UTC turns the millisecond count into a plain duration, so 75000
            // becomes "01:15". Only minutes and seconds are shown, so 3661000 ms also reads
            // "01:01".
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val start: String = sdf.format(Date(info.startClipMillSec))
            val end: String = sdf.format(Date(info.endClipMillSec))
            binding.tvClipRange.text = "$start - $end"
        }

        binding.clipContainer.setCallback(object : ClipContainer.Callback {
            // Seeks to the new start and plays only when isMoveRight. The shared ClipInfo is
            // changed in place and then posted so the label observer redraws; without clip info,
            // only the seek happens.
            override fun onSelectionChange(startMillSec: Long, endMillSec: Long, isMoveRight: Boolean) {
                seekClipPosition(startMillSec, isMoveRight)
                val clipInfo = clipManager.getClipInfo() ?: return
                clipInfo.startClipMillSec = startMillSec
                clipInfo.endClipMillSec = endMillSec
                clipManager.getClipInfoData().postValue(clipInfo)
            }

            override fun onPreviewChange(backProgress: Long, isMoveEnd: Boolean) {
                seekClipPosition(backProgress, isMoveEnd)
            }
        })

        loadingButton = findViewById(R.id.m)
        // State 1 is set while cutting, and 0 is restored on failure or just before finishing.
        loadingButton?.setState(0)
        loadingButton?.setOnClickListener {
            loadingButton?.setState(1)
            // Thumbnail work, playback and the progress loop are stopped so the player is not
            // seeked while the clip is written.
            thumbUtil.cancel()
            videoPlayer.pause()
            handler.removeMessages(1)
            // Runs on the IO executor after a 200 ms delay; missing video info, clip info or
            // external cache ends the task without output.
            ThreadEnv.io().executeDelay({
                val videoInfo = clipManager.getVideoInfo() ?: return@executeDelay
                val clipInfo = clipManager.getClipInfo() ?: return@executeDelay
                val outCacheDir = externalCacheDir
                outCacheDir?.let {
                    // This gives a path such as <cache>/video_cutter/VIDEO<current millis>.mp4; a
                    // null file becomes an empty output path.
                    val clipFile =
                        createFile(
                            "${it.absolutePath}/video_cutter",
                            "/VIDEO${System.currentTimeMillis()}.mp4"
                        )
                    val outMediaPath: String = clipFile?.path ?: ""
                    VideoMergeUtil().clipVideo(
                        videoInfo.mMediaPath,
                        outMediaPath,
                        clipInfo.startClipMillSec,
                        clipInfo.endClipMillSec,
                        object : MergeVideoListener {
                            override fun onSuccess() {
                                L.i(pageName, "VideoMergeUtil success")
                                // This builds the result on the callback's thread and switches to
                                // the UI thread only to finish.
                                prepareVideoResult(outMediaPath)
                            }

                            override fun onFailure(errorCode: Int) {
                                L.i(pageName, "VideoMergeUtil failure: $errorCode")
                                loadingButton?.let {
                                    // Failure handling is posted to the button's view so it runs
                                    // on the main thread. Codes 1 and 2 have their own messages,
                                    // and any other code gets the fallback message.
                                    it.post {
                                        loadingButton?.setState(0)
                                        val errorMsg = when (errorCode) {
                                            1 -> {
                                                getString(R.string.b)
                                            }

                                            2 -> {
                                                getString(R.string.a)
                                            }

                                            else -> {
                                                getString(R.string.c)
                                            }
                                        }
                                        showToast(errorMsg)
                                    }
                                }
                            }
                        }
                    )
                }
            }, 200)
        }
    }

    /**
     * Reads the first frame and the duration from the written file and saves the frame as an image
     * file. The retriever is released even when reading throws, and the exception then still
     * propagates.
     */
    private fun prepareVideoResult(outMediaPath: String) {
        val videoUri = Uri.parse(outMediaPath)
        val retriever = MediaMetadataRetriever()
        var thumbnail: File? = null
        var duration: Int? = null
        try {
            retriever.setDataSource(this, videoUri)
            val bitmap = retriever.getFrameAtTime(0)
            thumbnail = bitmap?.let { saveBitmapToFile(it, this) }
            val durationStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.let { Integer.parseInt(it) }
        } finally {
            retriever.release()
        }
        runOnUiThread {
            finishWithResult(thumbnail, videoUri, outMediaPath, duration)
        }
    }

    private fun finishWithResult(
        thumbnail: File?,
        videoUri: Uri,
        outMediaPath: String,
        duration: Int?
    ) {
        // The result mirrors the input shape as a one-element array. JSONObject.put with null
        // removes the key, so "path" is absent when no thumbnail was saved. "size" is in bytes,
        // and "duration" uses integer division from ms to seconds, so 12345 becomes 12.
        val result = JSONArray()
        val item = JSONObject()
        item.put("path", thumbnail?.let { Uri.fromFile(it) })
        item.put("videoUri", videoUri.toString())
        item.put("size", File(outMediaPath).length())
        if (duration != null) {
            item.put("duration", duration / 1000)
        }
        result.put(item)
        val data = Intent()
        // The same extra key as the input is used, so the caller reads the result the way it wrote
        // the request.
        data.putExtra("videoListJson", result.toString())
        setResult(RESULT_OK, data)
        loadingButton?.setState(0)
        finish()
    }

    private fun initPlayer() {
        videoPlayer.initPlayer()
        videoPlayer.initListener()
        videoPlayer.setPlayerView(binding.playerViewExo)
    }

    /**
     * For a range of 2000–5000, a position of 5010 seeks back to 2000, 1500 seeks forward to 2000,
     * and 3000 only moves the progress marker. Without clip info both bounds are 0, so every tick
     * seeks to 0.
     */
    private fun updateProgress() {
        val progress = videoPlayer.getCurrentPosition().toLong()
        val clipInfo = clipManager.getClipInfo()
        val clipEndTime: Long = clipInfo?.endClipMillSec ?: 0
        val clipInfo2 = clipManager.getClipInfo()
        val clipStartTime: Long = clipInfo2?.startClipMillSec ?: 0
        if (progress >= clipEndTime) {
            if (clipStartTime <= 0) {
                videoPlayer.seekTo(0)
            } else {
                videoPlayer.seekTo(clipStartTime)
            }
        } else if (progress < clipStartTime) {
            videoPlayer.seekTo(clipStartTime)
        } else {
            binding.clipContainer.setProgress(progress)
        }
        // Removing before sending leaves one pending tick, so calls from the observer and from
        // onResume don't start parallel loops.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 20)
    }

    /*** 视频片段seek、切换 */
    private fun seekClipPosition(startMillSec: Long, isEnd: Boolean) {
        // The seek happens before play or pause, so playback resumes from the new position and a
        // paused preview shows that frame.
        videoPlayer.seekTo(startMillSec)
        if (isEnd) {
            videoPlayer.play()
        } else {
            videoPlayer.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        thumbUtil.release()
        videoPlayer.release()
        // Clearing everything, including queued thumbnail runnables, keeps them from touching the
        // binding after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stopping the loop here keeps it from seeking the paused player while the screen is hidden;
     * queued thumbnail updates are kept, and onResume starts the loop again.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        // The loop restarts only once a video is loaded; before that, each tick would keep seeking
        // to 0.
        if (clipManager.getVideoInfo() != null) {
            updateProgress()
        }
    }
}
