package com.calverex.smart.scene.home.optimize.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * The skeleton (placeholder) animation that the manual scene list shows while it loads; the
 * layout gives its animation.
 */
class SkeletonLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr)
