/*
 * Plays a video from a URL passed in the intent, with close and play/pause controls.
 * startWithShareTransition launches it with a shared-element transition. initData binds the seek
 * bar, sets the source from the "video_url" extra and starts playback. onPause and onResume then
 * pause and restart the player as the activity leaves and returns to the foreground.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.PadStyleAdapter
import kotlinx.android.synthetic.main.activator_activity_play_video.*
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorPadStyleAdapter
import unnamed.ActivityLauncher
import com.calverex.smart.uispecs.component.util.DrawableUtils
import unnamed.StatusBarUtil

class ConfigPlayVideoActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>() {

    companion object : ActivityLauncher() {

        override fun createIntent(context: Context): Intent {
            return Intent(context, ConfigPlayVideoActivity::class.java)
        }

        /**
         * Does nothing when activity is null; otherwise the view is paired with the transition
         * name "share", and the URL travels as the "video_url" extra that initData reads.
         */
        fun startWithShareTransition(activity: Activity?, url: String, view: View) {
            if (activity != null) {
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create<View, String>(view, "share"))
                activity.startActivity(createIntent(activity).putExtra("video_url", url), option.toBundle())
            }
        }
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return ActivatorPadStyleAdapter()
    }

    /**
     * Each icon is loaded and tinted once, on first use, with the same theme color; the !! throws
     * if the drawable comes back null.
     */
    private val pauseIcon by lazy {
        val drawable = ContextCompat.getDrawable(this, R.drawable.config_pause)!!
        DrawableUtils.tint(drawable, ThingTheme.blendMain1().n1)
    }

    private val playIcon by lazy {
        val drawable = ContextCompat.getDrawable(this, R.drawable.config_play)!!
        DrawableUtils.tint(drawable, ThingTheme.blendMain1().n1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activator_activity_play_video
    }

    override fun initData() {
        super.initData()
        videoPlayView.setUpSeekbar(mSeekBar)
        // A missing extra becomes an empty source string rather than null.
        videoPlayView.setSource(intent?.getStringExtra("video_url") ?: "")
        videoPlayView.play()
        ivClose.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        ivPlayOrStop.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            updatePlayState()
        }
        // On completion the icon switches to pauseIcon to match the paused player, so the icon
        // again shows the state updatePlayState will toggle from.
        videoPlayView.setOnCompletionListener {
            ivPlayOrStop.setImageDrawable(pauseIcon)
            videoPlayView.pause()
        }
    }

    /**
     * Toggles from the player's own isPlaying result rather than a stored flag, keeping pauseIcon
     * shown while paused and playIcon while playing.
     */
    private fun updatePlayState() {
        if (videoPlayView.isPlaying()) {
            ivPlayOrStop.setImageDrawable(pauseIcon)
            videoPlayView.pause()
        } else {
            ivPlayOrStop.setImageDrawable(playIcon)
            videoPlayView.play()
        }
    }

    override fun initSystemBarColor() {
        StatusBarUtil.setStatusBarMode(this, 0, true, false)
    }

    /**
     * Together with onResume, which plays unconditionally, this means a video the user paused
     * starts playing again when the activity returns.
     */
    override fun onPause() {
        super.onPause()
        videoPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes here, so the icon is set to the one updatePlayState uses for a playing
        // video.
        videoPlayView.play()
        ivPlayOrStop.setImageDrawable(playIcon)
    }
}
