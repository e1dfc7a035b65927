/*
 * A fun interface, so a lambda can serve as this callback.
 */
package com.calverex.smart.advertisement.pid.view

/**
 * pid广告消失监听
 */
fun interface OnPidAdvertiseBannerGoneListener {
    fun onPidAdvertiseBannerGone()
}
