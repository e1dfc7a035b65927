/*
 * Shows a list of MediaBean items in a RecyclerView, creating a video holder for view type 2 and a
 * zoomable photo holder for any other type. The list is replaced through updateData or shrunk by
 * removeMedia, and both paths refresh the whole list and then call the listener's onDataChanged.
 * Callers drive video playback by notifying an item with an integer payload, which the
 * three-argument onBindViewHolder maps to release, pause, seek, stop or start on that holder. Taps
 * and playback events in the holders reach the adapter through weak references and flip one shared
 * immersed flag, whose changes are reported to OnAlbumContentAdapterListener.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.view.AlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView

import java.io.File
import java.lang.ref.WeakReference

import unnamed.IdRes3
import unnamed.LayoutIds

class AlbumContentAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Optional; every call through it is guarded by a null check, so callbacks are silently
     * dropped until setListener is called.
     */
    private var albumListener: OnAlbumContentAdapterListener? = null;
    /**
     * Owned by the adapter: updateData copies elements in, so later changes to the caller's list
     * don't show here.
     */
    private var mediaBeans: MutableList<MediaBean> = mutableListOf()


    override fun getItemCount(): Int {
        return mediaBeans.size
    }

    /**
     * The bean's type doubles as view type; onCreateViewHolder treats 2 as video and any other
     * value, including unknown ones, as photo.
     */
    override fun getItemViewType(position: Int): Int {
        val mediaBean = mediaBeans[position]
        return mediaBean.type
    }

    fun setListener(listener: OnAlbumContentAdapterListener){
        albumListener = listener;
    }

    /**
     * Bounds-checked lookup: with 3 items, positions 3 and -1 both give null instead of throwing.
     */
    fun getItem(position: Int): MediaBean?{
        val size = mediaBeans.size
        return if ((size <= position) || position < 0) {
            null
        } else mediaBeans[position]

    }

    /**
     * Uses MediaBean equality and returns -1 when the bean is not in the list.
     */
    fun indexOfMedia(mediaBean: MediaBean): Int{
        return mediaBeans.indexOf(mediaBean)
    }

    /**
     * A null list leaves the current items untouched and fires no callbacks; an empty list clears
     * everything and does notify.
     */
    fun updateData(list: List<MediaBean>?) {
        if (list == null) {
            return;
        }
        mediaBeans.clear()
        mediaBeans.addAll(list)
        notifyDataChanged();
    }

    /**
     * The full refresh runs first, so onDataChanged already sees the new count through
     * getItemCount.
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        if (albumListener != null) {
            albumListener!!.onDataChanged()
        }
    }

    /**
     * Removing a bean that isn't present still triggers a full refresh and onDataChanged.
     */
    fun removeMedia(mediaBean: MediaBean){
        mediaBeans.remove(mediaBean)
        notifyDataChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.bind(mediaBeans[position])
        }
    }

    /**
     * Only the first payload is read. With payload 101 sent to position 1, only that holder's
     * video pauses and its data is not rebound; payload values other than 100 to 104 do nothing at
     * all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>){
        if(payloads.size > 0){
            val type = payloads[0]
            // 100 reaches both holder kinds through IMediaViewHolder; for photos the interface
            // default does nothing.
            if(type == 100){
                if (holder is IMediaViewHolder) {
                    holder.releasePlayer()
                }
            }else if(type == 101){
                if (holder is VideoViewHolder) {
                    holder.pauseVideo()
                }
            }else if(type == 102){
                if (holder is VideoViewHolder) {
                    // The seek target comes from the listener, so nothing happens when none is
                    // set.
                    if(albumListener != null){
                        val position = albumListener!!.getPlayPosition()
                        holder.seekVideo(position.toInt())
                    }

                }
            }else if(type == 103){
                if (holder is VideoViewHolder) {
                    holder.stopVideo()
                }
            }else if(type == 104){
                if (holder is VideoViewHolder) {
                    holder.startVideo()
                }
            }
        }else{
            // No payload means a normal full bind.
            onBindViewHolder(holder, position)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val view: View =
                LayoutInflater.from(mContext).inflate(LayoutIds.camera_album_recycle_item_video, parent, false)
            VideoViewHolder(view, WeakReference(this))
        } else {
            val view: View =
                LayoutInflater.from(mContext).inflate(LayoutIds.camera_album_recycle_item_photo, parent, false)
            PhotoViewHolder(view, WeakReference(this))
        }
    }

    /**
     * Animated toggle, used for single taps on either holder kind.
     */
    private fun toggleImmersed() {
        setImmersed(!isImmersed, true)
    }

    /**
     * One flag shared by all holders, so a tap on any item changes the state every other item
     * sees.
     */
    private var isImmersed = false

    /**
     * Setting the current value again is ignored, so the listener hears only real changes.
     */
    private fun setImmersed(immersed: Boolean, isAnimate: Boolean) {
        if (isImmersed == immersed) {
            return
        }
        isImmersed = immersed
        if (albumListener != null) {
            albumListener!!.onImmersedChanged(immersed, isAnimate)
        }
    }

    /**
     * releasePlayer has an empty default so the photo holder needs no override.
     */
    interface IMediaViewHolder {
        fun bind(mediaBean: MediaBean)
        fun releasePlayer() {}
    }

    /**
     * Holds the adapter weakly, so a holder kept by the view doesn't keep the adapter reachable;
     * each callback resolves it again and skips its work once get() returns null.
     */
    class VideoViewHolder(itemView: View, private val adapterRef: WeakReference<AlbumContentAdapter>?) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        override fun bind(mediaBean: MediaBean) {
            // The click listener is set again on each bind, replacing the one captured for the
            // previous bean on this reused view.
            val view = itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video)
            view.setData(mediaBean)
            view.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                adapterReference()?.get()?.apply {
                    // The video view is told the new state directly, since the adapter only
                    // forwards the change to its listener.
                    toggleImmersed()
                    view.updateImmersed(isImmersed, true)
                }
            }

            view.setOnAlbumVideoViewListener(object : AlbumVideoView.OnAlbumVideoViewListener {
                override fun onControlsAutoHide() {
                    // Waits 2000 ms, then puts the adapter into immersed mode with animation.
                    view.postDelayed({
                        adapterReference()?.get()?.setImmersed(true, true)
                    }, 2000)
                }

                override fun onPlayProgress(progress: Int, max: Int) {
                    adapterReference()?.get()?.run {
                        val listener = this.albumListener
                        // The check is made against the bean captured at this bind.
                        if (listener != null && listener.isProgressEnabled(mediaBean)) {
                            adapterReference()?.get()?.run {
                                this.albumListener?.onProgress(progress, max)
                            }
                        }
                    }
                }

                override fun onPlayStateChanged(isPlaying: Boolean) {
                    // Any play state change forces immersed mode without animation, in both the
                    // adapter and the video view.
                    adapterReference()?.get()?.setImmersed(true, false)
                    view.updateImmersed(true, false)
                }
            })
        }

        fun adapterReference(): WeakReference<AlbumContentAdapter>? {
            return adapterRef
        }

        /**
         * Each playback method looks up the video view by id on every call rather than caching it.
         */
        fun pauseVideo() {
            val view = itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video)
            view.pause()
        }

        fun seekVideo(progress : Int){
            val view = itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video);
            view.seekTo(progress)
        }

        fun stopVideo(){
            val view = itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video)
            view.stop()
        }

        fun startVideo(){
            itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video).start();
        }

        override fun releasePlayer() {
            val view = itemView.findViewById<AlbumVideoView>(IdRes3.view_album_video)
            view.releasePlayer()
        }
    }

    class PhotoViewHolder(itemView: View, private val adapterRef: WeakReference<AlbumContentAdapter>?) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun bind(mediaBean: MediaBean) {
            val path = mediaBean.path
            // A null path gives a request with a null source Uri rather than skipping the load.
            val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(
                if (path != null) Uri.fromFile(File(path)) else null
            ).build()

            val draweeController: AbstractDraweeController<*, *> =
                Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest).build()
            val mZoomableController: AnimatedZoomableControllerSupport =
                AnimatedZoomableControllerSupport.newInstance()
            // Caps zoom at a factor of 3.
            mZoomableController.setMaxScaleFactor(3f)
            val zoomableImage: ZoomableDraweeView =
                itemView.findViewById(IdRes3.view_zoomable_image)
            zoomableImage.setZoomableController(mZoomableController)
            // findViewById checks the view itself first, so this returns zoomableImage and the
            // controller goes on that same view.
            val mImageView: ZoomableDraweeView =
                zoomableImage.findViewById(IdRes3.view_zoomable_image)
            mImageView.controller = draweeController
            zoomableImage.setAllowTouchInterceptionWhileZoomed(false)
            // Double taps are handed to this helper for zooming, while single taps are handled
            // below.
            val mZoomGestureListener = DoubleTapGestureListener(zoomableImage)

            zoomableImage.setTapListener(object :
                GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    return mZoomGestureListener.onDoubleTapEvent(e)
                }

                // Fires only once a tap is known not to start a double tap, so a double-tap zoom
                // doesn't also toggle immersion.
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    adapterReference()?.get()?.toggleImmersed()
                    return true
                }
            })
        }

        fun adapterReference(): WeakReference<AlbumContentAdapter>? {
            return adapterRef
        }
    }

    /**
     * All methods are required; getPlayPosition serves payload 102 and isProgressEnabled filters
     * playback progress.
     */
    interface OnAlbumContentAdapterListener{
        fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean)
        fun isProgressEnabled(mediaBean: MediaBean) : Boolean
        fun onProgress(progress: Int, max: Int)
        fun getPlayPosition(): Int
        fun onDataChanged()
    }
}
