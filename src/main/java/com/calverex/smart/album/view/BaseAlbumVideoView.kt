/*
 * Video view built on ConstraintLayout that plays one media item through ThingMediaPlayer, with a
 * play/pause controller image and a texture view drawing YUV frames. Attaching to a window creates
 * the player and registers the listener; detaching seeks to 0, unregisters the listener, closes
 * sound and destroys the player. Player state callbacks are the only place that sets isPlaying,
 * and their UI work is posted to the view's queue. Seek-bar events pause playback, store the
 * dragged value, seek on release and resume when playback was running before. Progress, play
 * state, controller hiding and clicks go out through OnAlbumVideoViewListener.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.calverex.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.mediaplayer.ThingMediaPlayer
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener
import java.nio.ByteBuffer

open class BaseAlbumVideoView
constructor(context: Context, attrs: AttributeSet?): ConstraintLayout(context,attrs) {

    protected var mgController: ImageView ?= null
    protected var mgVideoView: YUVMonitorTextureView ?= null
    protected var mControllerViewAnimator: ViewPropertyAnimator? = null
    protected var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    // Set when a drag starts during playback, so onStopTrackingTouch knows to resume.
    protected var shouldRestorePlaying = false
    protected var mMediaBean: MediaBean? = null
    protected var mMediaPlayer: ThingMediaPlayer? = null
    protected var isPlaying: Boolean = false
    // Timestamp of the last frame; a progress update is sent only when a frame's timestamp differs
    // from it.
    protected var currentPosition : Long = 0
    // Taken from the bean's duration; it keeps its previous value, initially 0, when the bean has
    // none.
    protected var duration: Int = 0
    // Latest seek-bar value, applied only when tracking stops.
    private var progress: Int = 0

    private val handler = Handler(Looper.getMainLooper())
    // Pending onControllerHide notification, kept so a new drag or a detach can remove it.
    private var hideControllerTask: Runnable? = null
    private val mediaPlayerListener = AlbumMediaPlayerListener()

    // The listener is unregistered first so no callbacks arrive during teardown. closeSound runs
    // on its own thread only when sound is enabled, and join blocks the caller until it ends. The
    // player is nulled afterwards, so later calls through mMediaPlayer do nothing.
    private fun releaseMediaPlayer() {
        mMediaPlayer?.unRegesiterMediaPlayerListener(mediaPlayerListener)
        val closeSoundThread = Thread {
            mMediaPlayer?.closeSound()
        }
        if (isSoundEnabled()) {
            closeSoundThread.start()
            try {
                closeSoundThread.join()
            } catch (e: InterruptedException) {
                L.e(logTag(), "Error closing sound: ${e.message}")
            }
        }
        mMediaPlayer?.close()
        mMediaPlayer?.destroyMediaPlayer()
        mMediaPlayer = null
        L.i(logTag(),"destroyMediaPlayer")
    }

    private fun seekTo(msec: Int){
        mMediaPlayer?.seekTo(msec)
        L.i(logTag(), "seekTo: $msec")
    }

    // A true value cancels any fade and shows the controller fully opaque with drawable e. A false
    // value switches to drawable d and fades the controller to alpha 0 over 400 ms.
    private fun setPlayerControllerState(isPause: Boolean){
        if (!isPause) {
            mgController?.setBackgroundResource(R.drawable.d)
            mControllerViewAnimator = mgController?.animate()?.alpha(0f)?.setDuration(400)
            mControllerViewAnimator?.start()
        } else {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.e)
        }
        L.i(logTag(),"setPlayerControllerState isPause:$isPause")
    }

    open fun initVideoPlayer() {
        this.mgController = findViewById(R.id.p)
        this.mgController?.setOnClickListener {
            // A tap while the controller is faded, for example alpha 0 after playback starts, goes
            // to the view's own click handling instead of toggling playback.
            if (mgController?.alpha != 1f) {
                performClick()
                return@setOnClickListener
            }
            if (isPlaying) {
                stopVideo()
            } else {
                startVideo()
            }
            // Because isPlaying changes only in player callbacks, this reports the state the
            // player last sent.
            onAlbumVideoViewListener?.onPlayingChanged(isPlaying)
        }
        this.mgVideoView = findViewById(R.id.u)
        this.mgVideoView?.setOnClickListener {
            onAlbumVideoViewListener?.onVideoViewClicked()
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initMediaPlayer()
        L.i(logTag(), "onAttachedToWindow: ${mMediaBean?.name}")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The hide task is removed before teardown so it cannot fire on a detached view.
        hideControllerTask?.let {
            handler.removeCallbacks(it)
        }
        resetVideoPlayerStatus()
        releaseMediaPlayer()
        L.i(logTag(), "onDetachedFromWindow: ${mMediaBean?.name}")
    }

    fun onImmersionModeChanged(isImmersed: Boolean,isAnimate: Boolean) {
        L.i(logTag(),"onImmersionModeChanged isImmersed:$isImmersed, isAnimate:$isAnimate")
        val alpha = if (isImmersed) 0f else 1f
        // The controller alpha is animated only when both flags hold; otherwise it is left as it
        // is.
        if (isAnimate && isPlaying) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = mgController?.animate()?.alpha(alpha)?.setDuration(300)
            mControllerViewAnimator?.start()
        }
    }

    fun onProgressChanged(value: Int) {
        progress = value
    }

    fun onStartTrackingTouch() {
        L.i(logTag(), "onStartTrackingTouch, isPlaying:$isPlaying")
        // Cancelling the pending hide keeps the controller visible while the user drags.
        hideControllerTask?.let {
            handler.removeCallbacks(it)
        }
        setPlayerControllerState(true)
        if (isPlaying) {
            shouldRestorePlaying = true
            stopVideo()
        }
    }

    fun onStopTrackingTouch() {
        L.i(logTag(),"onStopTrackingTouch, isPlaying:$isPlaying, shouldRestorePlaying:$shouldRestorePlaying")
        // Seeks to the value last given to onProgressChanged, which is passed straight to the
        // player as milliseconds.
        seekTo(progress)
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Playback restarts 300 ms after the seek, and the hide notification follows 2000 ms
            // after the drag ends.
            postDelayed({
                startVideo()
            }, 300)
            hideControllerTask?.let {
                handler.removeCallbacks(it)
            }
            hideControllerTask = Runnable {
                onAlbumVideoViewListener?.onControllerHide()
            }
            handler.postDelayed(hideControllerTask!!, 2000)
        }
    }

    private inner class AlbumMediaPlayerListener: MediaPlayerListener {
        override fun onReceiveRunningInfo(runningInfo: ThingRunningInfo?) {
            L.i(logTag(), "onReceiveRunningInfo=======:$runningInfo")

            if (runningInfo != null) {
                // Each ulError value is handled as a player state, matching the name that its
                // branch logs.
                when (runningInfo.ulError) {
                    0 -> {
                        L.i(logTag(), "=======IDLE=======")
                    }
                    1 -> {
                        L.i(logTag(), "=========Init=========")
                    }
                    2 -> {
                        L.i(logTag(), "=========Preparing=========")
                    }
                    3 -> {
                        L.i(logTag(), "=========Prepared========= ，time:" + System.currentTimeMillis())
                        // On the branch logged as Prepared, sound opens if it is enabled and
                        // progress is reset to 0 of duration.
                        if (isSoundEnabled()) {
                            mMediaPlayer?.openSound()
                        }
                        post {
                            onAlbumVideoViewListener?.onProgressUpdate(0, duration)
                        }
                    }
                    4 -> {
                        isPlaying = true
                        L.i(logTag(), "=========Running=========")
                    }
                    5 -> {
                        isPlaying = false
                        L.i(logTag(), "=========Complete=========")
                        // On completion the paused controller is shown and the player is prepared
                        // again, so startVideo can play once more.
                        post {
                            setPlayerControllerState(true)
                            mMediaPlayer?.asyncPrepare()
                        }
                    }
                    6 -> {
                        isPlaying = false
                        L.i(logTag(), "=========Paused=========")
                    }
                }

            }
        }

        override fun onReceiveVideoFrame(
            y: ByteBuffer?,
            u: ByteBuffer?,
            v: ByteBuffer?,
            videoFrameInfo: ThingVideoFrameInfo?
        ) {
            L.i(logTag(),"onReceiveVideoFrame: videoFrameInfo:${videoFrameInfo?.timeStamp}")
            // Frames without info are dropped before any rotation or drawing.
            if (videoFrameInfo == null) return
            val angle = videoFrameInfo.ori_angle
            // Rotation is compared with the view's rotation and applied through mRotation on the
            // view's own queue.
            if (mgVideoView?.rotation != angle) {
                L.i(logTag(),"isMirror:${videoFrameInfo.mirror},current angle:$angle")
                mgVideoView?.post {
                    mgVideoView?.mRotation = angle
                }
            }
            // The view is hidden in initMediaPlayer and shown again when the first frame arrives.
            if (mgVideoView?.visibility == View.GONE) {
                mgVideoView?.post {
                    mgVideoView?.visibility = View.VISIBLE
                }
            }
            mgVideoView?.updateFrameYUVData(y, u, v, videoFrameInfo.nWidth, videoFrameInfo.nHeight)

            // 更新时间显示
            if (videoFrameInfo.timeStamp != currentPosition) {
                currentPosition = videoFrameInfo.timeStamp
                L.i(logTag(),"currentPosition:$currentPosition, max:$duration")
                post {
                    if(isPlaying) {
                        onAlbumVideoViewListener?.onProgressUpdate(currentPosition.toInt(), duration)

                    }
                }
            }
        }
    }

    open fun initMediaPlayer() {
        L.i(logTag(), "initMediaPlayer, data source:${mMediaBean?.mediaUri?.toString()}")
        // Hidden until a frame arrives, so no stale image shows before playback.
        mgVideoView?.visibility = GONE
        mMediaPlayer = ThingMediaPlayer()
        mMediaPlayer?.createMediaPlayer()
        mMediaPlayer?.regesiterMediaPlayerListener(mediaPlayerListener)
    }

    fun resetVideoPlayerStatus() {
        seekTo(0)
        L.i(logTag(),"resetVideoPlayerStatus")
    }

    fun setAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = listener
        L.i(logTag(), "setOnAlbumVideoViewListener${listener.hashCode()}")
    }

    fun setData(mediaBean: MediaBean?) {
        L.i(logTag(),"setData:${JSON.toJSONString(mediaBean)}")
        this.mMediaBean = mediaBean
        // Example: a duration of 12000L sets duration to 12000, and a null duration leaves it
        // unchanged.
        mediaBean?.duration?.toInt()?.let { this.duration = it }
        // A new item pauses any playback and seeks the existing player back to 0.
        stopVideo()
        resetVideoPlayerStatus()
    }

    open fun logTag() = "AbsAlbumVideoView_TAG"
    open fun isSoundEnabled() = false
    protected fun startVideo() {
        // Both start and stop are guarded by isPlaying, so repeated calls before the player
        // reports a state change do nothing.
        if (isPlaying) return
        L.i(logTag(),"startVideo")
        setPlayerControllerState(false)
        mMediaPlayer?.startPlay()
    }

    fun stopVideo() {
        if (!isPlaying) return
        L.i(logTag(),"stopVideo")
        setPlayerControllerState(true)
        mMediaPlayer?.pause()
    }

    companion object
}
