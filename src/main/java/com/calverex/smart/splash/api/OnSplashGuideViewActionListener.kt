package com.calverex.smart.splash.api

/**
 * Callback interface for guide view interactions
 */
interface OnSplashGuideViewActionListener {
    /**
     * Fired by every guide page button; the view takes no further action itself.
     */
    fun onGuideAction()
}
