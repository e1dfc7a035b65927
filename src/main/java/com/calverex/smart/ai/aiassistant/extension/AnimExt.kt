package com.calverex.smart.ai.aiassistant.extension

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

// View tag key holding the name of the animation currently set on the view
private const val TAG_KEY_ANIM_RES = -1001

internal fun LottieAnimationView.resetAnimation() {
    setTag(TAG_KEY_ANIM_RES, -1)
    cancelAnimation()
}

internal fun LottieAnimationView.playAnimation(resId: String, isInfinite: Boolean) {
    // Holds the last animation name set through playAnimation; after resetAnimation it is -1, so
    // this cast gives null.
    val tag = getTag(TAG_KEY_ANIM_RES) as? String

    if (isAnimating) {
        // Skips restarting only when the same animation is requested while it is animating, so an
        // active animation is not restarted from frame zero.
        if (tag == resId) {
            "animation $resId，skip"
            return
        }
    }

    setTag(TAG_KEY_ANIM_RES, resId)
    //设置loop
    val retCount = if (isInfinite) LottieDrawable.INFINITE else 0
    setRepeatCount(retCount)
    //开始动画
    setAnimation(resId)
    playAnimation()

    "anima star: $resId"
}
