/*
 * Loads the shake animation resource once, on the first attachTo call, and gives that same
 * Animation to an AnimationScheduler registered for each target view's attach and detach events,
 * so all views attached through one instance share one Animation object.
 */
package com.calverex.smart

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.calverex.smart.device.list.management.adapter.AnimationScheduler
import com.calverex.smart.home.adv.R

/**
 * 抖动动画
 *
 */
class ShakeAnimation(
    context: Context
){

    private val animationLazy = lazy {
        AnimationUtils.loadAnimation(context, R.anim.homepage_device_management_anim_shake)
    }

    private val shakeAnimation : Animation by animationLazy

    /**
     * 设置抖动的目标
     */
    fun attachTo(view : View){
        view.addOnAttachStateChangeListener(
            AnimationScheduler(shakeAnimation)
        )
    }
}
