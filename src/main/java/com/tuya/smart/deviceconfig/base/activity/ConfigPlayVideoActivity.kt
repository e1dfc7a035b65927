/*
 * Full-screen player for a config video whose URL arrives in the "video_url" extra, which
 * startWithSharedElement sets before launch. initView binds the seek bar, loads the source and
 * starts playback. onPause pauses and onResume restarts the video, and togglePlayback and the
 * completion listener keep the play/pause icon in step. Back presses are ignored, so ivClose is
 * the way out.
 */
package com.tuya.smart.deviceconfig.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import kotlinx.android.synthetic.main.config_activity_play_video.*
import unnamed.ActivityLauncher
import com.calverex.stencil.base.activity.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.R

/**
 * 配网视频开始界面
 *
 *
 */
class ConfigPlayVideoActivity : BaseActivity() {

    override val layoutId: Int
        get() = R.layout.config_activity_play_video

    override fun initView() {
        super.initView()
        // statusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.statusBarColor = ContextCompat.getColor(this, R.color.config_303030)
        }
        videoPlayView.setUpSeekbar(mSeekBar)
        videoPlayView.setSource(intent.getStringExtra("video_url"))
        videoPlayView.play()
    }

    override fun initEvent() {
        ivClose.setOnClickListener { finish() } //关闭按钮

        ivPlayOrStop.setOnClickListener { togglePlayback() } // 播放或暂停按钮

        // At the end the icon switches to the paused image, so the next tap takes the play branch
        // of togglePlayback.
        videoPlayView.setOnCompletionListener {
            ivPlayOrStop.setImageResource(R.drawable.config_video_pause)
            videoPlayView.pause2()
        }
    }

    override fun onResume() {
        super.onResume()
        videoPlayView.play()
        // play() has just started the video, so the icon is set to the play image, matching the
        // state togglePlayback sets when starting playback.
        ivPlayOrStop.setImageResource(R.drawable.config_video_play)
    }

    public override fun onPause() {
        super.onPause()
        videoPlayView.pause2()
    }

    private fun togglePlayback() {
        // Icon rule: config_video_pause marks a paused player and config_video_play a playing one.
        if (videoPlayView.isPlaying()) {
            ivPlayOrStop.setImageResource(R.drawable.config_video_pause)
            videoPlayView.pause2()
        } else {
            ivPlayOrStop.setImageResource(R.drawable.config_video_play)
            videoPlayView.play()
        }
    }

    /**
     * Empty and without a super call, so the back key does not close the screen.
     */
    override fun onBackPressed() {

    }

    companion object: ActivityLauncher() {

        override fun createIntent(context: Context): Intent {
            return Intent(context, ConfigPlayVideoActivity::class.java)
        }

        fun startWithSharedElement(activity: Activity?, url: String, view: View) {
            // A null activity makes this a no-op.
            activity?.let {
                //shareElement
                val optionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        it,
                        Pair.create(view, "share")
                    )
                val intent = createIntent(it).putExtra("video_url", url)
                it.startActivity(intent, optionsCompat.toBundle())
            }
        }
    }


}
