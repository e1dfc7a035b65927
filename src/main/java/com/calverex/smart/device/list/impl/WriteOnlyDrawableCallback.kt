package com.calverex.smart.device.list.impl

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.calverex.smart.device.list.api.CrossFadeDrawableCallBack

/**
 * A write-only switch's progress animation: when it has run, the card's image fades out and its switch fades back in.
 */
class WriteOnlyDrawableCallback(
    private val imageView: ImageView,
    private val switchView: View,
    private val convert: DataToDeviceCardConvertImpl
) : CrossFadeDrawableCallBack() {

    override fun onAnimationEnd(animation: Animator) {
        convert.animate(switchView, imageView)
    }
}
