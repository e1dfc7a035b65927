package com.calverex.smart.ai.podcast.playback

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.podcast.api.data.AIPodcastPlaybackState
import com.calverex.smart.utils.ActivityStackUtil
import java.lang.ref.WeakReference

/**
 * The podcast's floating mini player: the album icon, a play/pause button and a close button, laid
 * over the content of the activity it is shown with (its anchor). Written from MediaPlaybackService's
 * calls; the play button drives the service's own playback control.
 */
class FloatingControlView(context: Context, private val control: IPlaybackControlService) :
    LinearLayout(context.applicationContext) {

    private val iconView = ImageView(getContext())
    private val playView = TextView(getContext())
    private val closeView = TextView(getContext())

    private var anchor: WeakReference<Activity>? = null
    private var autoShowWhenReady = false
    private var iconUrl: String? = null
    private var iconClickListener: OnClickListener? = null
    private var closeListener: OnFloatWindowCloseListener? = null

    /** Whether the view stands in an activity's content now. */
    val isAttachedToParent: Boolean
        get() = parent != null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable().apply {
            cornerRadius = 28f * resources.displayMetrics.density
            setColor(Color.parseColor("#E6202124"))
        }
        val size = (40 * resources.displayMetrics.density).toInt()
        iconView.setBackgroundColor(Color.parseColor("#009688"))
        addView(iconView, LayoutParams(size, size))
        listOf(playView, closeView).forEach {
            it.setTextColor(Color.WHITE)
            it.gravity = Gravity.CENTER
            addView(it, LayoutParams(size, size))
        }
        closeView.text = "×"
        iconView.setOnClickListener { v -> iconClickListener?.onClick(v) }
        playView.setOnClickListener {
            if (control.isPlaying()) control.pause() else control.play()
            refreshPlayIcon()
        }
        closeView.setOnClickListener {
            hide()
            closeListener?.onClose(this)
        }
        refreshPlayIcon()
    }

    fun isAutoShowWhenReady(): Boolean = autoShowWhenReady

    fun setAutoShowWhenReady(autoShow: Boolean) {
        autoShowWhenReady = autoShow
    }

    fun setIcon(url: String?) {
        iconUrl = url
        if (!url.isNullOrEmpty()) {
            try {
                Glide.with(context).load(url).into(iconView)
            } catch (e: Exception) {
                // the placeholder colour stays
            }
        }
    }

    fun refreshPlayIcon() {
        val playing = control.isPlaying() || control.getState() == AIPodcastPlaybackState.PLAYING.value
        playView.text = if (playing) "❚❚" else "▶"
        playView.contentDescription = if (playing) "Pause" else "Play"
    }

    fun setOnIconClickListener(listener: OnClickListener) {
        iconClickListener = listener
    }

    fun setOnCloseListener(listener: OnFloatWindowCloseListener) {
        closeListener = listener
    }

    /** Shows the window over [activity]'s content, or the foreground activity's when it is null. */
    fun showWithActivity(activity: Activity?, needRecord: Boolean) {
        val target = activity ?: ActivityStackUtil.getForegroundActivity() ?: return
        val content = target.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (parent === content) return
        (parent as? ViewGroup)?.removeView(this)
        val margin = (16 * resources.displayMetrics.density).toInt()
        content.addView(this, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        ).apply { setMargins(margin, margin, margin, margin * 5) })
        anchor = WeakReference(target)
        refreshPlayIcon()
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /** Hides the window when [activity] (or any, when null) is its anchor. */
    fun hideWithAnchorActivity(activity: Activity?, needRecord: Boolean) {
        hideWithAnchorCode(activity?.let { Integer.toHexString(System.identityHashCode(it)) }, needRecord)
    }

    /** Hides the window when the anchor's identity hash is [activityHashCode] (or any, when null). */
    fun hideWithAnchorCode(activityHashCode: String?, needRecord: Boolean) {
        val current = anchor?.get()
        val code = current?.let { Integer.toHexString(System.identityHashCode(it)) }
        if (activityHashCode == null || activityHashCode == code) {
            hide()
        }
    }

    /** Lets go of [activity] when it is the anchor, so a destroyed activity is not held. */
    fun releaseAnchorActivity(activity: Activity) {
        if (anchor?.get() === activity) {
            hide()
            anchor = null
        }
    }

    fun clearState() {
        anchor = null
        autoShowWhenReady = false
        iconUrl = null
        iconClickListener = null
        closeListener = null
    }
}
