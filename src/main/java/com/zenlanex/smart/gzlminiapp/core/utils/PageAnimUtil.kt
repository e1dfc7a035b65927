/*
 * Sets the enter and exit animations for an Activity change by passing a pair of animation
 * resources to Activity.overridePendingTransition, and does nothing when the activity is null.
 * overridePendingTransition applies to the startActivity or finish call just made, so callers run
 * these right after that call. applyPageTransition and applyTransitionByType choose a pair from a
 * transition string and a device-type number, and applyTransitionByType also takes a gradient
 * flag. applyAnimType and applyAnimTypeWithDefault choose a pair from an AnimType value.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType

/**
 * 页面滑动动画效果
 */
object PageAnimUtil {

    /**
     * 设置动画
     */
    @JvmStatic
    fun disableTransition(activity: Activity?) {
        // The same resource is passed as both the enter and the exit animation.
        activity?.overridePendingTransition(R.anim.e, R.anim.e)
    }

    /**
     * 应用页面切换动画（根据转场动画类型和设备类型）
     * @param activity Activity实例
     * @param devType 设备类型
     * @param transition 转场动画类型（"bottom"=底部滑入, "right"=右侧滑入, "fade"=渐变透明, 其他=默认）
     */
    @JvmStatic
    fun applyPageTransition(activity: Activity?, devType: Int?, transition: String?) {
        // Explicit transition strings win over the device type. TextUtils.equals accepts null, so
        // a null or unknown transition falls through to the devType check. For example, null with
        // devType 3 on a non-pad gives slideInFromRight, and on a pad it gives slideInFromBottom.
        when {
            TextUtils.equals(transition, "bottom") -> slideInFromBottom(activity)
            TextUtils.equals(transition, "right") -> slideInFromRight(activity)
            TextUtils.equals(transition, "fade") -> fadeTransition(activity)
            // On a pad, devType 3 does not get the right-side slide and falls to the bottom slide.
            devType == 3 && !GZLPadUtil.isPad() -> slideInFromRight(activity)
            else -> slideInFromBottom(activity)
        }
    }

    /**
     * 应用默认页面切换动画（向上滑动入场，向下滑动出场）
     */
    fun applyDefaultTransition(activity: Activity?) {
        slideInFromBottomKeepPage(activity)
    }

    /**
     * 默认渐变类型的转场动画
     * @param activity Activity实例
     * @param devType 设备类型
     * @param transition 转场动画类型（"bottom"=底部滑入, "right"=右侧滑入, 其他=默认）
     */
    fun applyTransition(activity: Activity?, devType: Int?, transition: String?) {
        // Passing gradientType 0 means the fade-out branch of applyTransitionByType is never taken
        // here.
        applyTransitionByType(activity, devType, transition, 0)
    }

    /**
     * 根据渐变类型应用不同的动画
     * @param activity Activity实例
     * @param devType 设备类型
     * @param transition 转场动画类型
     * @param gradientType 渐变类型：1=渐隐出场，其他按转场动画类型处理
     */
    fun applyTransitionByType(activity: Activity?, devType: Int?, transition: String?, gradientType: Int) {
        // gradientType is checked first, so a value of 1 overrides any transition, and "right"
        // with 1 still slides in from the bottom. Unlike applyPageTransition, "fade" is not
        // recognised here, and devType 3 gets the right slide without a pad check.
        when {
            1 == gradientType -> slideInFromBottomFadeOut(activity)
            TextUtils.equals(transition, "bottom") -> slideInFromBottomKeepPage(activity)
            TextUtils.equals(transition, "right") -> slideInRightWithExit(activity)
            devType == 3 -> slideInRightWithExit(activity)
            else -> slideInFromBottomKeepPage(activity)
        }
    }

    /**
     * 向上滑动入场，向下滑动出场
     */
    fun slideInFromBottomKeepPage(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.f, R.anim.k)
    }

    /**
     * 向上滑动入场，向下滑动出场
     */
    fun applyAnimType(animType: AnimType, activity: Activity?) {
        // Only slideInBottom sets an animation. Every other type leaves the pending transition
        // unchanged.
        when(animType){
            AnimType.slideInBottom -> slideInFromBottomKeepPage(activity)
            else -> {}
        }
    }

    /**
     * 向上滑动入场，普通渐隐出场
     */
    fun slideInFromBottomFadeOut(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.f, R.anim.d)
    }

    /**
     * 从右侧滑入动画（带退出动画）
     */
    fun slideInRightWithExit(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.i, R.anim.m)
    }

    /**
     * 从右侧滑入动画
     */
    fun slideInFromRight(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.j, R.anim.l)
    }

    /**
     * 从底部滑入动画
     */
    fun slideInFromBottom(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.h, R.anim.g)
    }

    fun applyAnimTypeWithDefault(animType: AnimType, activity: Activity?){
        when(animType){
            // Every type other than slideInBottom gets the right-side slide, where applyAnimType
            // would do nothing.
            AnimType.slideInBottom -> slideInFromBottom(activity)
            else   -> slideInFromRight(activity)
        }
    }

    /**
     * 渐变透明动画
     */
    fun fadeTransition(activity: Activity?) {
        activity?.overridePendingTransition(R.anim.a, R.anim.b)
    }

    fun pushTransition(activity: Activity?) {
        // Uses the same exit resource, g, as slideInFromBottom, with a different enter resource.
        activity?.overridePendingTransition(R.anim.c, R.anim.g)
    }

    fun fadeInTransition(activity: Activity?) {
        // Uses the enter resource of fadeTransition together with the exit resource used by
        // disableTransition.
        activity?.overridePendingTransition(R.anim.a, R.anim.e)
    }


}
