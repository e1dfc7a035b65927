/*
 * Feeds a RecyclerView of album media, giving each item a zoomable photo page, a video page or a
 * second video page, and keeps one shared immersed flag that the pages toggle. Data enters through
 * updateData or removeMedia, which refresh the list and then call the listener's onDataChanged.
 * Photo taps and video clicks reach the adapter through weak references held by each holder and
 * flip the immersed flag. The adapter reports that change to its listener, while video holders
 * fade their own controls. Partial binds carry numeric payloads that forward playback commands to
 * the bound video holder, and a playback error with code 1 switches videos to the second holder
 * type.
 */
package com.calverex.smart.album.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.formatTime
import com.calverex.smart.album.view.AlbumVideoView
import com.calverex.smart.album.view.AlbumVideoViewV2
import com.calverex.smart.album.view.OnAlbumVideoViewListener
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

class AlbumContentAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so edits made straight on this list skip notifyDataChanged and leave the
     * RecyclerView and listener out of step until the next refresh.
     */
    val mediaList = mutableListOf<MediaBean>()
    /**
     * Starts false and changes only inside setImmersed, the single place that tells the listener
     * about it.
     */
    private var immersed = false
    private var listener: OnAlbumContentAdapterListener? = null
    /**
     * Set true only from VideoViewHolder's play-error callback; nothing here sets it back, so the
     * mode stays on for the life of the adapter.
     */
    private var videoV2Mode = false

    /**
     * Host side of the adapter: progress is read only when payload 102 arrives, and the two
     * callbacks follow immersion changes and list refreshes.
     */
    interface OnAlbumContentAdapterListener {
        val progress: Int
        fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean)
        fun onDataChanged()
    }

    fun removeMedia(bean: MediaBean) {
        // Removes the first element equal to bean; if none matches, nothing is removed but the
        // refresh below still runs.
        mediaList.remove(bean)
        notifyDataChanged()
    }

    /**
     * Every list change goes through here so the RecyclerView redraws before the listener's
     * onDataChanged runs.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        listener?.onDataChanged()
    }

    fun setListener(listener: OnAlbumContentAdapterListener) {
        this.listener = listener
    }

    fun getMediaAt(i: Int): MediaBean? {
        // Guards both ends, so with three items getMediaAt(-1) and getMediaAt(3) both return null
        // instead of throwing.
        if (i < 0 || i >= mediaList.size) return null
        return mediaList[i]
    }

    fun indexOfMedia(mediaBean: MediaBean): Int {
        // Returns -1 when the bean is absent, matched by equals.
        return mediaList.indexOf(mediaBean)
    }

    fun updateData(mediaList: List<MediaBean>?) {
        // A null list is ignored and keeps the current items, while an empty list clears them all.
        if (mediaList == null) return
        this.mediaList.clear()
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not show here.
        this.mediaList.addAll(mediaList)
        notifyDataChanged()
    }

    fun toggleImmersed() {
        setImmersed(!immersed, true)
    }

    fun setImmersed(isImmersed: Boolean, isAnimate: Boolean) {
        // The early return makes the listener fire only on a real change; calling
        // setImmersed(true, true) while already immersed does nothing.
        if (immersed == isImmersed) return
        immersed = isImmersed
        listener?.onImmersedChanged(immersed, isAnimate)
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is a photo, 2 a video with the first holder and 3 a video with the V2 holder,
        // picked by videoV2Mode at bind time.
        val bean = mediaList[position]
        if (bean.isVideo) {
            return if (videoV2Mode) 3 else 2
        }
        return 1
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.bind(mediaList[position])
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read and the rest are ignored. Unknown values do nothing, and
        // an empty payload list falls through to a full bind.
        if (payloads.isNotEmpty()) {
            when (val payload = payloads[0]) {
                // Payload 100 stops playback on video holders through onDetached, and for photos
                // it does nothing.
                100 -> {
                    if (holder is IMediaViewHolder) {
                        holder.onDetached()
                    }
                }
                // Payloads 101 to 104 match only VideoViewHolder, so V2 holders and photos ignore
                // them.
                101 -> {
                    if (holder is VideoViewHolder) {
                        holder.onRestart()
                    }
                }
                102 -> {
                    if (holder is VideoViewHolder) {
                        // With no listener set, payload 102 is dropped.
                        listener?.progress?.let {
                            holder.onProgress(it)
                        }
                    }
                }
                103 -> {
                    if (holder is VideoViewHolder) {
                        holder.onStartTracking()
                    }
                }
                104 -> {
                    if (holder is VideoViewHolder) {
                        holder.onStopTracking()
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 2 or 3, including 1, inflates a photo page.
        when (viewType) {
            2 -> {
                val inflate = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_video, parent, false)
                return VideoViewHolder(inflate, WeakReference(this))
            }
            3 -> {
                val inflate = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_video_v2, parent, false)
                return VideoViewHolderV2(inflate, WeakReference(this))
            }
            else -> {
                val inflate = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_photo, parent, false)
                return PhotoViewHolder(inflate, WeakReference(this))
            }
        }
    }

    /**
     * Contract the adapter needs from every holder: fill from a bean, and stop work through
     * onDetached.
     */
    interface IMediaViewHolder {
        fun bind(bean: MediaBean)

        fun onDetached()
    }

    /**
     * Holds the adapter weakly; once the adapter is gone, get() returns null and taps on the page
     * do nothing.
     */
    open class PhotoViewHolder(
        itemView: View,
        val mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        override fun onDetached() {
        }

        override fun bind(bean: MediaBean) {
            // Each bind builds a new image request, draw controller and zoom controller, so a
            // recycled view never keeps the previous photo's zoom state.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(bean.mediaUri).build()
            val imageController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build()
            val zoomableController =
                AnimatedZoomableControllerSupport.newInstance()!!.apply {
                    // Limits pinch and double-tap zoom to three times the fitted size.
                    setMaxScaleFactor(3f)
                }
            val view = itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            view.zoomableController = zoomableController
            view.controller = imageController
            // Pages that are zoomed in do not hand touches back to the parent.
            view.allowTouchInterceptionWhileZoomed = false
            val listener = DoubleTapGestureListener(view)
            // Double taps go to the zoom gesture, while a confirmed single tap toggles immersion
            // on the adapter.
            view.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return listener.onDoubleTapEvent(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    mAlbumContentAdapter?.get()?.toggleImmersed()
                    return true
                }
            })
        }
    }

    open class VideoViewHolder(
        itemView: View,
        val mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        private var videoView: AlbumVideoView? = null
        private var seekBar: SeekBar? = null
        private var durationView: TextView? = null
        private var currentTimeView: TextView? = null

        /**
         * Looks the views up again on each bind and installs fresh listeners, so the callbacks
         * always point at this holder's current bean.
         */
        override fun bind(bean: MediaBean) {
            videoView = itemView.findViewById(R.id.view_album_video)
            seekBar = itemView.findViewById(R.id.seek_bar)
            durationView = itemView.findViewById(R.id.tv_duration)
            currentTimeView = itemView.findViewById(R.id.tv_current_time)
            val l = object : SeekBar.OnProgressChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStartTrackingTouch()
                }

                // The label shows the seek bar position run through formatTime. Only user drags
                // push a seek into the video, so progress set from playback does not loop back.
                override fun onProgressChanged(seekBar: SeekBar, percent: Int, fromUser: Boolean) {
                    currentTimeView?.text = formatTime(percent.toLong())
                    if (fromUser)
                        videoView?.onProgressChanged(percent)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStopTrackingTouch()
                }
            }
            seekBar?.apply {
                scrubberColor = Color.WHITE
                trackColor = Color.WHITE
                setRippleColor(Color.WHITE)
                setThumbColor(Color.WHITE, Color.WHITE)
                isIndicatorPopupEnabled = false
                setOnProgressChangeListener(l)
            }
            // Controls are hidden, but keep their space, when the bean is not a video.
            val visible = if (bean.isVideo) View.VISIBLE else View.INVISIBLE
            seekBar?.visibility = visible
            durationView?.visibility = visible
            currentTimeView?.visibility = visible
            // Resets to 0 so a recycled holder does not show the previous video's position before
            // playback reports any.
            seekBar?.progress = 0
            durationView?.text = formatTime(bean.duration)
            videoView?.apply {
                setData(bean)
                setOnClickListener { onVideoClick(this@VideoViewHolder, it) }
                setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                    // Whatever isPlaying holds, the page goes immersed at once without animation,
                    // and adapter, video view and controls are all set to match.
                    override fun onPlayingChanged(isPlaying: Boolean) {
                        mAlbumContentAdapter?.get()?.setImmersed(true, false)
                        videoView?.onImmersionModeChanged(true, false)
                        applyImmersion(true, false)
                    }

                    override fun onProgress(current: Int, duration: Int) {
                        // Progress is set before max, and both come straight from the video view's
                        // values.
                        seekBar?.progress = current
                        seekBar?.max = duration
                    }

                    override fun onSeekStopped() {
                        // Enter immersive mode after two seconds
                        videoView?.postDelayed({ mAlbumContentAdapter?.get()?.setImmersed(true, true) }, 2000)
                    }

                    // Error code 1 turns on videoV2Mode and rebuilds all items, so videos get type
                    // 3 and VideoViewHolderV2. It calls notifyDataSetChanged directly, so
                    // onDataChanged is not fired.
                    override fun onPlayError(what: Int, extra: Int) {
                        if (what == 1) {
                            // Rebuild the items using the V2 video holder
                            with(mAlbumContentAdapter?.get()) {
                                this?.videoV2Mode = true
                                this?.notifyDataSetChanged()
                            }
                        }
                    }
                })
            }
        }

        override fun onDetached() {
            videoView?.stopVideo()
        }

        open fun onRestart() {
            videoView?.onActivityRestart()
        }

        open fun onProgress(progress: Int) {
            videoView?.onProgressChanged(progress)
        }

        open fun onStartTracking() {
            videoView?.onStartTrackingTouch()
        }

        open fun onStopTracking() {
            videoView?.onStopTrackingTouch()
        }

        /**
         * Immersed hides the controls with alpha 0, otherwise alpha 1. Without animation all three
         * views are set at once.
         */
        protected fun applyImmersion(immersed: Boolean, anim: Boolean) {
            val endValue = if (immersed) 0f else 1f
            if (!anim) {
                seekBar?.alpha = endValue
                durationView?.alpha = endValue
                currentTimeView?.alpha = endValue
            } else {
                // The animation starts from the seek bar's current alpha and drives all three
                // views, so when immersing from a visible state they go from 1 to 0 over 300 ms.
                // If seekBar is null, nothing animates.
                val objAnim = seekBar?.let { ValueAnimator.ofFloat(it.alpha, endValue).setDuration(300) }
                objAnim?.apply {
                    addUpdateListener { onFadeUpdate(this@VideoViewHolder, it) }
                }
                objAnim?.start()
            }
        }

        companion object {
            /**
             * Toggles the adapter first, then passes its new flag to the video view and the
             * controls, so all three agree.
             */
            private fun onVideoClick(holder: VideoViewHolder, view: View?) {
                holder.mAlbumContentAdapter?.get()?.let { adapter ->
                    adapter.toggleImmersed()
                    holder.videoView?.onImmersionModeChanged(adapter.immersed, true)
                    holder.applyImmersion(adapter.immersed, true)
                }
            }

            private fun onFadeUpdate(holder: VideoViewHolder, valueAnimator: ValueAnimator) {
                // Every view takes the same frame value, so the two labels follow the seek bar
                // fade.
                val alpha = valueAnimator.animatedValue as Float
                holder.seekBar?.alpha = alpha
                holder.durationView?.alpha = alpha
                holder.currentTimeView?.alpha = alpha
            }
        }

    }

    /**
     * Same layout and seek-bar wiring as VideoViewHolder, but built on AlbumVideoViewV2, whose
     * listener also reports clicks and controller hiding.
     */
    open class VideoViewHolderV2(
        itemView: View,
        val mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        private var videoView: AlbumVideoViewV2? = null
        private var seekBar: SeekBar? = null
        private var durationView: TextView? = null
        private var currentTimeView: TextView? = null

        override fun bind(bean: MediaBean) {
            videoView = itemView.findViewById(R.id.view_album_video)
            seekBar = itemView.findViewById(R.id.seek_bar)
            durationView = itemView.findViewById(R.id.tv_duration)
            currentTimeView = itemView.findViewById(R.id.tv_current_time)
            val l = object : SeekBar.OnProgressChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStartTrackingTouch()
                }

                override fun onProgressChanged(seekBar: SeekBar, percent: Int, fromUser: Boolean) {
                    currentTimeView?.text = formatTime(percent.toLong())
                    if (fromUser)
                        videoView?.onProgressChanged(percent)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    videoView?.onStopTrackingTouch()
                }
            }
            seekBar?.apply {
                scrubberColor = Color.WHITE
                trackColor = Color.WHITE
                setRippleColor(Color.WHITE)
                setThumbColor(Color.WHITE, Color.WHITE)
                isIndicatorPopupEnabled = false
                setOnProgressChangeListener(l)
            }
            val visible = if (bean.isVideo) View.VISIBLE else View.INVISIBLE
            seekBar?.visibility = visible
            durationView?.visibility = visible
            currentTimeView?.visibility = visible
            seekBar?.progress = 0
            durationView?.text = formatTime(bean.duration)
            videoView?.apply {
                setData(bean)
                setOnClickListener { onVideoClick(this@VideoViewHolderV2, it) }
                setAlbumVideoViewListener(object : OnAlbumVideoViewListener {
                    override fun onPlayingChanged(isPlaying: Boolean) {
                        mAlbumContentAdapter?.get()?.setImmersed(true, false)
                        videoView?.onImmersionModeChanged(true, false)
                        applyImmersion(true, false)
                    }

                    override fun onProgressUpdate(progress: Int, duration: Int) {
                        seekBar?.progress = progress
                        seekBar?.max = duration
                    }

                    // Works like onVideoClick below, but also fades the controls to the adapter's
                    // new state.
                    override fun onVideoViewClicked() {
                        val adapter = mAlbumContentAdapter?.get()
                        adapter?.apply {
                            toggleImmersed()
                            videoView?.onImmersionModeChanged(immersed, true)
                            applyImmersion(immersed, true)
                        }
                    }

                    // When the video view hides its controller, the adapter goes immersed with
                    // animation and the holder's controls fade out to match.
                    override fun onControllerHide() {
                        mAlbumContentAdapter?.get()?.setImmersed(true, true)
                        applyImmersion(true, true)
                    }
                })
            }
        }

        /**
         * Called through payload 100; stops this holder's video.
         */
        override fun onDetached() {
            videoView?.stopVideo()
        }

        protected fun applyImmersion(immersed: Boolean, anim: Boolean) {
            val endValue = if (immersed) 0f else 1f
            if (!anim) {
                seekBar?.alpha = endValue
                durationView?.alpha = endValue
                currentTimeView?.alpha = endValue
            } else {
                val objAnim = seekBar?.let { ValueAnimator.ofFloat(it.alpha, endValue).setDuration(300) }
                objAnim?.apply {
                    addUpdateListener { onFadeUpdate(this@VideoViewHolderV2, it) }
                }
                objAnim?.start()
            }
        }

        companion object {
            private fun onVideoClick(holder: VideoViewHolderV2, view: View?) {
                // Toggles the adapter and tells the video view, but does not call applyImmersion
                // on the controls, unlike the listener's onVideoViewClicked.
                holder.mAlbumContentAdapter?.get()?.let { adapter ->
                    adapter.toggleImmersed()
                    holder.videoView?.onImmersionModeChanged(adapter.immersed, true)
                }
            }

            private fun onFadeUpdate(holder: VideoViewHolderV2, valueAnimator: ValueAnimator) {
                val alpha = valueAnimator.animatedValue as Float
                holder.seekBar?.alpha = alpha
                holder.durationView?.alpha = alpha
                holder.currentTimeView?.alpha = alpha
            }
        }

    }

    /**
     * Read-only view of the shared flag for code outside the adapter.
     */
    val isImmersed: Boolean
        get() = immersed

    companion object

}
