package com.calverex.smart.dpcore.provider.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * The skeleton's animation view: plays its animation from the start.
 */
class CustomLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    fun startPlay() {
        playAnimation()
    }
}
