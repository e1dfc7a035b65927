/*
 * Presents a list of MediaContentBean items as full-page photo or video views in a RecyclerView.
 * Items whose type is 2 get a VideoViewHolder and all others get a PhotoViewHolder. Each holder
 * keeps a weak reference to the adapter, which it uses to read the selected position, presenter
 * and listener and to flip the one shared immersion flag. Only the holder at selectedPosition
 * loads its content. Playback commands arrive as integer payloads through the three-argument
 * onBindViewHolder, and an empty payload list falls back to a full bind. setPresenter should run
 * before holders are created, because video holders read the presenter at construction.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

class LocalAlbumContentAdapter(
    private val context: Context,
    private val showPhotoListener: ShowPhotoListener,
    private val showVideoCoverListener: LocalAlbumVideoView.ShowVideoCoverListener,
    private val videoLoadListener: LocalAlbumCameraView.VideoLoadListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives immersion, play status and seek events. The holders reach it through their weak
     * adapter reference, so these events are silently dropped while it is unset.
     */
    private var listener: OnAlbumContentAdapterListener? = null

    /**
     * One immersion flag is shared by every page. A tap on any photo or video item toggles it, so
     * all pages see the same state.
     */
    private var immersed = false

    /**
     * Holders load their photo, video cover or camera stream only when their bind position equals
     * this value. When the adapter is gone they compare against -1, so nothing loads.
     */
    private var selectedPosition = 0
    private var items: MutableList<MediaContentBean> = mutableListOf()
    /**
     * This is read when holders are created. Video holders built while it is null stay in
     * local-video mode, and their camera view gets a null presenter.
     */
    private var presenter: IAlbumContentPresenter? = null

    private fun toggleImmersion() {
        setImmersion(!immersed, true)
    }

    /**
     * Returns early when the state is unchanged, so the listener hears only real transitions. For
     * example, calling with true twice fires onImmersionChanged once.
     */
    private fun setImmersion(immersed: Boolean, isAnimate: Boolean) {
        if (this.immersed == immersed) return
        this.immersed = immersed
        listener?.onImmersionChanged(immersed, isAnimate)
    }

    private fun dispatchPlayStatus(status: Int) {
        listener?.onPlayStatusChanged(status)
    }

    fun setListener(listener: OnAlbumContentAdapterListener) {
        this.listener = listener
    }

    fun getPresenter(): IAlbumContentPresenter? {
        return presenter
    }

    fun setPresenter(presenter: IAlbumContentPresenter?) {
        this.presenter = presenter
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The bean's type doubles as the view type. onCreateViewHolder treats 2 as video and any other
     * value as photo.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = items[position]
        return bean.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        if (viewType == 2) {
            itemView = LayoutInflater.from(context).inflate(
                R.layout.local_album_item_video, parent, false
            )
            val viewHolder = VideoViewHolder(
                itemView,
                WeakReference(this),
                showVideoCoverListener,
                videoLoadListener
            )
            // The holder's immersed flag picks camera-view playback over the local video view. In
            // the shown code it is set only here, once, at creation.
            presenter?.let {
                viewHolder.immersed = it.useCameraView()
            }
            return viewHolder
        } else {
            itemView = LayoutInflater.from(context).inflate(
                R.layout.local_album_item_photo, parent, false
            )
            return PhotoViewHolder(
                itemView,
                WeakReference(this),
                showPhotoListener
            )
        }
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, for example for -1 or an index
     * equal to items.size.
     */
    fun getItem(position: Int): MediaContentBean? {
        return if (position >= 0 && position < items.size) {
            items[position]
        } else {
            null
        }
    }

    fun indexOfItem(mediaBean: MediaContentBean): Int {
        return items.indexOf(mediaBean)
    }

    /**
     * A null list leaves the current items untouched, while an empty list clears them. The
     * elements are copied into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    fun updateData(mediaList: List<MediaContentBean>?) {
        mediaList?.let {
            items.clear()
            items.addAll(mediaList)
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the first item equal to the bean and redraws everything. selectedPosition is left
     * unchanged here.
     */
    fun removeItem(mediaBean: MediaContentBean) {
        items.remove(mediaBean)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is examined. 100 stops playback on any holder. For video holders,
        // 101 restarts playback, 102 seeks to the listener's current progress, 103 and 104 pause
        // and resume local video, and 108 runs resumeCamera. Any other first payload does nothing.
        if (payloads.size > 0) {
            val type = payloads[0]
            if (type == 100) {
                if (holder is IMediaViewHolder) {
                    holder.stopPlayback()
                }
            } else if (type == 101) {
                if (holder is VideoViewHolder) {
                    holder.restartPlayback()
                }
            } // 更新播放进度, 只需要更新 seek 的进度
            else if (type == 102) {
                if (holder is VideoViewHolder) {
                    listener?.let {
                        holder.onProgressChanged(it.getPlayProgress())
                    }
                }
            } else if (type == 103) {
                if (holder is VideoViewHolder) {
                    holder.startTracking()
                }
            } else if (type == 104) {
                if (holder is VideoViewHolder) {
                    holder.stopTracking()
                }
            } else if (type == 108) {
                if (holder is VideoViewHolder) {
                    holder.resumeCamera()
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    interface show
    /**
     * Implemented by the adapter's owner. getPlayProgress is pulled on payload 102, and
     * isSeekAllowed gates each onSeekProgress call for the bound bean.
     */
    interface OnAlbumContentAdapterListener {
        fun onPlayStatusChanged(playStatus: Int)
        fun getPlayProgress(): Int
        fun onSeekProgress(progress: Int, max: Int)
        fun isSeekAllowed(mediaBean: MediaContentBean): Boolean
        fun onImmersionChanged(isImmersed: Boolean, isAnimate: Boolean)
    }

    class PhotoViewHolder(
        itemView: View,
        var adapterRef: WeakReference<LocalAlbumContentAdapter>?,
        private val showPhotoListener: ShowPhotoListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        override fun stopPlayback() {}
        override fun bind(bean: MediaContentBean, position: Int) {
            // Each bind installs a new zoom controller capped at MAX_SCALE_FACTOR, along with new
            // tap handling, on the item's zoomable view.
            val controller = AnimatedZoomableControllerSupport.newInstance()!!.apply {
                setMaxScaleFactor(MAX_SCALE_FACTOR)
            }
            val bigImage: ZoomableDraweeView = itemView.findViewById(R.id.view_zoomable_image)
            bigImage.zoomableController = controller
            val tapGestureListener = DoubleTapGestureListener(bigImage)
            bigImage.tapListener = object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return tapGestureListener.onDoubleTapEvent(e)
                }

                // Confirmed single taps flip the shared immersion state, while double-tap events
                // go to the zoom gesture listener.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    adapterRef?.get()?.let {
                        it.toggleImmersion()
                    }
                    return true
                }
            }
            // This is -1 when the adapter has been collected. That never equals a bind position,
            // so the photo is not shown.
            val selectedPosition = adapterRef?.get()?.getSelectedPosition() ?: -1
            if (selectedPosition == position) {
                showPhotoListener.onShowPhoto(
                    bigImage,
                    bean
                )
            }
        }
    }

    interface IMediaViewHolder {
        fun bind(bean: MediaContentBean, position: Int)

        /**
         * 通知停止播放
         */
        fun stopPlayback()

    }

    class VideoViewHolder(
        itemView: View,
        var adapterRef: WeakReference<LocalAlbumContentAdapter>?,
        private val showVideoCoverListener: LocalAlbumVideoView.ShowVideoCoverListener,
        private val videoLoadListener: LocalAlbumCameraView.VideoLoadListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        // true: play through the camera view, false: through the local video view
        var immersed = false
        private var videoView: LocalAlbumVideoView
        private var cameraView: LocalAlbumCameraView
        /**
         * Stops whichever of the two views this holder's mode uses.
         */
        override fun stopPlayback() {
            if (immersed) {
                cameraView.stopPlay()
            } else {
                videoView.stopPlayback()
            }
        }

        override fun bind(bean: MediaContentBean, position: Int) {
            // In camera mode the local video view is hidden and the stream starts only on the
            // selected page. The click and status listeners are set again on every bind.
            if (immersed) {
                cameraView.setVisibility(View.VISIBLE)
                videoView.setVisibility(View.GONE)
                val selectedPosition = adapterRef?.get()?.getSelectedPosition() ?: -1
                if (selectedPosition == position) {
                    cameraView.setData(bean, videoLoadListener)
                    cameraView.startPlay()
                }
                cameraView.setOnClickListener { onCameraClick(this, it) }
                cameraView.setOnAlbumVideoViewListener(object : LocalAlbumCameraView.OnLocalAlbumVideoViewListener {
                    override fun onPlayStatusChanged(playStatus: Int) {
                        adapterRef?.get()?.let { it.dispatchPlayStatus(playStatus) }
                    }

                })
            } else {
                cameraView.setVisibility(View.GONE)
                videoView = itemView.findViewById(R.id.view_album_video)
                videoView.setVisibility(View.VISIBLE)
                videoView.setOnClickListener { onVideoClick(this, it) }
                videoView.setOnAlbumVideoViewListener(object : LocalAlbumVideoView.OnAlbumVideoViewListener {
                    override fun onPlayStateChanged(isPlaying: Boolean) {
                        // Any play state change, to playing or not, switches immersion on without
                        // animation in both the adapter and the video view.
                        adapterRef?.get()?.let { it.setImmersion(true, false) }
                        videoView.setImmersedMode(true, false)
                    }

                    /**
                     * 组件拖动/点击 进度变化
                     *
                     * @param progress Seek当前值
                     * @param max      Seek最大值
                     */
                    override fun onProgressChanged(progress: Int, max: Int) {
                        val m: MediaContentBean = bean
                        // Seek events reach the adapter listener only if it approves seeking for
                        // the bean captured at this bind.
                        if (adapterRef?.get()?.listener?.isSeekAllowed(m) == true) {
                            adapterRef?.get()?.listener?.onSeekProgress(progress, max)
                        }
                    }
                })
                val selectedPosition = adapterRef?.get()?.getSelectedPosition() ?: -1
                if (selectedPosition == position) {
                    videoView.bindMediaContent(bean, showVideoCoverListener)
                }
            }
        }

        fun restartPlayback() {
            if (immersed) {
                cameraView.onActivityRestart()
            } else {
                videoView.startVideoDelayed()
            }
        }

        /**
         * Seeking applies only in local-video mode; camera mode ignores the progress.
         */
        fun onProgressChanged(progress: Int) {
            if (!immersed) {
                videoView.seekVideoTo(progress)
            }
        }

        /**
         * Payload 108 ends here: in camera mode it pauses the camera view, and local-video mode is
         * untouched.
         */
        fun resumeCamera() {
            if (immersed) cameraView.pause()
        }

        /**
         * Payload 103 pauses local video and payload 104 starts it again. Camera mode ignores
         * both.
         */
        fun startTracking() {
            if (!immersed) videoView.pauseVideo()
        }

        fun stopTracking() {
            if (!immersed) videoView.startPlayback()
        }

        companion object {
            /**
             * Toggles the shared flag first and then pushes the adapter's new value to the camera
             * view with animation. Nothing happens once the adapter has been collected.
             */
            private fun onCameraClick(holder: VideoViewHolder, view: View) {
                holder.adapterRef?.get()?.let {
                    it.toggleImmersion()
                    holder.cameraView.onImmersionModeChanged(it.immersed, true)
                }
            }

            private fun onVideoClick(holder: VideoViewHolder, view: View) {
                holder.adapterRef?.get()?.let {
                    it.toggleImmersion()
                    holder.videoView.setImmersedMode(it.immersed, true)
                }
            }
        }

        /**
         * Runs once per holder. The camera view gets whatever presenter the adapter has at
         * creation, and it registers its P2P listener here rather than on each bind.
         */
        init {
            videoView = itemView.findViewById(R.id.view_album_video)
            cameraView = itemView.findViewById(R.id.view_album_camera)
            cameraView.presenter = adapterRef?.get()?.getPresenter()
            cameraView.registerP2pListener()
        }
    }

    fun interface ShowPhotoListener {
        fun onShowPhoto(draweeView: DraweeView<GenericDraweeHierarchy>, mediaBean: MediaContentBean?)
    }

    companion object {
        /**
         * Upper zoom limit given to every photo's controller.
         */
        private const val MAX_SCALE_FACTOR = 3f
    }

}
