/*
 * Hosts one media child, chosen when media is loaded, and sizes itself to a 4:3 box. loadMedia
 * removes the previous child, then adds either a VideoPlayView for a video URL or a GifPlayView
 * for a gif URL, configured through setSource. play and pause then reach that child through the
 * PlayableView interface. Every child must implement PlayableView, because forEachPlayable casts
 * each one; a view of any other type added here makes play or pause throw ClassCastException.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * A view to play video / gif.
 */
class GifOrVideoPlayView : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attri: AttributeSet?) : super(context, attri)

    constructor(context: Context?, attri: AttributeSet?, defStyle: Int) : super(context, attri, defStyle)

    /**
     * Load media item, replacing any current one: a video if [videoUrl] is set, else the gif at [url].
     */
    fun loadMedia(url: String, videoUrl: String) {
        AppMethodBeat.i(57987)
        removeAllViews()
        // TextUtils.isEmpty treats null and "" alike, so the video wins whenever videoUrl has any
        // text, and url is not checked at all.
        if (TextUtils.isEmpty(videoUrl)) {
            val gifPlayView = GifPlayView(context)
            gifPlayView.setSource(url)
            addView(gifPlayView)
        } else {
            val videoPlayView = VideoPlayView(context)
            videoPlayView.setSource(videoUrl)
            addView(videoPlayView)
        }
        AppMethodBeat.o(57987)
    }


    /**
     * Play current item.
     */
    fun play() {
        AppMethodBeat.i(57988)
        forEachPlayable { it.play() }
        AppMethodBeat.o(57988)
    }

    /**
     * Pause current item.
     */
    fun pause() {
        AppMethodBeat.i(57989)
        // The interface names its pause method pause2, so this call maps pause onto it.
        forEachPlayable { it.pause2() }
        AppMethodBeat.o(57989)
    }

    private fun forEachPlayable(function: (PlayableView) -> Unit) {
        AppMethodBeat.i(57990)
        val childCount = childCount
        for (i in 0 until childCount) {
            // An unchecked cast that relies on loadMedia being the only thing that adds children.
            function(getChildAt(i) as PlayableView)
        }
        AppMethodBeat.o(57990)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(57991)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is three quarters of the width, with integer truncation: width 400 gives 300, and
        // width 401 gives 1203 / 4 = 300. The parent's height size is replaced, but its height
        // mode is kept.
        val height = width * 3 / 4
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)))
        AppMethodBeat.o(57991)
    }

    /**
     * The contract each media child implements so this container can drive it without knowing its
     * type.
     */
    interface PlayableView {
        fun setSource(url: String)

        fun play()

        fun pause2()
    }
}
