/*
 * Holds one or more playable media children and always lays itself out at a 4:3 aspect ratio.
 * setMedia replaces all children with a single view, choosing VideoPlayView when videoUrl is
 * non-empty and GifPlayView otherwise. setImage appends a fit-centre GifPlayView without removing
 * existing children. playAll and pauseAll cast every child to PlayableView.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.facebook.drawee.drawable.ScalingUtils

class GifOrVideoPlayView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * A child that does not implement PlayableView makes the cast throw ClassCastException.
     */
    fun forEachPlayable(action: (PlayableView.() -> Unit)) {
        for (i in 0 until childCount) {
            (getChildAt(i) as PlayableView).action()
        }
    }

    fun pauseAll() {
        forEachPlayable {
            pause()
        }
    }

    fun playAll() {
        forEachPlayable {
            play()
        }
    }

    fun setMedia(url: String, videoUrl: String) {
        removeAllViews()
        if (TextUtils.isEmpty(videoUrl)) {
            val view = GifPlayView(context)
            view.setSource(url)
            addView(view)

        } else {
            val view = VideoPlayView(context)
            view.setSource(videoUrl)
            addView(view)
        }
    }

    fun setImage(imagePath: String) {
        val view = GifPlayView(context)
        val hierarchy = view.hierarchy
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        view.setSource(imagePath)
        addView(view)
    }

    // Keeps a 4:3 aspect ratio based on the measured width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        var width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division: a width of 800 gives a height of 600, and a width of 801 also gives
        // 600.
        var height = width * 3 / 4
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec))
        // The parent's modes are kept and only the sizes change.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * setSource takes a URI string, while setLocalSource takes the path of a local resource.
     */
    interface PlayableView {
        fun setSource(url: String)
        fun setLocalSource(url: String)
        fun play()
        fun pause()
    }

}
