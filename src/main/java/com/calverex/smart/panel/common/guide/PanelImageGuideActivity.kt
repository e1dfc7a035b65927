/*
 * Builds a scrolling column with one ImageView per PanelGuideImage passed in the intent. Tapping a
 * picture tries its web link first, then its mini app link. The guide closes only if one of them
 * opened. newIntent packs the pid, the pictures and the full-screen flag into the extras this
 * activity reads.
 */
package com.calverex.smart.panel.common.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.bumptech.glide.Glide

/**
 * A panel's picture guide: its pictures one under another; a tapped picture opens its link (a web page first, else
 * a mini app) and closes the guide.
 */
class PanelImageGuideActivity : BaseGuideActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        // A missing extra gives an empty list, so the guide shows an empty scroll view.
        val images: List<PanelGuideImage> = intent.getParcelableArrayListExtra(EXTRA_IMAGES) ?: emptyList()
        for (image in images) {
            val view = ImageView(this)
            // Lets each picture's height follow its width and aspect ratio.
            view.adjustViewBounds = true
            Glide.with(this).load(image.imageUrl).into(view)
            view.setOnClickListener {
                // `||` short-circuits. The mini app is tried only when h5Url is null or empty,
                // because openH5 then returns false. If both links are empty, the tap does
                // nothing.
                val opened = Navigator.openH5(this, image.h5Url) || Navigator.openMiniApp(this, image.clickUrl)
                if (opened) finish()
            }
            list.addView(view)
        }
        val scroll = ScrollView(this)
        scroll.addView(list)
        setContentView(scroll)
    }

    companion object {
        private const val EXTRA_IMAGES = "images"
        const val EXTRA_FULL_SCREEN = "fullScreen"

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
         * that type.
         */
        fun newIntent(activity: Activity, pid: String, images: List<PanelGuideImage>, fullScreen: Boolean): Intent =
            Intent(activity, PanelImageGuideActivity::class.java)
                .putExtra("pid", pid)
                .putParcelableArrayListExtra(EXTRA_IMAGES, ArrayList(images))
                .putExtra(EXTRA_FULL_SCREEN, fullScreen)
    }
}
