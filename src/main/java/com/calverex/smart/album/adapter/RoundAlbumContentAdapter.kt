/*
 * Shows album media as pages, one holder per item: view type 2 gets a video page and every other
 * type a photo page, each bound from the MediaBean at its position in mediaList. Photo pages load
 * the image through Fresco into a zoomable view where double tap zooms and single tap toggles the
 * adapter's immersion state. Video pages link a SeekBar and an AlbumRoundVideoView both ways, and
 * turn clicks, controller hiding and play-state changes into immersion updates on the adapter and
 * the holder. Each holder reaches the adapter only through the WeakReference given at creation,
 * and both kinds parse bean.name to choose the logo's visibility, icon and title.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.formatDuration
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.view.AlbumRoundVideoView
import com.calverex.smart.album.view.OnAlbumVideoViewListener
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

/**
 * Only view creation and binding are overridden here; mediaList, toggleImmersed, isImmersed and
 * setImmersed are reached on AlbumContentAdapter.
 */
class RoundAlbumContentAdapter(private val mContext: Context) : AlbumContentAdapter(mContext) {
    /**
     * Keeps the adapter behind a WeakReference, so a holder does not keep the adapter reachable;
     * every use of it goes through get() and skips the action once it returns null.
     */
    class RoundPhotoViewHolder(itemView: View,
        private val mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : AlbumContentAdapter.PhotoViewHolder(itemView,
        mAlbumContentAdapter) {
        /**
         * Each bind builds a new image request and controller from
         * AlbumRoundUtils.getImageUri(mediaUri, name), so a recycled holder is pointed at the new
         * bean's image rather than the last one shown.
         */
        override fun bind(bean: MediaBean) {
            val builder = ImageRequestBuilder.newBuilderWithSource(AlbumRoundUtils.getImageUri(itemView.context,
                bean.mediaUri,
                bean.name))
            val imageRequest = builder.build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build()
            // A new zoomable controller is installed on every bind, with its maximum scale factor
            // set to 3f.
            val zoomableController = AnimatedZoomableControllerSupport.newInstance()!!
            zoomableController.setMaxScaleFactor(3f)
            val zoomableDraweeView = itemView.findViewById<ZoomableDraweeView>(R.id.G)
            zoomableDraweeView.zoomableController = zoomableController
            zoomableDraweeView.controller = controller
            zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(false)
            val listener = DoubleTapGestureListener(zoomableDraweeView)
            // Double-tap events are forwarded to DoubleTapGestureListener, while
            // onSingleTapConfirmed only fires once GestureDetector has ruled out a double tap, so
            // zooming does not also toggle immersion.
            zoomableDraweeView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return listener.onDoubleTapEvent(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // 单击切换沉浸模式
                    getAdapterReference()?.get()?.toggleImmersed()
                    // Returning true consumes the tap even when the adapter reference has been
                    // cleared.
                    return true
                }
            })

            // LOGO 逻辑处理
            val logoContainer = itemView.findViewById<LinearLayout>(R.id.x)
            val logoIcon = itemView.findViewById<ImageView>(R.id.y)
            val logoTitle = itemView.findViewById<TextView>(R.id.z)

            // Visibility and logo choice are decided separately: the icon and title are still set
            // while the container is GONE, so they are already correct if a later bind shows it.
            val albumRoundBean = AlbumRoundUtils.parseRoundBean(bean.name)
            if (albumRoundBean.isLogoHidden()) {
                logoContainer.setVisibility(View.GONE)
            } else {
                logoContainer.setVisibility(View.VISIBLE)
            }
            if (albumRoundBean.isPrimaryLogo()) {
                logoIcon.setImageResource(R.drawable.f)
                logoTitle.setText(itemView.context.getString(R.string.g))
            } else {
                logoIcon.setImageResource(R.drawable.h)
                logoTitle.setText(itemView.context.getString(R.string.h))
            }
        }

        override fun getAdapterReference(): WeakReference<AlbumContentAdapter>? {
            return mAlbumContentAdapter
        }
    }

    /**
     * View fields are looked up again on every bind and used with safe calls, so a layout lacking
     * one of the ids just skips the steps that use it.
     */
    class RoundVideoViewHolder(itemView: View,
        private val mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?) : AlbumContentAdapter.VideoViewHolderV2(itemView,
        mAlbumContentAdapter) {
        private var videoView: AlbumRoundVideoView? = null
        private var seekBar: SeekBar? = null
        private var durationView: TextView? = null
        private var timeView: TextView? = null
        override fun bind(bean: MediaBean) {
            videoView = itemView.findViewById<AlbumRoundVideoView?>(R.id.E)
            seekBar = itemView.findViewById<SeekBar?>(R.id.t)
            durationView = itemView.findViewById<TextView?>(R.id.r)
            timeView = itemView.findViewById<TextView?>(R.id.q)
            // The time text follows every progress change, including those set by the player, but
            // only user drags are passed to the video view, so player updates applied with
            // setProgress do not seek back into playback.
            val progressListener: SeekBar.OnProgressChangeListener =
                object : SeekBar.OnProgressChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        videoView?.onStartTrackingTouch()
                    }

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        timeView?.text = formatDuration(progress.toLong())
                        if (fromUser) {
                            videoView?.onProgressChanged(progress)
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        videoView?.onStopTrackingTouch()
                    }
                }
            // Scrubber, track, ripple and both thumb colors are all set to white, and the
            // indicator popup is turned off.
            seekBar?.setScrubberColor(Color.WHITE)
            seekBar?.setTrackColor(Color.WHITE)
            seekBar?.setRippleColor(Color.WHITE)
            seekBar?.setThumbColor(Color.WHITE, Color.WHITE)
            seekBar?.setIndicatorPopupEnabled(false)
            seekBar?.setOnProgressChangeListener(progressListener)
            // Items that are not videos hide the seek bar and both time labels with INVISIBLE
            // rather than GONE, so they keep their layout space.
            val show =
                bean.isVideo()
            seekBar?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
            durationView?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
            timeView?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
            // Progress and the duration label are reset before setData, so a recycled holder does
            // not keep the previous item's position or length.
            seekBar?.setProgress(0)
            durationView?.text = formatDuration(bean.duration)
            videoView?.setData(bean)
            // A plain click toggles the adapter's immersion and reports the new state to the video
            // view, but does not call applyImmersion as onVideoViewClicked does.
            videoView?.setOnClickListener {
                getAdapterRef()?.get()?.let { adapter ->
                    adapter.toggleImmersed()
                    videoView?.onImmersionModeChanged(adapter.isImmersed(), true)
                }
            }

            videoView?.setAlbumVideoViewListener(object : OnAlbumVideoViewListener {
                override fun onProgressUpdate(current: Int, max: Int) {
                    // 播放器刷新 seekbar
                    seekBar?.setProgress(current)
                    seekBar?.setMax(max)
                }

                // Hiding the player controls forces immersion on for both the adapter and this
                // holder, whatever the state was.
                override fun onControllerHide() {
                    getAdapterRef()?.get()?.setImmersed(true, true)
                    applyImmersion(true, true)

                }

                // Here isImmersed() is read after toggleImmersed(), so the video view and
                // applyImmersion receive the new state; for example, a non-immersed page becomes
                // immersed and both are passed true.
                override fun onVideoViewClicked() {
                    getAdapterRef()?.get()?.let { adapter ->
                        adapter.toggleImmersed()
                        videoView?.onImmersionModeChanged(adapter.isImmersed(), true)
                        applyImmersion(adapter.isImmersed(), true)
                    }
                }

                // Whether playback starts or stops, immersion is switched on, with false instead
                // of true as the second argument on every call.
                override fun onPlayingChanged(isPlaying: Boolean) {
                    getAdapterRef()?.get()?.setImmersed(true, false)
                    videoView?.onImmersionModeChanged(true, false)
                    applyImmersion(true, false)
                }
            })
            // LOGO 逻辑处理
            val logoContainer = itemView.findViewById<LinearLayout>(R.id.x)
            val logoIcon = itemView.findViewById<ImageView>(R.id.y)
            val logoTitle = itemView.findViewById<TextView>(R.id.z)

            val albumRoundBean = AlbumRoundUtils.parseRoundBean(bean.name)
            if (albumRoundBean.isLogoHidden()) {
                logoContainer.setVisibility(View.GONE)
            } else {
                logoContainer.setVisibility(View.VISIBLE)
            }
            if (albumRoundBean.isPrimaryLogo()) {
                logoIcon.setImageResource(R.drawable.f)
                logoTitle.setText(itemView.context.getString(R.string.g))
            } else {
                logoIcon.setImageResource(R.drawable.h)
                logoTitle.setText(itemView.context.getString(R.string.h))
            }
        }

        override fun getAdapterRef(): WeakReference<AlbumContentAdapter>? {
            return mAlbumContentAdapter
        }

        /**
         * Stopping the video when the holder is detached halts playback of a page that has left
         * the window.
         */
        override fun onDetached() {
            videoView?.stopVideo()
        }
    }


    /**
     * Both branches wrap this adapter in a new WeakReference, matching what the holders expect
     * from getAdapterReference and getAdapterRef.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 2 is a video item
        if (viewType == 2) {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.e, parent, false)
            return RoundVideoViewHolder(view, WeakReference(this))
        } else {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.d, parent, false)
            return RoundPhotoViewHolder(view, WeakReference(this))
        }
    }

    /**
     * Photo holders are matched first; any other holder is bound only if it implements
     * IMediaViewHolder, and holders matching neither are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoundPhotoViewHolder) {
            holder.bind(mediaList.get(position))
        } else if (holder is AlbumContentAdapter.IMediaViewHolder) {
            holder.bind(mediaList.get(position))
        }
    }
}
