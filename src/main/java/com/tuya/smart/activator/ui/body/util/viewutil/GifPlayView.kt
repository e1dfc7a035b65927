/*
 * Displays animated images through Fresco and satisfies PlayableView. Both setters build a
 * controller with auto-play enabled, so animation starts on load and play and pause do nothing.
 * onMeasure reports the raw sizes from both specs whatever their mode, so the view fills exactly
 * what its parent offers. A spec size of 0 gives 0.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class GifPlayView : SimpleDraweeView, GifOrVideoPlayView.PlayableView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun play() {}
    override fun pause() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Builds a local-resource-scheme URI whose path is the given string, such as a resource id
     * passed as text.
     */
    override fun setLocalSource(url: String) {
        val uri = Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(url)
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
        setController(controller)
    }

    override fun setSource(url: String) {
        // Uri.parse accepts any string without validating it, so a malformed URL fails only when
        // Fresco tries to fetch it.
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build()
        setController(controller)
    }
}
