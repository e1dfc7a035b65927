/*
 * Plays a network-configuration video on a screen with a seek bar, a back button and one
 * play/pause toggle. startWithTransition opens the screen with a shared-element transition and
 * passes the URL as the "video_url" extra. initWidget hands that URL to VideoPlayView and starts
 * playback. Lifecycle callbacks keep the player in step: onPause pauses, onResume plays and resets
 * the toggle icon, and onDestroy releases the player. The toggle, the completion listener and
 * onResume all follow one rule: configPlay shows while playing and configPause while stopped. On
 * each resume a low-volume check may show a hint toast.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.calverex.smart.activator.device.guide.base.HBaseActivity
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.adapter.DefaultPadStyleAdapter
import com.calverex.smart.activator.device.guide.ui.view.viewutil.VoiceVolumnWrapper
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * 配网视频播放
 */
class ConfigPlayVideoActivity : HBaseActivity<BasePresenter>() {

    companion object {
        /**
         * Does nothing when activity is null. The view is paired with the transition name "share",
         * which must match the shared element's transition name in the target layout for the
         * animation to link the two views.
         */
        fun startWithTransition(activity: Activity?, url: String, view: View) {
            if (activity == null) return
            val compat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, "share"))
            activity.startActivity(
                Intent(activity, ConfigPlayVideoActivity::class.java).putExtra("video_url", url),
                compat.toBundle()
            )
        }
    }

    private var videoView: VideoPlayView? = null
    private var seekBar: SeekBar? = null
    private var backButton: ImageView? = null
    private var playPauseButton: ImageView? = null
    private var voiceVolumnWrapper: VoiceVolumnWrapper? = null

    /**
     * Both icons are tinted with the theme's n1 colour and built lazily on first use, once the
     * activity context exists. The !! makes a missing drawable fail at that moment.
     */
    private val configPause: Drawable by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_pause)!!,
            ThingTheme.M1().n1
        )
    }
    private val configPlay: Drawable by lazy {
        DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(this, R.drawable.config_play)!!,
            ThingTheme.M1().n1
        )
    }

    // 切换播放/暂停状态并更新按钮图标
    private fun updatePlayPauseIcon() {
        // videoView!! requires initWidget to have run. The icon set matches the state the video is
        // switched to, so a paused video shows configPause.
        if (videoView!!.isPlaying()) {
            playPauseButton?.setImageDrawable(configPause)
            videoView?.pause()
        } else {
            playPauseButton?.setImageDrawable(configPlay)
            videoView?.play()
        }
    }

    private fun showHintToast() {
        // The toast sits at the top with a y offset of a tenth of the screen height. For example,
        // on a 2400 px tall display the offset is 240 px. Its view is then restyled with toast_bg
        // and black text.
        val toast = ThingToast.createToast(
            this, getText(R.string.volume_low_tip).toString(), Toast.LENGTH_LONG,
            Gravity.TOP, 0, getDisplayMetrics().heightPixels / 10
        )
        val layout1 = (toast?.view as FrameLayout)
        layout1.setBackgroundResource(R.drawable.toast_bg)
        val childAt = layout1.getChildAt(0) as TextView
        childAt.setTextColor(Color.BLACK)
        toast?.setGravity(Gravity.TOP, 0, getDisplayMetrics().heightPixels / 10)
        toast?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_config_play_video
    }

    override fun initWidget() {
        super.initWidget()
        videoView = findViewById<VideoPlayView?>(R.id.video_view)
        seekBar = findViewById<SeekBar?>(R.id.seek_bar)
        backButton = findViewById<ImageView?>(R.id.iv_back)
        playPauseButton = findViewById<ImageView?>(R.id.iv_play)

        // seekBar!! requires the layout to contain seek_bar. The seek bar is wired before the
        // source is set and playback starts. A missing "video_url" extra falls back to an empty
        // source.
        videoView?.setUpSeekbar(seekBar!!)
        videoView?.setSource(intent?.getStringExtra("video_url") ?: "")
        videoView?.play()

        backButton?.setOnClickListener {
            finish()
        }

        playPauseButton?.setOnClickListener {
            updatePlayPauseIcon()
        }
        // On completion the player pauses and shows the stopped icon, so the next tap on the
        // toggle plays the video again.
        videoView?.setOnCompletionListener {
            playPauseButton?.setImageDrawable(configPause)
            videoView?.pause()
        }

        // The wrapper is created once and kept. onResume queries it for low volume.
        if (voiceVolumnWrapper == null)
            voiceVolumnWrapper = VoiceVolumnWrapper(this)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {

        // Returns null to skip the pad layout when the large-screen wrapper says so. Otherwise it
        // returns the default pad adapter.
        if (ActivatorLargeScreenWrapper.skipPadStyle(this))
            return null
        return DefaultPadStyleAdapter()
    }

    override fun initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, Color.TRANSPARENT, true, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    /**
     * Because onPause pauses and this plays, returning to the screen restarts playback even if the
     * user had paused the video.
     */
    override fun onResume() {
        super.onResume()
        videoView?.play()
        // Playback resumes here, so the icon is set to the one the toggle uses for a playing video.
        playPauseButton?.setImageDrawable(configPlay)
        if (voiceVolumnWrapper?.isVolumeLow() == true) {
            showHintToast()
        }
    }


}
