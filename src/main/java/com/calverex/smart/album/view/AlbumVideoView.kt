/*
 * Plays one album video with MediaPlayer inside an inflated layout holding a TextureView, a cover
 * image and a play/pause button. setData stores the media and extracts a first-frame cover on a
 * background thread. The player is built only once the TextureView's surface exists, in
 * onSurfaceTextureAvailable, and is released when that surface is destroyed. startVideo and
 * stopVideo toggle playback and the button, while a 16 ms Timer reports progress to the listener
 * until playback stops. Seek bar callbacks are expected in the order onStartTrackingTouch,
 * onProgressChanged, onStopTrackingTouch, so that playback paused by the drag resumes afterwards.
 */
package com.calverex.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.album.R
import com.tuya.smart.album.bean.MediaBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.uispecs.component.util.UiThreadUtil
import com.calverex.smart.utils.ToastUtil
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * 相册视频播放控件
 * 利用[MediaPlayer]进行视频的播放。
 * [MediaPlayer]与[TextureView]的初始化工作在[onSurfaceTextureAvailable]回调中完成
 */
@Keep
class AlbumVideoView : ConstraintLayout, TextureView.SurfaceTextureListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnErrorListener {

    /**
     * Each constructor inflates the same layout before initVideoPlayer, because initVideoPlayer
     * looks its child views up by id.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.k, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.k, this)
        initVideoPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.k, this)
        initVideoPlayer()
    }

    companion object {
        private const val TAG = "AlbumVideoView"

        const val PLAY_ERROR_CODE_OUT_OFF_SIZE = "100"
    }

    /**
     * Holds the controller's current fade so a later state change or immersion change can cancel
     * it before starting another.
     */
    private var mControllerViewAnimator: ViewPropertyAnimator? = null

    private var mgVideoView: TextureView? = null
    private var mgVideoCover: SimpleDraweeView? = null
    private var mgController: ImageView? = null

    private var mMediaBean: MediaBean? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var mSurface: Surface? = null
    private var mUpdateTimer: Timer? = null

    /**
     * Set only when a seek drag paused running playback, so onStopTrackingTouch resumes only in
     * that case.
     */
    private var shouldRestorePlaying = false
    /**
     * Flips at the start of a fade, not its end, so it can read false while the cover is still
     * fading out.
     */
    private var isVideoCoverVisible = true
    private var onAlbumVideoViewListener: OnAlbumVideoViewListener? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun initVideoPlayer() {
        // The cover is looked up before resetVideoPlayerStatus, which needs it; the player is
        // still null here, so the seek in that reset does nothing.
        mgVideoCover = findViewById(R.id.s)
        resetVideoPlayerStatus()
        mgController = findViewById<ImageView?>(R.id.p)?.apply {
            setOnClickListener {
                // While the button is faded or fading, a tap is treated as a click on the whole
                // view; only a fully opaque button toggles playback and reports the new state.
                if (alpha != 1f) {
                    this@AlbumVideoView.performClick()
                } else {
                    if (isPlaying()) {
                        stopVideo()
                    } else {
                        startVideo()
                    }
                    onAlbumVideoViewListener?.apply {
                        this.onPlayingChanged(isPlaying())
                    }
                }
            }
        }
        mgVideoView = findViewById<TextureView?>(R.id.u).apply {
            // Registering the listener is what later triggers onSurfaceTextureAvailable, where the
            // player is created.
            this?.surfaceTextureListener = this@AlbumVideoView
        }
    }


    /**
     * 显示封面，并将播放进度重置到起始位置。
     */
    private fun resetVideoPlayerStatus() {
        setVideoCoverVisibility(true)
        seekTo(0)
    }

    /**
     * seek到指播放位置
     */
    private fun seekTo(msec: Int) {
        // On API 26 and above the seek uses SEEK_CLOSEST so it lands on the requested position;
        // older versions use the mode-less overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer?.seekTo(msec.toLong(), MediaPlayer.SEEK_CLOSEST)
        } else {
            mMediaPlayer?.seekTo(msec)
        }
    }

    /**
     * 设置播放控制按钮状态
     * @param isPause 是否切换为初始状态
     */
    private fun setPlayerControllerState(isPause: Boolean) {
        // Playing state: the button gets one background and fades to transparent over 400 ms.
        // Paused state: any fade is cancelled and the button is shown fully opaque with the other
        // background.
        if (!isPause) {
            mgController?.run {
                setBackgroundResource(R.drawable.d)
            }
            mControllerViewAnimator = mgController?.animate()?.run {
                alpha(0f)
                duration = 400
                this
            }
            mControllerViewAnimator?.start()
        } else {
            mControllerViewAnimator?.cancel()
            mgController?.alpha = 1f
            mgController?.setBackgroundResource(R.drawable.e)
        }
    }

    /**
     * 设置视频封面是否可见
     * @param isVisible 是否可见，可见时封闭透明度置为1，不可见则会带有渐变动画
     */
    private fun setVideoCoverVisibility(isVisible: Boolean) {
        isVideoCoverVisible = isVisible
        if (isVisible) {
            mgVideoCover?.run {
                // A running fade-out is cancelled first, so it cannot hide the cover afterwards.
                animate()?.cancel()
                alpha = 1f
            }
        } else {
            mgVideoCover?.run {
                animate()?.run {
                    alpha(0f)
                    duration = 400
                    start()
                }
            }
        }
    }

    /**
     * 视频是否在播放
     */
    fun isPlaying(): Boolean = mMediaPlayer?.run {
        // Without a player this reports false, so startVideo and stopVideo treat a missing player
        // as stopped.
        isPlaying
    } ?: false


    fun onActivityRestart() {
        // Pauses, shows the button and cover, and seeks back to 0, so the view returns to its
        // initial look.
        stopVideo()
        setPlayerControllerState(true)
        resetVideoPlayerStatus()
    }


    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) = Unit

    override fun onCompletion(mp: MediaPlayer?) {
        // Only the button is reset; the progress timer ends itself on its next tick because
        // isPlaying is then false.
        setPlayerControllerState(true)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops progress reports; the player itself is released in onSurfaceTextureDestroyed.
        mUpdateTimer?.cancel()
        resetVideoPlayerStatus()
    }

    /**
     * @see [MediaPlayer.OnErrorListener]
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        L.e(TAG, "Error ($what,$extra)")
        // 提示用户播放错误
        ToastUtil.showLongToast(
            context, String.format(
                context.resources.getString(R.string.e),
                what.toString()
            )
        )
        onAlbumVideoViewListener?.run {
            onPlayError(what, extra)
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true
    }

    /**
     * 进入或退出沉浸模式时调用。
     * 播放中且需要动画时，沉浸模式下以动画隐藏播放按钮，否则显示
     * @param isImmersed 是否处于沉浸模式
     * @param isAnimate 是否需要切换动画
     */
    fun onImmersionModeChanged(isImmersed: Boolean, isAnimate: Boolean) {
        val alpha = if (isImmersed) 0f else 1f
        // Acts only when animating during playback: the running controller fade is cancelled and
        // replaced by a 300 ms fade to 0 when immersed or to 1 otherwise. In every other case the
        // alpha is left as it is.
        if (isAnimate && isPlaying()) {
            mControllerViewAnimator?.cancel()
            mControllerViewAnimator = mgController?.animate()?.run {
                alpha(alpha)
                duration = 300
                this
            }
            mControllerViewAnimator?.start()
        }
    }


    override fun onPrepared(mp: MediaPlayer?) {
        mp?.run {
            onAlbumVideoViewListener?.run {
                // Reports position 0 together with the total duration, so the listener can set up
                // its progress range before playback.
                onProgress(0, duration)
            }
        }
    }

    /**
     * 当视频进度改变事件监听逻辑。
     * 此时会调用[MediaPlayer.seekTo]手动调整播放进度
     * @param value 调整进度，以毫秒为单位。
     */
    fun onProgressChanged(value: Int) {
        if (isVideoCoverVisible) {
            // The cover is hidden so the frames reached by seeking are visible.
            setVideoCoverVisibility(false)
        }
        seekTo(value)
    }

    /**
     * 当手指触碰控制视频播放进度的进度条逻辑。
     * 显示播放按钮，隐藏视频封面，若正在播放则暂停
     */
    fun onStartTrackingTouch() {
        setPlayerControllerState(true)
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying()) {
            shouldRestorePlaying = true
            // Pauses instead of stopping so the position is kept and playback can resume after the
            // drag.
            mMediaPlayer?.pause()
        }
    }

    /**
     * 当手指触碰结束控制视频播放进度的进度条逻辑。恢复视频播放。
     * @see [onStartTrackingTouch]
     */
    fun onStopTrackingTouch() {
        if (shouldRestorePlaying) {
            setPlayerControllerState(false)
            shouldRestorePlaying = false
            // Playback restarts after 100 ms; onSeekStopped is reported only if the drag had
            // paused playback.
            postDelayed(
                {
                    startVideo()
                }, 100
            )
            onAlbumVideoViewListener?.run {
                onSeekStopped()
            }
        }
    }

    /**
     * 初始化[TextureView]中播放的控件[MediaPlayer]
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The local Surface wraps the new texture and shadows the parameter; the player draws into
        // it. The Surface of an earlier texture is released first.
        mSurface?.release()
        val surface = Surface(surface)
        mSurface = surface
        try {
            // Without a media URI no player is created; only the Surface is kept, and setData can
            // build the player later from the current texture.
            mMediaBean?.mediaUri?.let { mediaUri ->
                mMediaPlayer = MediaPlayer()
                mMediaPlayer?.setOnBufferingUpdateListener(this)
                mMediaPlayer?.setOnCompletionListener(this)
                mMediaPlayer?.setOnPreparedListener(this)
                mMediaPlayer?.setOnVideoSizeChangedListener(this)
                mMediaPlayer?.setOnErrorListener(this)
                mMediaPlayer?.setDataSource(context, mediaUri)
                mMediaPlayer?.setSurface(surface)
                // Stream type is set before prepare, so it applies to the prepared stream.
                mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // prepare() is synchronous, so the player is ready before this callback returns.
                mMediaPlayer?.prepare()
            }
        } catch (e: IllegalArgumentException) {
            // A player that failed to prepare is released and the failure is reported like a
            // player error.
            e.printStackTrace()
            mMediaPlayer = mMediaPlayer?.run { release(); null }
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        } catch (e: SecurityException) {
            e.printStackTrace()
            mMediaPlayer = mMediaPlayer?.run { release(); null }
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            mMediaPlayer = mMediaPlayer?.run { release(); null }
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        } catch (e: IOException) {
            e.printStackTrace()
            mMediaPlayer = mMediaPlayer?.run { release(); null }
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The player is released before the Surface it draws into; returning true lets the
        // TextureView release the SurfaceTexture itself.
        mMediaPlayer?.release()
        mMediaPlayer = null
        mSurface?.release()
        mSurface = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * 视频尺寸确认，此时计算所需控件的宽高。
     * 使得展示效果最好，同时与封面图片尺寸一致
     * @param width 视频宽度
     * @param height 视频高度
     */
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        mgVideoView?.run {
            post {
                mMediaBean?.also { mediaBean ->
                    val layoutParams = layoutParams as FrameLayout.LayoutParams
                    val videoHeight = height.toFloat()
                    val videoWidth = width.toFloat()
                    val videoRatio = videoHeight / videoWidth
                    val maxRatio = this@AlbumVideoView.height
                        .toFloat() / this@AlbumVideoView.width
                    var resultWidth: Int
                    var resultHeight: Int
                    // 如果视频的比例大于控件的比例
                    // 那么视频以高为准
                    if (videoRatio > maxRatio) {
                        resultHeight = this@AlbumVideoView.height
                        resultWidth = (videoWidth / videoHeight * resultHeight).toInt()
                    } else {
                        resultWidth = this@AlbumVideoView.width
                        resultHeight = (videoRatio * resultWidth).toInt()
                    }
                    layoutParams?.also {
                        it.width = resultWidth
                        it.height = resultHeight
                    }
                    mgVideoView?.run {
                        setLayoutParams(layoutParams)
                    }
                    // The cover gets the same size as the video so the two overlap exactly.
                    mgVideoCover?.run {
                        this.layoutParams?.run {
                            this.width = resultWidth
                            this.height = resultHeight
                        }
                        setLayoutParams(this.layoutParams)
                    }
                }
            }
        }
    }

    fun setData(mediaBean: MediaBean?) {
        // The bean is stored before the player is rebuilt, because onSurfaceTextureAvailable reads
        // it. With a null bean or URI only the stop and reset happen.
        mMediaBean = mediaBean
        stopVideo()
        resetVideoPlayerStatus()
        mediaBean?.run {
            mediaUri?.also { mediaUri ->
                // A prepared player cannot take a new source, so it is released and rebuilt on
                // the current surface for the new media.
                mMediaPlayer?.let { old ->
                    old.release()
                    mMediaPlayer = null
                    mgVideoView?.surfaceTexture?.let { onSurfaceTextureAvailable(it, 0, 0) }
                }
                // Cover extraction runs off the main thread; the frame closest to time 0 is shown
                // on the UI thread, and the retriever is released in finally whether or not
                // extraction failed.
                ThreadEnv.background().execute {
                    val metadataRetriever = MediaMetadataRetriever()
                    try {
                        metadataRetriever.setDataSource(context, mediaUri)
                        val bitmap = metadataRetriever
                            .getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                        UiThreadUtil.runOnUiThread {
                            mgVideoCover?.run {
                                BitmapDrawable(this@AlbumVideoView.resources, bitmap)?.also {
                                    setImageDrawable(it)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        metadataRetriever.release()
                    }
                }
            }
        }
    }

    fun setOnAlbumVideoViewListener(onAlbumVideoViewListener: OnAlbumVideoViewListener) {
        this.onAlbumVideoViewListener = onAlbumVideoViewListener
    }

    /**
     * 开始播放
     */
    fun startVideo() {
        // Calls while already playing are ignored, so a second progress timer is not started from
        // here.
        if (isPlaying()) {
            return
        }
        setVideoCoverVisibility(false)
        setPlayerControllerState(false)
        mMediaPlayer?.start()
        monitorProgress()
    }

    /**
     * 停止播放
     */
    fun stopVideo() {
        // Calls while not playing are ignored, leaving the button state unchanged.
        if (!isPlaying()) {
            return
        }
        setPlayerControllerState(true)
        if (isPlaying()) {
            mMediaPlayer?.pause()
        }
    }

    /**
     * 监听视频播放进度
     */
    private fun monitorProgress() {
        // A new Timer fires every 16 ms on its own thread, and each tick is posted to the UI
        // thread before the player is read. The first tick that finds playback stopped cancels the
        // timer, so a pause or completion ends it. mUpdateTimer keeps only the latest timer, for
        // cancelling on detach.
        val timer = Timer()
        mUpdateTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying()) {
                        mMediaPlayer?.run {
                            onAlbumVideoViewListener?.run {
                                onProgress(currentPosition, duration)
                            }
                        }
                    } else {
                        timer.cancel()
                    }
                }
            }
        }, 0, 16)
    }


    /**
     * 视频播放过程回调
     */
    interface OnAlbumVideoViewListener {

        /**
         * 播放进度，调整播放进度时也会回调
         */
        fun onProgress(progress: Int, max: Int)

        /**
         * 播放状态改变
         */
        fun onPlayingChanged(isPlaying: Boolean)

        /**
         * 播放异常
         */
        fun onPlayError(what: Int, extra: Int)

        /// 播放进度停止拖动
        fun onSeekStopped()
    }
}
