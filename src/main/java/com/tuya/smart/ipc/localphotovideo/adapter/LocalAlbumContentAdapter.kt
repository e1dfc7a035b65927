/*
 * Feeds a RecyclerView pager of local album media, choosing a zoomable photo page or a video page
 * for each item by the bean's type. The adapter owns the media list, the index of the currently
 * shown page and a shared immersed flag; view holders reach back to it through weak references to
 * toggle that flag or report video progress to the registered listener. Full binds wire up touch
 * handling on every page, but only the page whose index equals the adapter's position loads its
 * content. Partial binds carry one of the companion payload tags and drive playback on an existing
 * video holder without rebinding it.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.tuya.smart.video.weiget.draweeview.DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.TapListener
import unnamed.ZoomControllerFactory

class LocalAlbumContentAdapter(
    private val mContext: Context,
    private val showPhoto: ShowPhotoListener,
    private val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every index-based call; replaced wholesale by updateData and shrunk by
     * removeMedia.
     */
    val mediaList = mutableListOf<MediaContentBean>()
    /**
     * Shared immersed state; only updateImmersed changes it, so listener notifications stay in
     * step with it.
     */
    var isImmersed = false
    /**
     * Index of the page currently shown; holders compare against it to decide whether to load
     * their media. Starts at 0, so the first item loads before any page change.
     */
    var position = 0
    var listener: OnAlbumContentAdapterListener? = null

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's own type is returned unchanged; onCreateViewHolder treats 2 as video and any
        // other value as photo.
        return mediaList[position].type
    }

    /**
     * Bounds-checked lookup: for a list of 3, indexes -1 and 3 both give null instead of throwing.
     */
    fun getItem(position: Int): MediaContentBean? =
        if (position < 0 || mediaList.size <= position) null else mediaList[position]

    fun indexOfMedia(mediaBean: MediaContentBean) = mediaList.indexOf(mediaBean)

    /**
     * Removes the first element equal to the bean and rebinds everything, so the indexes of all
     * later items shift down by one.
     */
    fun removeMedia(mediaBean: MediaContentBean) {
        mediaList.remove(mediaBean)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.bindMedia(mediaList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // view type 2 is a video item, everything else is shown as a photo
            2 -> {
                VideoViewHolder(
                    LayoutInflater.from(mContext).inflate(
                        LayoutRes4.local_camera_album_recycle_item_video,
                        parent,
                        false
                    ),
                    WeakReference(this),
                    showVideoCover
                )
            }
            else -> {
                ImageViewHolder(
                    LayoutInflater.from(mContext).inflate(
                        LayoutRes4.local_camera_album_recycle_item_photo,
                        parent,
                        false
                    ),
                    WeakReference(this),
                    showPhoto
                )
            }
        }

    fun toggleImmersed() {
        // Flipping through updateImmersed means the listener is always told, with animation
        // requested.
        updateImmersed(!isImmersed, true)
    }

    fun updateImmersed(immersed: Boolean, isAnimate: Boolean) {
        // Notifies only on a real change: with isImmersed false, a call with true sets it and
        // sends (true, isAnimate), while a repeated call with true does nothing.
        if (isImmersed != immersed) {
            isImmersed = immersed
            listener?.onImmersedChanged(isImmersed, isAnimate)
        }
    }

    fun updateData(list: List<MediaContentBean>?) {
        // A null list is ignored and the current items stay; an empty list clears them.
        if (list == null) {
            return
        }
        mediaList.clear()
        mediaList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read; an unrecognised tag leaves the holder untouched rather
        // than falling back to a full bind.
        if (payloads.isNotEmpty()) {
            when (payloads[0]) {
                bean_tag_release -> {
                    if (holder is IMediaViewHolder) {
                        holder.release()
                    }
                }
                bean_tag_pause_video -> {
                    if (holder is VideoViewHolder) {
                        holder.pauseVideo()
                    }
                }
                bean_tag_seek_video -> {
                    if (holder is VideoViewHolder) {
                        // The seek target is pulled from the listener at bind time; with no
                        // listener set the payload has no effect.
                        listener?.getProgress()?.let { holder.seekVideo(it) }
                    }
                }
                bean_tag_play_video -> {
                    if (holder is VideoViewHolder) {
                        // The play tag reaches playVideo, which calls the view's pauseVideo.
                        holder.playVideo()
                    }
                }
                bean_tag_start_delay_video -> {
                    if (holder is VideoViewHolder) {
                        // The delayed-start tag reaches stopVideo, which calls the view's
                        // startVideoDelayed.
                        holder.stopVideo()
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Callbacks from the adapter to its host: immersed changes, video progress reports, a per-item
     * play permission and the progress used for seeking.
     */
    interface OnAlbumContentAdapterListener {
        fun onImmersedChanged(isImmersed: Boolean, isAnimate: Boolean)
        fun onProgress(progress: Int, max: Int)
        fun canPlayVideo(mediaBean: MediaContentBean): Boolean
        fun getProgress(): Int
    }

    /**
     * Photo page: the adapter is held weakly so a recycled holder does not keep it alive.
     */
    class ImageViewHolder(
        itemView: View,
        var adapterReference: WeakReference<LocalAlbumContentAdapter>?,
        private val showPhoto: ShowPhotoListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun bindMedia(bean: MediaContentBean, position: Int) {
            // A fresh controller is created on every bind, so zoom state from a previous item is
            // not carried over; the factory result is asserted non-null.
            val defaultZoomableController: DefaultZoomableController =
                ZoomControllerFactory.createZoomableController()!!
            defaultZoomableController.setMaxScaleFactor(3f)
            val imageView =
                itemView.findViewById<ZoomableDraweeView>(IdRes2.view_zoomable_image).apply {
                    setZoomableController(defaultZoomableController)
                }
            val tapListener = TapListener(imageView)
            // Double taps go to the TapListener built around this view, while a confirmed single
            // tap flips the adapter's immersed state.
            imageView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    return tapListener.onDoubleTapEvent(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    adapterReference?.get()?.toggleImmersed()
                    return true
                }
            })
            // A cleared reference yields -1, which never matches a bind position, so the photo is
            // then not loaded.
            if ((adapterReference?.get()?.position ?: -1) == position) {
                showPhoto.onShowPhoto(
                    itemView.findViewById(IdRes2.view_zoomable_image),
                    bean
                )
            }
        }

        override fun release() {
        }
    }

    class VideoViewHolder(
        itemView: View,
        var adapterReference: WeakReference<LocalAlbumContentAdapter>?,
        private val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun bindMedia(bean: MediaContentBean, position: Int) {
            val videoView = itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video)
            videoView.run {
                // The click toggles the adapter's flag, then passes the adapter's new value to the
                // video view with animation, so the view's mode follows the shared state.
                setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    adapterReference?.get()?.apply {
                        toggleImmersed()
                        setImmersedMode(isImmersed, true)
                    }
                }
                setOnAlbumVideoViewListener(object :
                        LocalAlbumVideoView.OnAlbumVideoViewListener {
                        override fun onPlayStateChanged(isPlaying: Boolean) {
                            // Any change of play state forces immersed mode on, without animation,
                            // in both the adapter and the view.
                            adapterReference?.get()?.updateImmersed(true, false)
                            setImmersedMode(true, false)
                        }

                        override fun onProgressChanged(progress: Int, max: Int) {
                            adapterReference?.get()?.apply {
                                // Progress is forwarded only when the host allows playback for
                                // this bean; with no listener the comparison is false and nothing
                                // is sent.
                                if (listener?.canPlayVideo(bean) == true) {
                                    adapterReference?.get()?.listener?.onProgress(progress, max)
                                }
                            }
                        }
                    })
            }
            // As with photos, only the current page binds its video content and cover.
            if ((adapterReference?.get()?.position ?: -1) == position) {
                videoView.bindMediaContent(bean, showVideoCover)
            }
        }

        fun pauseVideo() {
            // Each helper looks the video view up again in the item view rather than caching it
            // from bindMedia.
            itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video).stopAndReset()
        }

        fun seekVideo(currentProgress: Int) {
            itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video)
                .seekTo2(currentProgress)
        }

        fun playVideo() {
            itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video).pauseVideo()
        }

        fun stopVideo() {
            itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video).startVideoDelayed()
        }

        /**
         * Called for the release payload to stop playback of this page's video.
         */
        override fun release() {
            itemView.findViewById<LocalAlbumVideoView>(IdRes2.view_album_video).stopPlayback()
        }
    }

    interface ShowPhotoListener {
        fun onShowPhoto(ig: DraweeView<GenericDraweeHierarchy>, mediaBean: MediaContentBean?)
    }

    /**
     * Common contract that lets the adapter bind or release a page without knowing whether it
     * shows a photo or a video.
     */
    interface IMediaViewHolder {
        fun bindMedia(bean: MediaContentBean, position: Int)
        fun release()
    }

    interface show

    /**
     * Payload tags for partial binds, each matched in onBindViewHolder against the first payload
     * of a notifyItemChanged call.
     */
    companion object {
        const val bean_tag_release = 100
        const val bean_tag_pause_video = 101
        const val bean_tag_seek_video = 102
        const val bean_tag_play_video = 103
        const val bean_tag_start_delay_video = 104
    }

}
