/*
 * Lets the user choose a time range from one video, plays only that range, and exports it as a new
 * MP4 whose details are returned to the caller as JSON. onCreate passes the first video path to
 * the view model, whose published video info drives thumbnail extraction, player setup and the
 * clip container. Selection changes from the container update the clip info and the shown time
 * range. A 20 ms handler loop keeps playback inside the clip; pause, export and destroy stop it.
 */
package com.tuya.smart.tuyasmart_videocutter

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ui.PlayerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.tuyasmart_videocutter.bean.ClipInfo
import com.tuya.smart.tuyasmart_videocutter.bean.VideoInfo
import com.tuya.smart.tuyasmart_videocutter.listener.MergeVideoListener
import com.tuya.smart.tuyasmart_videocutter.ui.ClipContainer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.PlayerController
import unnamed.R
import unnamed.ThumbExtractor
import unnamed.ThumbnailSaver
import unnamed.VideoCutter
import unnamed.VideoFileHelper
import unnamed.VideoViewModel

class VideoCutterActivity : BaseActivity() {

    private val playerController = PlayerController(this)
    private val viewModel = VideoViewModel(this)
    private val thumbExtractor = ThumbExtractor(this)

    /**
     * Any message runs one sync step, which then reschedules itself as message 1. Thumbnail
     * updates are posted here as runnables, so they run on the main thread.
     */
    private val progressHandler: Handler
            = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            syncPlaybackProgress()
        }
    }


    override fun getPageName(): String {
        return "VideoCutterActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_clip)
        initToolbar()
        setDisplayHomeAsUpEnabled()

        // Without a non-empty JSON array, setup stops here: no player is created and no observers
        // are attached.
        val videoListAsJson1 = intent.getStringExtra("videoListJson")
        if (videoListAsJson1.isNullOrEmpty()) {
            return
        }

        val videoList = JSONArray(videoListAsJson1)
        if (videoList.length() <= 0) {
            return
        }

        // Only the first entry is used. getString throws a JSONException when videoUri is absent,
        // and JSONArray throws the same on malformed text.
        val videoObj = videoList.getJSONObject(0)
        val videoPathInput = videoObj.getString("videoUri")

        viewModel.setVideoPath(videoPathInput)

        initPlayer()
        initObservers()

    }

    /**
     * After the seek, playback resumes only when finished is true; otherwise it stays paused on
     * that frame.
     */
    private fun seekAndUpdate(startMillSec: Long, finished: Boolean){
        playerController.seekTo(startMillSec)
        if (finished) {
            playerController.play()
        }else {
            playerController.pause()
        }
    }

    private fun initObservers() {
        viewModel.videoInfoLiveData.observe(this, object: Observer<VideoInfo> {
            override fun onChanged(videoInfo: VideoInfo) {
                // The extractor hands back each thumbnail with its index, and the result is posted
                // to the main thread before it is added to the container.
                thumbExtractor.extractThumbs(
                    videoInfo.mMediaPath,
                    videoInfo.thumbGap,
                    videoInfo.thumbCount
                ) { bitmap: String, index: Int ->
                    progressHandler.post(Runnable {
                        findViewById<ClipContainer>(R.id.clipContainer).addThumbnail(index, bitmap)
                    })

                }

                playerController.setSource(videoInfo.mMediaPath)
                playerController.play()
                // Slots are prepared for thumbCount thumbnails. updateInfo goes through the view's
                // queue, so it runs after this callback returns.
                findViewById<ClipContainer>(R.id.clipContainer).prepareThumbnails(videoInfo.thumbCount.toLong())
                findViewById<ClipContainer>(R.id.clipContainer).post(Runnable {
                    findViewById<ClipContainer>(R.id.clipContainer).updateInfo(videoInfo.duration, videoInfo.thumbCount)
                })
                syncPlaybackProgress()
            }
        })

        viewModel.clipInfoLiveData.observe(this, object: Observer<ClipInfo> {
            override fun onChanged(clipInfo: ClipInfo) {
                // Formatting in UTC makes the milliseconds read as elapsed time; for example,
                // 75000 ms becomes 01:15. Because only minutes and seconds are shown, an hour or
                // more wraps around.
                val sdf: SimpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val startTimeFormat: String = sdf.format(Date(clipInfo.startClipMillSec))
                val enTime: String = sdf.format(Date(clipInfo.endClipMillSec))
                val tvClipTime = findViewById<TextView>(R.id.toast_msg_tv)
                tvClipTime.text = startTimeFormat + " - " + enTime
            }
        })

        findViewById<ClipContainer>(R.id.clipContainer).setCallback(object: ClipContainer.Callback {
            override fun onPreviewChange(position: Long, finished: Boolean) {
                seekAndUpdate(position, finished)
            }

            override fun onSelectionChange(
                startClipMillSec: Long,
                endClipMillSec: Long,
                finished: Boolean
            ) {
                seekAndUpdate(startClipMillSec, finished)
                // The current clip is changed in place and then posted, so observers receive the
                // same instance; when there is no clip yet, nothing is updated.
                val clipInfo = viewModel.getCurrentClip()
                if (clipInfo != null) {
                    clipInfo.startClipMillSec = startClipMillSec
                    clipInfo.endClipMillSec = endClipMillSec
                    viewModel.clipInfoLiveData.postValue(clipInfo)
                }
            }
        })

        findViewById<TextView>(R.id.tv_next).setOnClickListener(ExportClickListener(this))
    }

    private fun initPlayer() {
        playerController.createPlayer()
        playerController.setupPlayerListeners()
        playerController.attachView(findViewById<PlayerView>(R.id.player_view_exo))
    }

    // Keeps playback inside the selected clip range and re-checks every 20 ms
    private fun syncPlaybackProgress() {
        val currentPosition = playerController.getCurrentPosition()
        // With no clip, both bounds fall back to 0. Example with a clip of 2000–8000 ms: position
        // 8010 seeks back to 2000, position 1500 jumps forward to 2000, and position 5000 only
        // moves the progress marker.
        val position = viewModel.getCurrentClip()?.endClipMillSec ?: 0
        val startClipMillSec: Long = viewModel.getCurrentClip()?.startClipMillSec ?: 0
        if (currentPosition >= position) {
            if (startClipMillSec <= 0) {
                playerController.seekTo(0)
            } else {
                playerController.seekTo(startClipMillSec)
            }
        } else if (currentPosition < startClipMillSec) {
            playerController.seekTo(startClipMillSec)
        } else {
            findViewById<ClipContainer>(R.id.clipContainer).setProgress(currentPosition.toLong())
        }

        // Removing any pending message 1 first keeps a single loop scheduled, even though several
        // callers start it.
        progressHandler.removeMessages(1)
        progressHandler.sendEmptyMessageDelayed(1, 20)
    }

    override fun onDestroy() {
        super.onDestroy()
        thumbExtractor.release()
        playerController.release()
        // Clearing all callbacks and messages also drops queued thumbnail runnables, so none of
        // them touch the views after destroy.
        progressHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        playerController.pause()
        // The loop is stopped here and restarts in onResume once video info is available;
        // queued thumbnail updates are kept.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.getCurrentVideo() != null) {
            syncPlaybackProgress()
        }
    }


    /**
     * Starts the cut of the current clip. It does nothing when the video or clip is missing or the
     * external cache directory is unavailable.
     */
    private class ExportClickListener(activity: VideoCutterActivity) : View.OnClickListener {

        var activity: VideoCutterActivity

        init {
            this.activity = activity
        }

        override fun onClick(v: View?) {
            ViewTrackerAgent.onClick(v)

            val videoInfo = activity.viewModel.getCurrentVideo() ?: return
            val clipInfo = activity.viewModel.getCurrentClip() ?: return

            // Playback and the sync loop stop before cutting, so the player no longer seeks within
            // the clip during export.
            activity.playerController.pause()
            activity.progressHandler.removeMessages(1)
            val externalCacheDir: File? = activity.externalCacheDir

            if (externalCacheDir != null) {
                // Each export gets a file named VIDEO<current millis>.mp4 under video_cutter in
                // the external cache.
                val file = VideoFileHelper.createFile(externalCacheDir.absolutePath + "/video_cutter",
                    "/VIDEO" + System.currentTimeMillis() + ".mp4"
                )

                // If the file could not be created, an empty path is still passed to the cutter.
                val path = file?.path ?: ""
                val mergeCallback = MergeCallback(path, this, videoInfo, clipInfo)
                VideoCutter().cut(
                    videoInfo.mMediaPath,
                    path,
                    clipInfo.startClipMillSec,
                    clipInfo.endClipMillSec,
                    mergeCallback
                )
            }
        }

        /**
         * Relays cutter events back to the activity, keeping the output path and the clip it was
         * made from.
         */
        private class MergeCallback(path: String, exportListener: ExportClickListener, videoInfo: VideoInfo, clipInfo: ClipInfo) :
            MergeVideoListener {

            private val exportListener: ExportClickListener = exportListener
            private val path: String = path
            private val videoInfo: VideoInfo = videoInfo
            private val clipInfo: ClipInfo = clipInfo

            override fun onMergeStart() {
                exportListener.activity.setResultWithVideo(path)
            }

            override fun onMergeStateChanged(state: Int) {
                // Going by the messages chosen, state 1 means no video track index and state 2 no
                // audio track index; any other state shows the general merge failure.
                val errorMsg = when (state) {
                    1 -> exportListener.activity.getString(R.string.get_video_track_index_fail)
                    2 -> exportListener.activity.getString(R.string.get_audio_track_index_fail)
                    else -> exportListener.activity.getString(R.string.merge_video_fail)
                }

                exportListener.activity.showToast(errorMsg)
            }

        }
    }

    /**
     * Builds the result from the written file: a first-frame thumbnail saved through
     * ThumbnailSaver, the size in bytes and the duration in whole seconds (12345 ms becomes 12).
     * The JSON reuses the videoListJson key read in onCreate, and the path key holds the thumbnail
     * file URI.
     */
    private fun setResultWithVideo(path: String) {
        val uri: Uri = Uri.parse(path)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, uri)
        val thumbnailBitmap = retriever.getFrameAtTime(0)
        val bitmapFile = ThumbnailSaver.saveToFile(thumbnailBitmap, this)
        // A null duration makes the !! throw, and a non-numeric value makes parseInt throw.
        val duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!)
        retriever.release()

        val videoList = JSONArray()

        with (videoList) {
            val videoObj = JSONObject()
            videoObj.put("path", Uri.fromFile(bitmapFile))
            videoObj.put("videoUri", uri.toString())
            videoObj.put("size", File(path).length())
            videoObj.put("duration", duration / 1000)
            videoList.put(videoObj)
        }

        val data = Intent()
        data.putExtra("videoListJson", videoList.toString())
        setResult(RESULT_OK, data)
        finish()
    }
}
