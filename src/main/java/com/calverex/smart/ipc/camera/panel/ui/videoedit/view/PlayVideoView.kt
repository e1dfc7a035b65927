/*
 * Plays a local video file onto a TextureView through one MediaPlayer, with an optional second
 * MediaPlayer that plays an overlay audio track kept in step with the picture. The video player is
 * built only when the texture's surface becomes available and a path is set; it is prepared
 * asynchronously, and its onPrepared callback sets the flag that seeking and starting wait for.
 * Public calls are gated by four boolean flags (player built, prepared, video started, overlay
 * audio enabled), so calls made in the wrong state are logged and ignored. While the video plays,
 * a Timer polls position every 16 ms and reports it to the listener on the UI thread. Destroying
 * the surface releases the video player and clears its flags, and the next surface rebuilds it
 * from the stored path.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

@Keep
class PlayVideoView : ConstraintLayout {

    companion object {
        private const val TAG = "[VideoEdit]PlayVideoView"
        const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
    }

    /**
     * Every callback goes through a safe call, so without a listener the events are simply
     * dropped.
     */
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null
    /**
     * Created lazily by initOverlayAudioPlayer. stopOverlayAudio only resets it;
     * releaseOverlayAudioPlayer frees it and sets it to null.
     */
    private var mOverlayAudioPlayer: MediaPlayer? = null
    /**
     * Stays null until a surface is available and a path is set, and is set back to null by
     * unInitVideoMediaPlayer.
     */
    private var mVideoMediaPlayer: MediaPlayer? = null
    private var mgVideoView: TextureView? = null
    /**
     * Replaced on every monitorProgress call. It is cancelled on detach, or by its own task once
     * playback is no longer running.
     */
    private var mUpdateTimer: Timer? = null
    /**
     * Set when a progress drag interrupted running playback, so onStopTrackingTouch knows it must
     * resume.
     */
    private var shouldRestorePlaying = false
    /**
     * Treated as a file path. initVideoMediaPlayer does nothing while it is null.
     */
    private var mVideoUrl: String? = null

    //标记是否启用叠加音频
    private var mHasStartOverlayAudio = false

    //标记视频画面是否开始播放
    private var mHasStartVideo = false

    //是否已经准备好播放
    private var mHasPrepared = false

    //是否已经初始化VideoPlayer
    private var mHasInitVideoMediaPlayer = false
    /**
     * Read by initOverlayAudioPlayer. Without it, overlay audio can't be enabled.
     */
    private var mOverlayAudioUrl: Uri? = null

    /**
     * Positions and durations are in milliseconds, as MediaPlayer reports them.
     */
    interface OnAlbumVideoViewListener {

        /**
         * 播放进度
         * @param currentPosition Int
         * @param duration Int
         */
        fun onProgressUpdate(currentPosition: Int, duration: Int)

        /**
         * 播放状态切换
         * @param isPlaying Boolean
         */
        fun onPlayingStateChanged(isPlaying: Boolean)

        /**
         * 准备好播放
         */
        fun onPrepared()

        /**
         * 播放完成
         */
        fun onPlayFinish()

        /**
         * 播放进度设置完成
         */
        fun onSeekFinished()
    }

    /**
     * Each constructor inflates the layout into this view and wires the TextureView. The player
     * itself is built later, once the surface exists.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.P, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.P, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.P, this)
        initVideoPlayer()
    }

    /**
     * 初始化叠加音频播放器
     */
    private fun initOverlayAudioPlayer() {
        try {
            // Returning here leaves mHasStartOverlayAudio false, which makes startOverlayAudio
            // stop before starting playback.
            val uri = mOverlayAudioUrl ?: return
            if (null == mOverlayAudioPlayer) {
                // On completion the track restarts from 0 only while the video is playing. The
                // audio therefore loops under running video but stays silent once the video has
                // ended or is paused.
                mOverlayAudioPlayer = MediaPlayer().also { player ->
                    player.setOnCompletionListener { _ ->
                        val videoPlayer = mVideoMediaPlayer
                        if (videoPlayer != null && videoPlayer.isPlaying) {
                            L.c(TAG, "audio play over, loop play again")
                            mOverlayAudioPlayer?.let {
                                it.seekTo(0)
                                it.start()
                            }
                        }
                    }
                }
                mOverlayAudioPlayer?.setOnErrorListener { mp, what, extra ->
                    onOverlayAudioError(mp, what, extra)
                }
                // Default mix is 0.2 for the overlay against 0.8 for the video. It applies only
                // when the player is first created.
                mOverlayAudioPlayer?.setVolume(0.2f, 0.2f)
                mOverlayAudioPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            // setDataSource needs the Idle state. stopOverlayAudio's reset returns the player to
            // Idle; otherwise the resulting IllegalStateException is caught below and the flag
            // stays false.
            mOverlayAudioPlayer?.setDataSource(context, uri)
            // Looping is off so the completion listener fires and can decide whether to restart.
            mOverlayAudioPlayer?.isLooping = false
            // prepare is synchronous, so the player is ready by the time the flag is set.
            mOverlayAudioPlayer?.prepare()
            // Reached only when every call above succeeded.
            mHasStartOverlayAudio = true
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun initVideoMediaPlayer(surface: SurfaceTexture) {
        // The surface callback can fire again, so a player that is already built is kept as it is.
        if (mHasInitVideoMediaPlayer) {
            L.c(TAG, "initVideoMediaPlayer, has init video player")
            return
        }
        try {
            // Returning before the flag is set lets a later surface callback try again once a path
            // exists.
            val videoUrl = mVideoUrl ?: return
            L.e(TAG, "initVideoMediaPlayer")
            mHasInitVideoMediaPlayer = true
            if (null == mVideoMediaPlayer) {
                mVideoMediaPlayer = MediaPlayer()
                mVideoMediaPlayer?.setOnBufferingUpdateListener { _, _ ->

                }
                // Rewinds (which works only while prepared), reports paused, pauses the overlay
                // and signals the finish. mHasStartVideo stays true, so resumeVideo can replay
                // from the start.
                mVideoMediaPlayer?.setOnCompletionListener {
                    L.e(TAG, "video OnCompletionListener")
                    resetVideoPlayerStatus()
                    setPlayerControllerState(true)
                    pauseOverlayAudio()
                    onAlbumVideoViewListener?.onPlayFinish()
                }
                // Resumes overlay audio if it was enabled, then reports position 0 together with
                // the total duration so the host can size its progress control.
                mVideoMediaPlayer?.setOnPreparedListener {
                    L.c(TAG, "video onPrepared")
                    mHasPrepared = true
                    if (mHasStartOverlayAudio) {
                        L.e(TAG, "video onPrepared, need resume audio")
                        resumeOverlayAudio()
                    }
                    onAlbumVideoViewListener?.onPrepared()
                    onAlbumVideoViewListener?.onProgressUpdate(
                        0, it.duration
                    )
                }
                mVideoMediaPlayer?.setOnVideoSizeChangedListener { mp, width, height ->
                    onVideoSizeChanged(mp, width, height)
                }
                // The handler returns true, so the completion listener does not fire after an
                // error.
                mVideoMediaPlayer?.setOnErrorListener { mp, what, extra ->
                    onVideoError(mp, what, extra)
                }
                mVideoMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mVideoMediaPlayer?.setVolume(0.8f, 0.8f)
            }
            mVideoMediaPlayer?.setDataSource(videoUrl)
            // Wraps the TextureView's SurfaceTexture as the player's video output.
            val sur = Surface(surface)
            try {
                mVideoMediaPlayer?.setSurface(sur)
            } finally {
                sur.release()
            }
            // mHasPrepared flips only in onPrepared, so startVideo and seekVideoPlay are ignored
            // until then.
            mVideoMediaPlayer?.prepareAsync()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        // No effect at construction time, because mHasPrepared is still false and seekVideoPlay
        // returns early.
        resetVideoPlayerStatus()
        mgVideoView = findViewById(R.id.r1)
        mgVideoView?.let {
            // This listener drives the video player's lifetime: it is built when the surface
            // appears and released when the surface goes away.
            it.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    L.e(TAG, "onSurfaceTextureAvailable")
                    initVideoMediaPlayer(surface)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

                }

                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    L.e(TAG, "onSurfaceTextureDestroyed")
                    unInitVideoMediaPlayer()
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
        }

    }

    private fun monitorProgress() {
        // The TimerTask runs on the Timer's own thread. post moves each check onto the UI thread.
        // Once playback stops, the timer cancels itself, which is why startVideo and resumeVideo
        // call this again.
        mUpdateTimer = Timer()
        mUpdateTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isVideoPlaying()) {
                        mVideoMediaPlayer?.let { player ->
                            if (player.duration == 0) {
                                L.c(TAG, "duration is 0")
                                return@post
                            }
                            val currentPosition: Int = player.currentPosition
                            onAlbumVideoViewListener?.run {
                                onProgressUpdate(currentPosition,player.duration)
                            }
                        }
                    } else {
                        mUpdateTimer?.cancel()
                    }
                }
            }
        }, 0, 16)
    }

    fun isVideoPlaying(): Boolean {
        // False when no player exists.
        return mVideoMediaPlayer?.isPlaying == true
    }

    private fun onOverlayAudioError(mediaplayer: MediaPlayer, what: Int, extra: Int): Boolean {
        //播放错误时，返回true，此时OnCompletionListener不会被调用
        L.c(TAG, "onOverlayAudioError ($what,$extra)")
        // Formats the what code into a string resource and shows it as a toast. The video error
        // path shows the same message.
        ToastUtil.showLongToast(
            context, String.format(context.resources.getString(R.string.v0), what.toString())
        )
        return true
    }

    private fun onVideoError(mediaplayer: MediaPlayer, what: Int, extra: Int): Boolean {
        //播放错误时，返回true，此时OnCompletionListener不会被调用
        L.c(TAG, "onVideoError ($what,$extra)")
        ToastUtil.showLongToast(
            context, String.format(context.resources.getString(R.string.v0), what.toString())
        )
        return true
    }

    /**
     * 计算并调整当前的画面尺寸
     */
    private fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        // Posting defers the work until this view has been measured, so this.width and this.height
        // are real sizes.
        mgVideoView?.post {
            if (mVideoUrl == null) return@post
            val lpOfWindow = mgVideoView?.layoutParams as FrameLayout.LayoutParams
            val finalWidth: Int
            val finalHeight: Int
            // Compares height/width ratios. A 1920x1080 video in a 1080x1920 view gives 0.5625 <
            // 1.78, so the else branch runs: width becomes 1080 and height 1080/1920*1080 = 607.
            if (height.toFloat() / width > this.height.toFloat() / this.width) {
                //如果视频高宽比大于屏幕高宽比：以屏幕高度为基准，缩放视频的宽度
                finalHeight = this.height
                finalWidth = (width.toFloat() / height * finalHeight).toInt()
            } else {
                //如果视频高宽比小于屏幕高宽比：以屏幕宽度为基准，缩放视频的高度
                finalWidth = this.width
                finalHeight = (height.toFloat() / width * finalWidth).toInt()
            }
            lpOfWindow.width = finalWidth
            lpOfWindow.height = finalHeight
            mgVideoView?.layoutParams = lpOfWindow
        }
    }

    /**
     * 恢复视频播放器设定
     */
    private fun resetVideoPlayerStatus() {
        // Rewinds to 0, but only when prepared; otherwise the call is ignored.
        seekVideoPlay(0)
    }

    /**
     * 修改播放器状态
     * @param isPause Boolean
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        // The argument is inverted: isPause = true reports not playing.
        onAlbumVideoViewListener?.run {
            onPlayingStateChanged(!isPause)
        }
    }

    /**
     * 释放视频播放器
     */
    private fun unInitVideoMediaPlayer() {
        L.e(TAG, "unInitVideoMediaPlayer")
        // Clearing the flags lets the next surface build a fresh player from mVideoUrl.
        mVideoMediaPlayer?.stop()
        mVideoMediaPlayer?.reset()
        mVideoMediaPlayer?.release()
        mVideoMediaPlayer = null
        mHasInitVideoMediaPlayer = false
        mHasPrepared = false
        mHasStartVideo = false
    }

    /**
     * 检测叠加音频是否正在播放
     * @return Boolean
     */
    fun isOverlayAudioPlaying(): Boolean {
        return mOverlayAudioPlayer?.isPlaying == true
    }

    /**
     * 回到前台时，重设播放器
     */
    fun onActivityRestart() {
        // stopOverlayAudio disables the overlay, so startOverlayAudio must be called again to hear
        // it.
        L.e(TAG, "onActivityRestart")
        pauseVideo()
        stopOverlayAudio()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancelled the timer, so polling restarts here if playback is still running.
        if (isVideoPlaying()) {
            monitorProgress()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is not released here; that happens when the surface is destroyed.
        mUpdateTimer?.cancel()
        resetVideoPlayerStatus()
    }

    /**
     * 拖拽进度条，执行指定进度的播放
     * @param progress Int
     */
    fun onProgressChanged(progress: Int) {
        if (null != mVideoMediaPlayer) {
            // The audio position follows the video, wrapping by the track length.
            seekVideoPlay(progress)
            seekOverlayAudioSyncVideo(progress)
        }
    }

    /**
     * 刷新播放状态
     */
    fun onStartTrackingTouch() {
        // Always reports paused. Only running playback is paused and remembered for resuming.
        setPlayerControllerState(true)
        if(isVideoPlaying()) {
            shouldRestorePlaying = true
            mVideoMediaPlayer?.pause()
            pauseOverlayAudio()
        }
    }

    /**
     * 播放进度设置完成
     */
    fun onStopTrackingTouch() {
        // Playback resumes 100 ms later, and onSeekFinished fires only when the drag interrupted
        // running playback.
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            postDelayed({
                resumeVideo()
                resumeOverlayAudio()
            }, 100)
            onAlbumVideoViewListener?.run {
                onSeekFinished()
            }
        }
    }

    /**
     * 暂停叠加音频
     */
    fun pauseOverlayAudio() {
        // Does nothing unless overlay audio is enabled and currently playing.
        if (!mHasStartOverlayAudio) return
        if (!isOverlayAudioPlaying()) {
            L.e(TAG, "pauseOverlayAudio, has not play")
            return
        }
        L.e(TAG, "pauseOverlayAudio")
        mOverlayAudioPlayer?.pause()
    }

    /**
     * 暂停视频画面
     */
    fun pauseVideo() {
        // Requires a built player that was started by startVideo and is now playing.
        if (!mHasInitVideoMediaPlayer) {
            L.h(TAG, "pauseVideo, has not init video player")
            return
        }
        if (!mHasStartVideo) {
            L.e(TAG, "pauseVideo, has not start")
            return
        }
        if (!isVideoPlaying()) {
            return
        }
        L.e(TAG, "pauseVideo")
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            mVideoMediaPlayer?.pause()
        }
    }

    /**
     * 销毁叠加音频播放器
     */
    fun releaseOverlayAudioPlayer() {
        // After release, initOverlayAudioPlayer creates a new player the next time it runs.
        if (null == mOverlayAudioPlayer) {
            return
        }
        L.c(TAG, "releaseOverlayAudioPlayer")
        mOverlayAudioPlayer?.let {
            it.stop()
            it.reset()
            it.release()
            mOverlayAudioPlayer = null
        }
    }

    /**
     * 恢复叠加音频
     */
    fun resumeOverlayAudio() {
        // Requires overlay audio to be enabled and not already playing.
        if (!mHasStartOverlayAudio) {
            L.h(TAG, "resumeOverlayAudio, audio has not start")
            return
        }
        if (isOverlayAudioPlaying()) {
            L.h(TAG, "resumeOverlayAudio, audio has play")
            return
        }
        L.e(TAG, "resumeOverlayAudio")
        mOverlayAudioPlayer?.start()
    }

    /**
     * 恢复视频画面
     */
    fun resumeVideo() {
        // Requires prepared playback that was already started once. The first start must go
        // through startVideo.
        if (!mHasInitVideoMediaPlayer) {
            L.h(TAG, "resumeVideo, has not init video player")
            return
        }
        if (!mHasPrepared) {
            L.e(TAG, "resumeVideo, has not prepared")
            return
        }
        if (!mHasStartVideo) {
            L.e(TAG, "resumeVideo, has not start")
            return
        }
        if (isVideoPlaying()) return
        L.e(TAG, "resumeVideo")
        setPlayerControllerState(false)
        mVideoMediaPlayer?.start()
        monitorProgress()
    }

    /**
     * 根据画面播放位置，矫正音轨播放的位置
     * @param videoPosition Int 规则按照画面来
     */
    fun seekOverlayAudioSyncVideo(videoPosition: Int) {
        // Example: with a 30000 ms track and video at 75000 ms, 75000 % 30000 = 15000, so the
        // audio plays 15 s into its third loop.
        val audioPlayer = mOverlayAudioPlayer ?: return
        if (!mHasStartOverlayAudio) {
            L.e(TAG, "seekOverlayAudioSyncVideo, not start")
            return
        }
        val originDuration = audioPlayer.duration
        val position = if (videoPosition > 0) {
            //然后计算音频的播放进度
            videoPosition % originDuration
        } else {
            //视频将要/或者刚刚开始播放时，直接调整到音频开始
            0
        }
        audioPlayer.seekTo(position)
    }

    /**
     * 快进/快退
     * @param msec Int
     */
    fun seekVideoPlay(msec: Int) {
        // Requires a prepared player; earlier calls are ignored.
        if (!mHasPrepared) {
            L.e(TAG, "seekVideoPlay, has not prepared")
            return
        }
        // On API 26 and later, SEEK_CLOSEST goes to the exact frame. The older seekTo(int) may
        // land on a nearby sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVideoMediaPlayer?.seekTo(msec.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mVideoMediaPlayer?.seekTo(msec)
        }
    }

    /**
     * 设置播放监听器
     * @param listener OnAlbumVideoViewListener
     */
    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        onAlbumVideoViewListener = listener
    }

    /**
     * 配置叠加音频资源
     * @param url Uri
     */
    fun setOverlayAudioUrl(url: Uri) {
        L.e(TAG, "setOverlayAudioUrl,url=" + url)
        // Only stored here; initOverlayAudioPlayer reads it on the next startOverlayAudio.
        mOverlayAudioUrl = url
    }

    /**
     * 设置音乐的音量
     * @param leftVolume Float
     * @param rightVolume Float
     */
    fun setOverlayAudioVolume(leftVolume: Float, rightVolume: Float) {
        // Affects only a player that already exists, because a new player starts at 0.2.
        mOverlayAudioPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * 初始化视频数据源
     * @param url String?
     */
    fun setVideoData(url: String?) {
        // Stores the path and rewinds. If a player exists and the file is present, it loads the
        // file and prepares asynchronously. Without a player, the path is picked up when the
        // surface becomes available.
        L.e(TAG, "setVideoData=$url")
        mVideoUrl = url
        resetVideoPlayerStatus()
        val videoUrl = mVideoUrl ?: return
        val videoFile = File(videoUrl)
        if (!videoFile.exists()) {
            L.h(TAG, "setVideoData, fail not exist")
            return
        }
        // Expects a player in Idle state, such as after stopVideo's reset.
        mVideoMediaPlayer?.setDataSource(videoUrl)
        mVideoMediaPlayer?.prepareAsync()
    }

    /**
     * 设置视频播放的音量
     * @param leftVolume Float
     * @param rightVolume Float
     */
    fun setVideoVolume(leftVolume: Float, rightVolume: Float) {
        // Affects only a player that already exists, because a new one starts at 0.8.
        mVideoMediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * 启用叠加音频
     */
    fun startOverlayAudio() {
        // Returns early if overlay audio is already enabled.
        if (mHasStartOverlayAudio) {
            L.e(TAG, "startOverlayAudio, has not start")
            return
        }
        L.e(TAG, "startOverlayAudio")
        initOverlayAudioPlayer()
        // initOverlayAudioPlayer leaves the flag false on any failure, so nothing is started.
        if (!mHasStartOverlayAudio) return
        mOverlayAudioPlayer?.seekTo(0)
        mOverlayAudioPlayer?.start()
    }

    /**
     * Stops and resets the current track, loads the given file, plays it from 0, rewinds the video
     * and resumes it if paused. resumeVideo does nothing unless the video was started before.
     */
    fun startOverlayAudioWithUrl(filePath :String) {
        L.e(TAG, "startOverlayAudioWithUrl,filePath=" + filePath)

        //先停止音轨播放
        stopOverlayAudio()

        val uri = Uri.fromFile(File(filePath))
        //配置并播放
        setOverlayAudioUrl(uri)
        startOverlayAudio()

        //然后就是视频进度的问题了。画面可能原本已经播到某个时刻，需要重新回到指定的开始时间
        seekVideoPlay(0)
        //画面也可能被用户暂停播放，需要帮他恢复播放
        if (!isVideoPlaying()) {
            resumeVideo()
        }
        L.e(TAG, "startOverlayAudioWithUrl,leave")
    }

    /**
     * 启动视频画面播放
     */
    fun startVideo() {
        // Runs once per load. mHasStartVideo is cleared by stopVideo and unInitVideoMediaPlayer.
        if (mHasStartVideo) {
            L.e(TAG, "startVideo, has start")
            return
        }
        if (!mHasPrepared) {
            L.e(TAG, "startVideo, has not prepared")
            return
        }
        if (isVideoPlaying()) {
            L.e(TAG, "startVideo, has play")
            return
        }
        L.e(TAG, "startVideo")
        setPlayerControllerState(false)
        mVideoMediaPlayer?.start()
        mHasStartVideo = true
        monitorProgress()
    }

    fun startVideoWithUrl(filePath :String) {
        L.e(TAG, "startVideoWithUrl,filePath=" + filePath)

        //根据实际情况，暂停播放
        stopVideo()
        pauseOverlayAudio()
        // Rewinds the overlay to its start for the new video.
        seekOverlayAudioSyncVideo(0)
        setVideoData(filePath)
        startVideo()

        //取消暂停音频播放
        if (mHasStartOverlayAudio) {
            resumeOverlayAudio()
        }
        L.e(TAG, "startVideoWithUrl,leave")
    }

    /**
     * 停止叠加音频
     */
    fun stopOverlayAudio() {
        L.e(TAG, "stopOverlayAudio")
        // stop is called only while playing, then reset returns the player to Idle. The object is
        // kept, so initOverlayAudioPlayer can load a new source into it.
        if (isOverlayAudioPlaying()) {
            mOverlayAudioPlayer?.stop()
        }
        mOverlayAudioPlayer?.reset()
        mHasStartOverlayAudio = false
    }

    /**
     * 停止视频画面播放
     */
    fun stopVideo() {
        L.e(TAG, "stopVideo")
        // Reports paused and resets to Idle. Clearing mHasPrepared blocks seeks and resumes until
        // the next prepare completes.
        setPlayerControllerState(true)
        if (isVideoPlaying()) {
            mVideoMediaPlayer?.stop()
        }
        mVideoMediaPlayer?.reset()
        mHasStartVideo = false
        mHasPrepared = false
    }
}
