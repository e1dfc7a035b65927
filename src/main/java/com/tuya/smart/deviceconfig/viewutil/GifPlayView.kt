/*
 * Shows an animated image through Fresco as the gif variant of PlayableView. setSource builds a
 * controller that starts the animation as soon as the image loads. Because of that, play and
 * pause2 do nothing and the animation runs regardless. onMeasure fills the full size the parent
 * offers; inside GifOrVideoPlayView, that is the width and its 3:4 height.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.matrix.trace.core.AppMethodBeat

class GifPlayView : SimpleDraweeView, GifOrVideoPlayView.PlayableView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun setSource(url: String) {
        AppMethodBeat.i(57992)
        // Each call builds a new controller, which replaces the one shown before. Uri.parse does
        // not validate the string, so a bad URL only shows up as a load failure.
        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build()
        setController(controller)
        AppMethodBeat.o(57992)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(57993)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Overwrites the size from super with the raw spec sizes and ignores the spec modes, so
        // the drawee's own aspect-ratio handling has no effect.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        AppMethodBeat.o(57993)
    }

    override fun play() {
    }

    override fun pause2() {
    }
}
