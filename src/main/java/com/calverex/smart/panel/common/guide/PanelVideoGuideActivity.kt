/*
 * Plays one guide video full size. A tap opens one link, chosen by the useH5 extra, and closes the
 * guide only when that link opened. newIntent writes the extras this activity reads.
 */
package com.calverex.smart.panel.common.guide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView

/**
 * A panel's video guide: the video plays; a tap opens its link (a web page when useH5, else a mini app) and closes
 * the guide.
 */
class PanelVideoGuideActivity : BaseGuideActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        // A missing video url becomes an empty string, so the parse never gets null.
        video.setVideoURI(Uri.parse(intent.getStringExtra(EXTRA_VIDEO_URL) ?: ""))
        video.setOnClickListener {
            // The click url is read from the intent at tap time. A null or empty url makes both
            // Navigator calls return false, so the guide stays open.
            val url = intent.getStringExtra(EXTRA_CLICK_URL)
            // useH5 defaults to false, so an intent without it opens the mini app route.
            val opened = if (intent.getBooleanExtra(EXTRA_USE_H5, false)) Navigator.openH5(this, url)
            else Navigator.openMiniApp(this, url)
            if (opened) finish()
        }
        // Playback starts immediately after the URI is set, with no wait for a prepared callback.
        video.start()
    }

    companion object {
        private const val EXTRA_VIDEO_URL = "videoUrl"
        private const val EXTRA_CLICK_URL = "clickUrl"
        private const val EXTRA_USE_H5 = "useH5"
        const val EXTRA_FULL_SCREEN = "fullScreen"

        fun newIntent(
            activity: Activity, pid: String, videoUrl: String, clickUrl: String?, fullScreen: Boolean, useH5: Boolean
        ): Intent = Intent(activity, PanelVideoGuideActivity::class.java)
            .putExtra("pid", pid)
            .putExtra(EXTRA_VIDEO_URL, videoUrl)
            .putExtra(EXTRA_CLICK_URL, clickUrl)
            .putExtra(EXTRA_FULL_SCREEN, fullScreen)
            .putExtra(EXTRA_USE_H5, useH5)
    }
}
