/*
 * Plays one album video on a TextureView inside a layout that also holds a cover image and a
 * play/pause controller. setData stores the MediaBean and loads its URI into the cover through
 * Fresco, while the MediaPlayer is built in onSurfaceTextureAvailable once the texture exists,
 * prepared synchronously, and released when the texture is destroyed. play, pause,
 * suspendPlayback, resume and stop share the player, the cover flag and the wasPlaying flag, and
 * each updates the controller image and alpha through setPlayerControllerState. Progress reaches
 * the listener from a Timer whose ticks are posted to the UI thread, and video size changes resize
 * both texture and cover to fit the view.
 */
package com.tuya.smart.album.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.album.R
import com.tuya.smart.album.bean.MediaBean

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the texture and player callbacks itself, so the same instance is passed as the
 * surface listener and as all four MediaPlayer listeners.
 */
class AlbumVideoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
        TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    companion object

    /**
     * Created on first lookup and filled by findCachedViewById, so each id goes through
     * findViewById once.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var mediaPlayer: MediaPlayer? = null
    private var progressTimer: Timer? = null
    private var videoSurface: Surface? = null
    private var listener: OnAlbumVideoViewListener? = null

    private var mediaBean: MediaBean? = null
    /**
     * Starts true, matching the cover shown by the stop call in initView.
     */
    private var isVideoCoverVisible = true
    /**
     * Set only by suspendPlayback when playback was running and cleared by resume, so resume
     * without an earlier running suspend does nothing.
     */
    private var wasPlaying = false

    /**
     * Latest controller alpha animation, kept so a later state change can cancel it before setting
     * alpha directly.
     */
    private var controllerAnimator: ViewPropertyAnimator? = null

    init {
        inflate(context, R.layout.view_camera_album_video, this)
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Shows the cover and rewinds; the player itself is released only when the texture is
        // destroyed.
        stop()
    }


    /**
     * initializing the view components by resetting the playback position,
     * setting [View.OnClickListener][performClick] on the controller and assigning
     * [TextureView.SurfaceTextureListener] to the surface.
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        // During construction no player exists yet, so this only shows the cover.
        stop()
        findCachedViewById<ImageView>(R.id.mg_controller).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // While the controller is faded, a tap goes to this view's performClick instead of
            // toggling playback; only a fully opaque controller toggles play and pause.
            if (findCachedViewById<ImageView>(R.id.mg_controller).alpha != 1f) {
                performClick()
                return@setOnClickListener
            }
            if (isPlaying) {
                pause()
            } else {
                play()
            }
            // Reports the state read after the toggle; with no player, play starts nothing and
            // false is reported.
            listener?.onPlayingChanged(isPlaying)
        }
        // Registering here lets onSurfaceTextureAvailable build the player once the texture is
        // ready.
        findCachedViewById<TextureView>(R.id.mg_video_view).surfaceTextureListener = this
    }

    /**
     * False when no player exists, because the null-safe call yields null, which is not equal to
     * true.
     */
    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    /**
     * Starts or resumes playback.
     *
     */
    fun play() {
        if (isPlaying) {
            return
        }
        // The cover fades out and the controller fades to alpha 0 over 400 ms while the player
        // starts.
        setVideoCoverVisibility(false)
        setPlayerControllerState(isPause = false)
        mediaPlayer?.start()
        startProgressTimer()
    }

    /**
     * Pauses playback. Call play() to resume.
     *
     */
    fun pause() {
        if (!isPlaying) {
            return
        }
        setPlayerControllerState(isPause = true)
        if (isPlaying) {
            mediaPlayer?.pause()
        }
    }


    /**
     * create a timer, the task will be executed every 16ms to
     * report the video playback progress.
     *
     */
    fun startProgressTimer() {
        val timer = Timer()
        progressTimer = timer
        // Ticks every 16 ms from the start; each tick is posted to the UI thread, so the player is
        // read on the main thread. The first tick that finds playback stopped cancels this timer,
        // so each play needs a new one.
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                post {
                    if (isPlaying) {
                        mediaPlayer?.let {
                            listener?.onProgressChanged(it.currentPosition, it.duration)
                        }
                    } else {
                        timer.cancel()
                    }
                }
            }
        }, 0, 16)
    }

    /**
     * supports reloading back into media view.
     *
     * @param mediaBean the [MediaBean] object.
     */
    fun setData(mediaBean: MediaBean?) {
        this.mediaBean = mediaBean
        // pause shows the paused controller when playing, and stop shows the cover and rewinds the
        // old player before it is replaced.
        pause()
        stop()
        mediaBean?.mediaUri?.let {
            // The player is created again in onSurfaceTextureAvailable from mediaBean, so an
            // existing player is released and rebuilt on the current surface.
            mediaPlayer?.let { old ->
                old.release()
                mediaPlayer = null
                findCachedViewById<TextureView>(R.id.mg_video_view).surfaceTexture?.let { st ->
                    onSurfaceTextureAvailable(st, 0, 0)
                }
            }
            // The same URI feeds both the cover request and the player; with a null URI the cover
            // and the player stay as they were.
            val request = ImageRequestBuilder.newBuilderWithSource(it).build()
            val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
            findCachedViewById<SimpleDraweeView>(R.id.mg_video_cover).controller = controller
        }
    }

    fun setOnAlbumVideoViewListener(listener: OnAlbumVideoViewListener) {
        this.listener = listener
    }

    /**
     * Pauses the playback and remembers whether it was playing, so that
     * [resume] can continue it later.
     *
     */
    fun suspendPlayback() {
        // Unlike pause, this runs even when not playing, so the controller always ends opaque with
        // the paused image, and the cover is hidden so the current frame stays visible.
        setPlayerControllerState(isPause = true)
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        if (isPlaying) {
            wasPlaying = true
            mediaPlayer?.pause()
        }
    }

    fun resume() {
        if (wasPlaying) {
            setPlayerControllerState(isPause = false)
            wasPlaying = false
            // play runs 100 ms later on the UI thread, while the listener is told right away,
            // before play runs.
            postDelayed({ play() }, 100).also {
                listener?.onPlaybackResumed()
            }
        }
    }

    /**
     * Shows the video cover and rewinds to the beginning.
     *
     */
    fun stop() {
        setVideoCoverVisibility(true)
        // seekTo(0) does not pause; reset and setData call pause first.
        mediaPlayer?.seekTo(0)
    }

    /**
     * Pauses the playback, shows the paused controller and rewinds to the beginning.
     *
     */
    fun reset() {
        pause()
        // pause changes the controller only when playing, so this call makes it opaque even when
        // playback had already stopped.
        setPlayerControllerState(isPause = true)
        stop()
    }

    /**
     * Fades the controller in or out while playing.
     *
     * @param isImmersed whether the controller should be hidden.
     * @param isAnimate whether the change is applied.
     */
    fun setImmersiveMode(isImmersed: Boolean, isAnimate: Boolean) {
        val targetAlpha = if (isImmersed) 0f else 1f
        // With isAnimate false, or while not playing, the controller alpha is left unchanged.
        if (isAnimate && isPlaying) {
            controllerAnimator?.cancel()
            controllerAnimator = findCachedViewById<ImageView>(R.id.mg_controller).animate().apply {
                alpha(targetAlpha)
                duration = 300
            }.also {
                it.start()
            }
        }
    }

    /**
     * Seeks to specified time position in milliseconds.
     *
     * @param msec the offset.
     */
    fun seekTo(msec: Int) {
        // Hiding the cover lets the sought frame show through; seeking does not start playback.
        if (isVideoCoverVisible) {
            setVideoCoverVisibility(false)
        }
        mediaPlayer?.seekTo(msec)
    }

    // =====================================================================================
    // SurfaceTextureListener
    // =====================================================================================

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // A new texture replaces any earlier Surface, which is released first.
        videoSurface?.release()
        val s = Surface(surface)
        videoSurface = s
        try {
            mediaBean?.let { bean ->
                bean.mediaUri?.let {
                    // A player is built only when a bean with a URI has been set; otherwise only
                    // the surface is stored, and setData calls this method again later.
                    mediaPlayer = MediaPlayer()
                    mediaPlayer?.apply {
                        setDataSource(context, it)
                        setSurface(s)
                        // prepare() is synchronous, so the duration is known before any play()
                        // call. It throws IOException or IllegalStateException, which the catches
                        // below log; the unprepared player is then released.
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        prepare()
                        setOnBufferingUpdateListener(this@AlbumVideoView)
                        setOnCompletionListener(this@AlbumVideoView)
                        setOnPreparedListener(this@AlbumVideoView)
                        setOnVideoSizeChangedListener(this@AlbumVideoView)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // run releases the player and yields null, so the field is cleared whether or not a
            // player had been created.
            mediaPlayer = mediaPlayer?.run { release(); null }
        } catch (e: SecurityException) {
            e.printStackTrace()
            mediaPlayer = mediaPlayer?.run { release(); null }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            mediaPlayer = mediaPlayer?.run { release(); null }
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer = mediaPlayer?.run { release(); null }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // After this, play and seek find no player until a new texture arrives; returning true
        // lets TextureView release the SurfaceTexture as well.
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    // =====================================================================================
    // MediaPlayer listener
    // =====================================================================================

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    override fun onCompletion(mp: MediaPlayer?) {
        // isPlaying is now false, so the progress timer cancels itself on its next tick.
        stop()
        setPlayerControllerState(isPause = true)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.let {
            // Reports position 0 with the full duration so the listener can set its progress
            // range.
            listener?.onProgressChanged(0, it.duration)
        }
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        // Posted so this view's width and height are read on the UI thread after layout.
        findCachedViewById<TextureView>(R.id.mg_video_view).post {
            mediaBean?.let {
                val textureView = findCachedViewById<TextureView>(R.id.mg_video_view)
                // The cast requires the TextureView's parent to be a FrameLayout, or a
                // ClassCastException is thrown.
                val layoutParams = textureView.layoutParams as FrameLayout.LayoutParams
                val viewHeight: Int
                val viewWidth: Int
                // Compares aspect ratios: a relatively taller video fits the height, otherwise the
                // width. For a 1080x1920 video in a 1080x1080 view, 1.78 > 1.0, so height 1080 and
                // width 1080 / 1920 * 1080 = 607.
                if (height.toFloat() / width > this.height.toFloat() / this.width) {
                    viewHeight = this.height
                    viewWidth = (width.toFloat() / height * viewHeight).toInt()
                } else {
                    viewWidth = this.width
                    viewHeight = (height.toFloat() / width * viewWidth).toInt()
                }
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
                textureView.layoutParams = layoutParams
                // The cover gets the same size so it lies exactly over the video frame.
                val imageView = findCachedViewById<SimpleDraweeView>(R.id.mg_video_cover)
                val imageLayoutParams = imageView.layoutParams
                imageLayoutParams.width = viewWidth
                imageLayoutParams.height = viewHeight
                imageView.layoutParams = imageLayoutParams
            }
        }
    }

    // =====================================================================================
    // some behavior to perform
    // =====================================================================================

    private fun setPlayerControllerState(isPause: Boolean) {
        if (isPause) {
            // Cancelling first keeps a running fade-out from overwriting the alpha of 1.
            controllerAnimator?.cancel()
            findCachedViewById<ImageView>(R.id.mg_controller).alpha = 1f
            findCachedViewById<ImageView>(R.id.mg_controller).setBackgroundResource(R.drawable.local_album_stop)
        } else {
            findCachedViewById<ImageView>(R.id.mg_controller).setBackgroundResource(R.drawable.local_album_start)
            controllerAnimator = findCachedViewById<ImageView>(R.id.mg_controller).animate().apply {
                alpha(0f)
                duration = 400
            }.also {
                it.start()
            }
        }
    }

    private fun setVideoCoverVisibility(isVisible: Boolean) {
        isVideoCoverVisible = isVisible
        if (isVisible) {
            // Cancelling first keeps a running fade-out from overwriting the alpha of 1.
            findCachedViewById<SimpleDraweeView>(R.id.mg_video_cover).animate().cancel()
            findCachedViewById<SimpleDraweeView>(R.id.mg_video_cover).alpha = 1f
        } else {
            findCachedViewById<SimpleDraweeView>(R.id.mg_video_cover).animate().apply {
                alpha(0f)
                duration = 400
            }.also {
                it.start()
            }
        }
    }

    // =====================================================================================
    // interface
    // =====================================================================================

    interface OnAlbumVideoViewListener {

        /**
         * Called after a controller tap with the state after toggling.
         */
        fun onPlayingChanged(isPlaying: Boolean)

        /**
         * Values are the player's currentPosition and duration in milliseconds, sent from the
         * timer and from onPrepared.
         */
        fun onProgressChanged(progress: Int, max: Int)

        /**
         * Called as soon as resume schedules play, before play actually runs.
         */
        fun onPlaybackResumed()

    }

    // -------------------------------------------------------------------------------------
    // | findViewById function
    // -------------------------------------------------------------------------------------

    private fun <T : View> findCachedViewById(resId: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            // The !! throws when the id is not in the inflated layout, so only found views are
            // cached.
            viewCache?.put(resId, view!!)
        }
        // Unchecked cast: the caller's type argument must match the view kind for the id, or a
        // ClassCastException is thrown where the result is used.
        return view as T
    }
}
